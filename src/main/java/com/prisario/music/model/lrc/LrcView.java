/*
 * Custom view that lays lyrics out in rows of equal height, each twice the text size. setLrcData
 * installs the lines, and seekTo moves the highlighted index as playback time advances. onDraw
 * shifts all rows so that index lands in the target row and draws only rows wholly inside the
 * view. A Style fixes the text size and the row count the measured height asks for.
 */
package com.prisario.music.model.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lb.library.DensityUtil;

import java.util.List;

/** Draws lyric lines, highlighting the one at the current time and keeping it in view. */
public class LrcView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Style style;
    private List<LrcLine> lines;
    /**
     * Index of the highlighted line; -1 before the first line's time and right after new data.
     */
    private int current = -1;
    private int highlightColor = 0xffffffff;

    /** Text size and the number of lines a wrapped view shows. */
    public static class Style {
        final float textSize;
        final int lineCount;

        Style(float textSize, int lineCount) {
            this.textSize = textSize;
            this.lineCount = lineCount;
        }
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Starts with the compact two-line style until applyStyle is called.
        applyStyle(getCompactStyle(context));
    }

    public static Style getFullStyle(Context context) {
        return new Style(DensityUtil.dp2px(context, 16), 9);
    }

    public static Style getCompactStyle(Context context) {
        return new Style(DensityUtil.dp2px(context, 15), 2);
    }

    public void applyStyle(Style style) {
        this.style = style;
        paint.setTextSize(style.textSize);
        // requestLayout because the measured height depends on text size and line count.
        requestLayout();
        invalidate();
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
        invalidate();
    }

    /** The lines in time order; null shows none. */
    public void setLrcData(List<LrcLine> lines) {
        this.lines = lines;
        // Reset so the next seekTo works out the highlight for the new lines.
        current = -1;
        invalidate();
    }

    /** Highlights the last line starting at or before the time (ms). */
    public void seekTo(long time) {
        int index = -1;
        // Scans from the start on every call: with lines at 0, 5000 and 9000 ms, time 6000 gives
        // index 1 and a time before 0 gives -1.
        while (lines != null && index + 1 < lines.size() && lines.get(index + 1).time <= time) {
            index++;
        }
        // Redraws only when the index changes, so repeated seeks within one line trigger no
        // redraw.
        if (index != current) {
            current = index;
            invalidate();
        }
    }

    /** The highlighted line, or null before the first. */
    public LrcLine getCurrentLine() {
        return current < 0 ? null : lines.get(current);
    }

    private float lineHeight() {
        return style.textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for lineCount rows, e.g. compact 15dp text gives 30dp rows and 60dp in all; the
        // parent's spec can cap or override it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (lineHeight() * style.lineCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lines == null) {
            return;
        }
        float lineHeight = lineHeight();
        // The highlighted line sits in the middle row, or the first of a two-line view.
        int row = ((int) (getHeight() / lineHeight) - 1) / 2 - Math.max(current, 0);
        for (int i = 0; i < lines.size(); i++) {
            float top = (row + i) * lineHeight;
            // Only lines wholly inside the view are drawn; partly hidden rows are skipped.
            if (top >= 0 && top + lineHeight <= getHeight()) {
                paint.setColor(i == current ? highlightColor : 0xb3ffffff);
                // The baseline centres the text in its row: ascent is negative, so (lineHeight -
                // ascent - descent) / 2 places the glyphs midway.
                canvas.drawText(lines.get(i).text, getWidth() / 2f, top + (lineHeight - paint.ascent() - paint.descent()) / 2, paint);
            }
        }
    }
}
