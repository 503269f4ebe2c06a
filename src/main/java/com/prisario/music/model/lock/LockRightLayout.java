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

    ViewDragHelper dragHelper;
    View container;
    long lastTouchTime;
    boolean dragging;
    private ViewDragHelper.Callback dragCallback;
    private LockStateListener stateListener;

    public LockRightLayout(Context context)
    {
        super(context);
        // dragCallback must be assigned before setupDragHelper in every constructor, since the
        // helper is created from it.
        dragCallback = new LockDragCallback(this);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        dragCallback = new LockDragCallback(this);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        dragCallback = new LockDragCallback(this);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attributeset, int i, int j)
    {
        super(context, attributeset, i, j);
        dragCallback = new LockDragCallback(this);
        setupDragHelper();
    }

    private void setupDragHelper()
    {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    public final void setStateListener(LockStateListener lockstatelistener)
    {
        stateListener = lockstatelistener;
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
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        if (dragging && stateListener != null)
        {
            LockStateListener locklistener = stateListener;
            View view = container;
            locklistener.onSlideFinished();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
        // 0 is ACTION_DOWN and 3 is ACTION_CANCEL. dragHelper.e() runs on these before the event
        // goes to dragHelper.a, whose result decides interception.
        case 0:
        case 3:
            dragHelper.cancel();
            break;

        default:
            break;
        }
        return dragHelper.shouldInterceptTouchEvent(motionevent);
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // Looked up again after each layout. It stays null before the first layout or when no
        // child has R.id.container.
        container = findViewById(R.id.container);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if (motionevent.getAction() == 0)
        {
            // Only ACTION_DOWN updates the time.
            lastTouchTime = System.currentTimeMillis();
        }
        dragHelper.processTouchEvent(motionevent);
        // Always true, so this view keeps getting the rest of each gesture.
        return true;
    }
}
