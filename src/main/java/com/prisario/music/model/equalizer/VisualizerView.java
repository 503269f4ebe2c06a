/*
 * Keeps the latest FFT frame and redraws on each new frame or color change; the frame comes from
 * the controller that setVisualizerController links to this view.
 */
package com.prisario.music.model.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws the live spectrum that its VisualizerController reads, one bar a frequency band. */
public class VisualizerView extends View {
    private final Paint paint = new Paint();
    private byte[] fft;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisualizerController(VisualizerController controller) {
        controller.view = this;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The captured FFT: real and imaginary bytes of each band after the first pair. */
    void setFft(byte[] fft) {
        this.fft = fft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fft == null) {
            return;
        }
        // The first byte pair is skipped, so a 128-byte frame gives 63 bars of equal width.
        int bars = fft.length / 2 - 1;
        float width = getWidth() / (float) bars;
        for (int i = 0; i < bars; i++) {
            // Each bar's height is the band's magnitude over 64, capped at 1: bytes 30 and 40 give
            // 50/64, about 0.78 of the view's height, and any magnitude of 64 or more fills it.
            float height = Math.min(1, (float) Math.hypot(fft[2 * i + 2], fft[2 * i + 3]) / 64) * getHeight();
            // Bars grow up from the bottom edge, with 1 pixel trimmed from each side to leave a
            // gap between them.
            canvas.drawRect(i * width + 1, getHeight() - height, (i + 1) * width - 1, getHeight(), paint);
        }
    }
}
