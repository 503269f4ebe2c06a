package com.prisario.music.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Tabs over a ViewPager, one a page, with an indicator under the current one. */
public class PagerSlidingTabStrip extends LinearLayout {
    // TODO(browse)
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
    }

    public void setIndicatorColor(int color) {
    }
}
