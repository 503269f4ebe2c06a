/*
 * Pages three skin pickers under a tab strip and closes on back. The fragment list and the title
 * list are built in the same order: colour (mode 0), image, second colour (mode 2), so each tab
 * names its page. applySkin paints the title bar and the tab strip; it runs at creation and
 * whenever the skin changes.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.ColorThemeFragment;
import com.prisario.music.activity.fragment.ThemeDrawableFragment;
import com.prisario.music.adapter.SectionPagerAdapter;
import com.prisario.music.view.PagerSlidingTabStrip;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The skin screen: colour skins, image skins and the second colour. */
public class ActivityTheme extends BaseActivity implements View.OnClickListener {
    private View title;
    private PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        title = findViewById(R.id.theme_title);
        setActionBarHeight(title);
        findViewById(R.id.theme_back).setOnClickListener(this);
        // Raw lists; the fragment order here must match the title order below.
        List fragments = new ArrayList(3);
        fragments.add(ColorThemeFragment.newInstance(0));
        fragments.add(new ThemeDrawableFragment());
        fragments.add(ColorThemeFragment.newInstance(2));
        List titles = Arrays.asList(getString(R.string.skin_color), getString(R.string.skin_image), getString(R.string.skin_sub_color));
        ViewPager pager = (ViewPager) findViewById(R.id.theme_pager);
        pager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabs = (PagerSlidingTabStrip) findViewById(R.id.theme_tabs);
        tabs.setViewPager(pager);
        // The indicator stays white whatever the skin.
        tabs.setIndicatorColor(0xffffffff);
        // Called once here, after title and tabs are set, because applySkin uses both.
        applySkin();
    }

    /** The title bar and the tabs take the skin's title colour. */
    @Override
    public void applySkin() {
        // The base call redraws the window background and every fragment before the two bars are
        // painted.
        super.applySkin();
        title.setBackgroundColor(MyApplication.instance.skinTheme.getTitleColor());
        tabs.setBackgroundColor(MyApplication.instance.skinTheme.getTitleColor());
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered, so any click closes the screen.
        finish();
    }
}
