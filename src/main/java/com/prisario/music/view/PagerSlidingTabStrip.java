/*
 * Draws a row of equal-width text tabs for a ViewPager's pages, with an indicator bar under them.
 * setViewPager builds the tabs and registers for page events. Scrolling updates a fractional
 * position that dispatchDraw turns into the bar's place, and a tap on a tab sets the pager's page.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DensityUtil;

/** Tabs over a ViewPager, one a page, with an indicator under the current one. */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * Page index plus scroll fraction, for example 1.5 while halfway from page 1 to page 2.
     */
    private float position;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes a tab of each page's title; a tap selects its page. */
    public void setViewPager(ViewPager pager) {
        // The pager's adapter must be set first, since the tab count and titles come from it.
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(0xffffffff);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        position = pager.getCurrentItem();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            float width = getWidth() / (float) getChildCount();
            // Drawn after the children, so the 3dp bar sits on top at the bottom edge; with 3 tabs
            // on a 300px strip and position 0.5, it spans 50 to 150.
            canvas.drawRect(position * width, getHeight() - DensityUtil.dp2px(getContext(), 3), (position + 1) * width, getHeight(), paint);
        }
    }

    @Override
    public void onClick(View v) {
        // The tabs are the only children and were added in page order, so a tab's child index is
        // its page index.
        pager.setCurrentItem(indexOfChild(v));
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        this.position = position + offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
