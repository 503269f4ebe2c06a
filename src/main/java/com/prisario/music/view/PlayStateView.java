/*
 * Draws three animated bars and hides itself when its row is not the playing one. While the player
 * plays, each draw samples a sine of the clock, and every draw schedules the next one 100 ms
 * later.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.prisario.music.activity.base.MyApplication;

/** A small indicator that moves while its row's song plays: three bars, still while paused. */
public class PlayStateView extends View {
    private final Paint paint = new Paint();

    public PlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Hidden until its row is the playing one. */
    public void initState() {
        setPlaying(false);
    }

    public void setPlaying(boolean playing) {
        setVisibility(playing ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width splits into five slots; the bars fill slots 0, 2 and 4, with gaps between
        // them.
        float w = getWidth() / 5f;
        // While paused the time is 0, so the bars freeze at the heights given by sin(0), sin(1)
        // and sin(2).
        float time = MyApplication.instance.getPlayer().isPlaying() ? SystemClock.uptimeMillis() / 150f : 0;
        for (int i = 0; i < 3; i++) {
            // Each bar is between 30% and 100% of the view's height.
            float h = getHeight() * (0.3f + 0.7f * Math.abs((float) Math.sin(time + i)));
            canvas.drawRect(2 * i * w, getHeight() - h, (2 * i + 1) * w, getHeight(), paint);
        }
        // Shown only on the playing row, so the redraws stop once it hides.
        postInvalidateDelayed(100);
    }
}
