/*
 * Custom progress bar drawn as a track, a filled part and a round thumb. setProgress and setMax
 * only store the value and redraw. Touches map the finger's x back to a value and report it to the
 * listener only when it changes.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The player's progress bar with a thumb the user drags to seek. */
public class SeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max;
    private int progress;
    private int progressColor = 0xffffffff;
    private int thumbColor = 0xffffffff;
    private SeekBarListener listener;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /** Moves the bar without telling the listener. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    /** The thumb's radius; the track runs between the thumb's centres at either end. */
    private float radius() {
        return getHeight() / 4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float y = getHeight() / 2f;
        // A 200x40 view gives radius 10 and a track from 10 to 190; progress 30 of max 60 puts the
        // thumb at 10 + 180 * 0.5 = 100. Progress above max draws as full, and max 0 leaves the
        // thumb at the start.
        float x = r + (getWidth() - 2 * r) * (max > 0 ? Math.min(progress, max) / (float) max : 0);
        paint.setColor(0x33ffffff);
        // The track's thickness is half the radius.
        canvas.drawRect(r, y - r / 4, getWidth() - r, y + r / 4, paint);
        paint.setColor(progressColor);
        canvas.drawRect(r, y - r / 4, x, y + r / 4, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(x, y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no max there is nothing to seek, so touches are not consumed.
        if (max <= 0) {
            return false;
        }
        float r = radius();
        // This is the inverse of the drawing: on that view, a touch at x 55 gives (45 / 180) * 60
        // = 15, which is then clamped to 0..max. Down, move and up are all handled the same way.
        int value = (int) ((event.getX() - r) / (getWidth() - 2 * r) * max);
        value = Math.max(0, Math.min(max, value));
        if (value != progress) {
            setProgress(value);
            listener.onProgressChanged(value, true);
        }
        // Consuming the down event keeps move events arriving while dragging.
        return true;
    }
}
