/*
 * FragmentPagerAdapter that serves pages and titles from two parallel lists, using the same index
 * for both.
 */
package com.prisario.music.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fragments with their titles, paired by index. */
public class SectionPagerAdapter extends FragmentPagerAdapter {
    private final List fragments;
    private final List titles;

    public SectionPagerAdapter(FragmentManager manager, List fragments, List titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone, so titles must be at least as long, or
        // getPageTitle throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // String.valueOf turns any title object into text, and a null entry becomes the string
        // "null".
        return String.valueOf(titles.get(position));
    }
}
