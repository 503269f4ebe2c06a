/*
 * Shows the music sets for one set id, or the albums of one artist, as a list or a grid inside a
 * RecyclerView. onCreateView reads the arguments, sets up the title bar, builds an
 * AlbumSongAdapter and applies the saved view mode, then passes itself to AsyncTaskHelper.
 * loadData picks the library query and onDataLoaded hands the result to the adapter. The fields
 * skin and albumId are package-private because AlbumSongAdapter and AlbumItemViewHolder read them
 * when they bind and build rows. refreshData and applySkin rely on the views that onCreateView
 * creates.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.menu.MorePopupMenu;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.util.AlbumTitles;
import com.prisario.music.util.AppSettings;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.AsyncTaskHelper;
import com.lb.library.DisplayUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.List;

public class AlbumFragment extends BaseFragment implements View.OnClickListener {
    int albumId;
    private View emptyView;
    private View titleLayout;
    private MusicRecyclerView recyclerView;
    private String artistName;
    private AlbumSongAdapter adapter;
    SkinTheme skin = MyApplication.instance.skinTheme;

    public static AlbumFragment newInstanceById(int albumId) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("setId", albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Albums of a single artist use set id -5 together with the artist name
    public static AlbumFragment newInstanceByArtist(String artistName) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("artist", artistName);
        bundle.putInt("setId", -5);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing "setId" falls back to -5. With no arguments at all, albumId is -5 and
            // artistName stays null, so the fragment runs in the plain set mode and loadData calls
            // querySets(-5).
            this.albumId = getArguments().getInt("setId", -5);
            this.artistName = getArguments().getString("artist", null);
        } else {
            this.albumId = -5;
        }
        View view = inflater.inflate(R.layout.fragment_album, null);
        this.emptyView = view.findViewById(R.id.layout_list_empty);
        this.titleLayout = view.findViewById(R.id.main_title_layout);
        // The title bar is hidden only in artist mode, meaning albumId -5 with a name, which is
        // how ArtistFragment embeds this fragment under its own header. For example,
        // newInstanceById(3) shows the title, and newInstanceByArtist with any non-null name hides
        // it.
        if (this.albumId != -5 || this.artistName == null) {
            this.titleLayout.findViewById(R.id.album_back).setOnClickListener(this);
            this.titleLayout.findViewById(R.id.album_search).setOnClickListener(this);
            this.titleLayout.findViewById(R.id.album_more).setOnClickListener(this);
            ((TextView) this.titleLayout.findViewById(R.id.album_title)).setText(AlbumTitles.getTitle(this.albumId));
            ((BaseActivity) this.activity).setActionBarHeight(this.titleLayout);
        } else {
            this.titleLayout.setVisibility(View.GONE);
        }
        this.recyclerView = (MusicRecyclerView) view.findViewById(R.id.recyclerview);
        this.adapter = new AlbumSongAdapter(this, inflater);
        // The adapter must exist before updateLayout, because that method calls adapter.setLayout.
        // The saved view mode is stored per albumId.
        updateLayout(AppSettings.getInstance().getViewAs(this.albumId));
        this.recyclerView.setEmptyView(this.emptyView);
        this.recyclerView.setAdapter(this.adapter);
        // Loading starts only after the adapter is attached, so the list that onDataLoaded
        // receives has an adapter to go to.
        AsyncTaskHelper.execute(this);
        applySkin();
        return view;
    }

    @Override
    protected final Object loadData() {
        // Uses the same artist-mode test as the title bar in onCreateView, so a hidden title
        // always goes with the artist album query.
        return this.albumId == -5 && this.artistName != null ? MusicLibrary.getInstance().queryAlbumsByArtist(this.artistName) : MusicLibrary.getInstance().querySets(this.albumId);
    }

    @Override
    protected final void onDataLoaded(Object obj) {
        // Returns early if the adapter has not been built yet.
        if (this.adapter != null) {
            this.adapter.setItems((List) obj);
        }
    }

    @Override
    public final void refreshData() {
        AsyncTaskHelper.execute(this);
    }

    @Override
    public final void applySkin() {
        // Re-reads the global theme. After this, item holders built in AlbumItemViewHolder's
        // constructor and every later bindItem see the new colors.
        this.skin = MyApplication.instance.skinTheme;
        applyEmptyViewSkin(this.emptyView, this.skin);
        this.titleLayout.setBackgroundColor(this.skin.getTitleColor());
        this.recyclerView.rebuildRows();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_search:
                ((MainActivity) this.activity).showFragment(SearchFragment.newInstance());
                return;
            case R.id.album_back:
                goBack();
                return;
            case R.id.album_more:
                // The popup receives the current albumId, so its actions apply to this set.
                new MorePopupMenu(this.activity, this.albumId).show(v);
                return;
            default:
                return;
        }
    }

    // Mode 0 shows a list, any other mode a grid of 3 (landscape) or 2 columns
    public final void updateLayout(int layoutMode) {
        // Does nothing before onCreateView has found recyclerView.
        if (this.recyclerView != null) {
            LinearLayoutManager layoutManager;
            if (layoutMode == 0) {
                layoutManager = new LinearLayoutManager(this.activity);
                // List rows load images at the default ImageLoader size.
                this.adapter.setLayout(false, ImageLoader.defaultSize);
            } else {
                int spanCount = DisplayUtil.isLandscape(this.activity) ? 3 : 2;
                layoutManager = new GridLayoutManager(this.activity, spanCount);
                // Each cell is a square whose width is the screen width split over the columns.
                // For example, a 1080 px wide portrait screen gives 2 columns of 540 px, and a
                // 1920 px landscape screen gives 3 columns of 640 px.
                this.adapter.setLayout(true, DisplayUtil.getScreenWidth(this.activity) / spanCount);
            }
            // Installs a new layout manager after the adapter's grid flag has changed, so rows are
            // laid out again with the matching item layout.
            this.recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
