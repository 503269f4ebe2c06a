/*
 * Draws a track line and a round thumb, and maps touches to a fraction along that track. Both ends
 * of the track are inset by the thumb radius so the thumb stays inside the view. position() turns
 * the fraction into pixels, and onTouchEvent does the reverse, then clamps the value and notifies
 * the listener. setFraction only stores and redraws; it never calls the listener, so setting the
 * value in code raises no slide event.
 */
package com.prisario.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lb.library.DensityUtil;

/**
 * A plain slider holding a fraction 0..1, horizontal or vertical (1 at the top). The user's
 * touches move it and tell its listener.
 */
public class SliderView extends View {

    /** Hears the user's moves. */
    public interface Listener {
        void onSlide(SliderView slider);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final boolean vertical;
    private float fraction;
    private Listener listener;

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public SliderView(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
        radius = DensityUtil.dp2px(context, 8);
        paint.setColor(0xff1a9ef1);
        paint.setStrokeWidth(radius / 2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

    /** The thumb's centre along the slider, in pixels. */
    private float position() {
        // For example, with radius 16 px and width 232 the span is 200, and fraction 0.25 puts the
        // thumb at 16 + 50 = 66. Vertically, with height 232, it sits at 232 - 16 - 50 = 166,
        // counted down from the top.
        float span = (vertical ? getHeight() : getWidth()) - 2 * radius;
        return vertical ? getHeight() - radius - fraction * span : radius + fraction * span;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 2f;
        float h = getHeight() / 2f;
        if (vertical) {
            canvas.drawLine(w, radius, w, getHeight() - radius, paint);
            canvas.drawCircle(w, position(), radius, paint);
        } else {
            canvas.drawLine(radius, h, getWidth() - radius, h, paint);
            canvas.drawCircle(position(), h, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is the inverse of position(). On a vertical slider with height 232 and radius 16, a
        // touch at y 58 gives (232 - 16 - 58) / 200 = 0.79.
        float f = vertical ? (getHeight() - radius - event.getY()) / (getHeight() - 2 * radius)
                : (event.getX() - radius) / (getWidth() - 2 * radius);
        // Touches beyond either end of the track clamp to 0 or 1.
        setFraction(Math.max(0, Math.min(1, f)));
        if (listener != null) {
            listener.onSlide(this);
        }
        // Every event is consumed, including ACTION_DOWN, so the view keeps receiving the move
        // events of the same gesture.
        return true;
    }
}
