/*
 * Shows an artist page with a header image and title, and a two-tab pager below it. One tab holds
 * the artist's songs and the other the artist's albums, both as child fragments built from the
 * same MusicSet. onSaveInstanceState stores the selected tab and onCreateView restores it.
 * applySkin only recolors the tab indicator.
 */
package com.prisario.music.activity.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.adapter.SectionPagerAdapter;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.view.PagerSlidingTabStrip;
import com.lb.library.DensityUtil;
import com.lb.library.DisplayUtil;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.List;

public final class ArtistFragment extends BaseFragment implements View.OnClickListener {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MusicSet musicSet;
    private SkinTheme skin = MyApplication.instance.skinTheme;

    public static ArtistFragment newInstance(MusicSet musicSet) {
        ArtistFragment fragment = new ArtistFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", musicSet);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (getArguments() != null) {
            this.musicSet = (MusicSet) getArguments().getSerializable("set");
        }
        // Without a usable "set" argument, a set with id -4 and an empty name is created, so the
        // rest of setup always has a set to read.
        if (this.musicSet == null) {
            this.musicSet = new MusicSet(-4, "");
        }
        view = inflater.inflate(R.layout.fragment_artist, null);
        this.tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        this.viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Pages and titles are added in the same order, so index 0 is the song list and index 1
        // the albums. The saved pager_index refers to this order.
        List fragments = new ArrayList(2);
        fragments.add(MusicListFragment.newInstance(this.musicSet));
        fragments.add(AlbumFragment.newInstanceByArtist(this.musicSet.getName()));
        List titles = new ArrayList(2);
        titles.add(this.activity.getString(R.string.music));
        titles.add(this.activity.getString(R.string.album));
        // Uses the child fragment manager so both pages are nested in this fragment.
        this.viewPager.setAdapter(new SectionPagerAdapter(getChildFragmentManager(), fragments, titles));
        this.tabStrip.setViewPager(this.viewPager);
        // The header image is requested at the full screen width and a height of 200 dp converted
        // to pixels, with a large album placeholder.
        ImageLoader.loadImage((ImageView) view.findViewById(R.id.artist_image), this.musicSet, DisplayUtil.getScreenWidth(this.activity), DensityUtil.dp2px(this.activity, 200.0f), R.drawable.th_album_large);
        ((TextView) view.findViewById(R.id.artist_title)).setText(String.valueOf(this.musicSet.getName()));
        view.findViewById(R.id.artist_back).setOnClickListener(this);
        view.findViewById(R.id.artist_search).setOnClickListener(this);
        View titleLayout = view.findViewById(R.id.main_title_layout);
        ((BaseActivity) this.activity).setActionBarHeight(titleLayout);
        // Both gradients run from black at 0xCC alpha (about 80%) to fully transparent. The title
        // bar fades downward and the tab strip fades upward, which darkens the top and bottom
        // edges of the header image.
        ViewUtil.setBackground(titleLayout, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xCC000000, 0}));
        ViewUtil.setBackground(view.findViewById(R.id.tabs_prarent), new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xCC000000, 0}));
        // Restores the tab that onSaveInstanceState stored under "pager_index". Without saved state, the
        // pager stays on its default page.
        if (savedInstanceState != null) {
            this.viewPager.setCurrentItem(savedInstanceState.getInt("pager_index"));
        }
        applySkin();
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager is null when the view was never created, and then no index is saved.
        if (this.viewPager != null) {
            outState.putInt("pager_index", this.viewPager.getCurrentItem());
        }
    }

    @Override
    public final void applySkin() {
        this.skin = MyApplication.instance.skinTheme;
        // Only the indicator follows the theme. The header gradients keep fixed colors.
        this.tabStrip.setIndicatorColor(this.skin.themeColor);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.artist_back:
                goBack();
                return;
            case R.id.artist_search:
                ((MainActivity) this.activity).showFragment(SearchFragment.newInstance());
                return;
            default:
                return;
        }
    }
}
