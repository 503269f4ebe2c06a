/*
 * A FrameLayout whose children are dragged by a ViewDragHelper, with the drag rules in a
 * LockDragCallback that is given this layout. Touch events go to the helper both while deciding
 * interception and in onTouchEvent. computeScroll keeps a settle animation running frame by frame.
 * Once settling stops while the dragging flag is set, the registered LockStateListener is told the
 * slide has finished.
 */
package com.prisario.music.model.lock;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.style.musicpro.playerpro.music.musicstare.R;

public class LockRightLayout extends FrameLayout
{

    /**
     * These fields are package-visible, so classes in this package, such as the callback that
     * receives this layout, can read and set them.
     */
    ViewDragHelper dragHelper;
    View container;
    /**
     * Wall-clock time of the most recent ACTION_DOWN seen in onTouchEvent.
     */
    long lastTouchTime;
    /**
     * Nothing in this class sets this flag; computeScroll only reads it to decide whether to
     * notify the listener.
     */
    boolean dragging;
    private ViewDragHelper.Callback dragCallback;
    private LockStateListener stateListener;

    public LockRightLayout(Context context)
    {
        super(context);
        // The callback must exist before setupDragHelper passes it to ViewDragHelper.create, and
        // each constructor keeps that order.
        dragCallback = new LockDragCallback(this);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        dragCallback = new LockDragCallback(this);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        dragCallback = new LockDragCallback(this);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        dragCallback = new LockDragCallback(this);
        setupDragHelper();
    }

    private void setupDragHelper()
    {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    public final void setStateListener(LockStateListener listener)
    {
        stateListener = listener;
    }

    /**
     * Returns early while dragHelper.continueSettling(true) reports true. onSlideFinished fires only after that, and
     * only when dragging is set and a listener is attached.
     */
    @Override
    public void computeScroll()
    {
        if (dragHelper.continueSettling(true))
        {
            // Asks for another frame so computeScroll runs again until settling completes.
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        if (dragging && stateListener != null)
        {
            stateListener.onSlideFinished();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
        // dragHelper.cancel() runs on these before the event goes to
        // dragHelper.shouldInterceptTouchEvent, whose result decides interception.
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_CANCEL:
            dragHelper.cancel();
            break;

        default:
            break;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Looked up again after every layout pass. It is null before the first layout, or if no
        // descendant has the id container.
        container = findViewById(R.id.container);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            lastTouchTime = System.currentTimeMillis();
        }
        dragHelper.processTouchEvent(event);
        // Returning true claims the whole gesture, so its later move and up events keep reaching
        // the helper.
        return true;
    }
}
