/*
 * Builds the home screen: a header of category banners for local songs, albums, artists, genres,
 * folders and playlists, followed by a list of playlists. onCreateView inflates the root and a
 * separate header, and picks a four-column grid in landscape or a single column otherwise. It then
 * applies the skin and, only for target 0, wires up clicks and drag handling. Counts and playlists
 * are loaded through AsyncTaskHelper: loadData gathers them into a MainData object and
 * onDataLoaded writes them into the banners and the adapter. The skin field is shared with the row
 * holders, which read it when a dragged row is released.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.menu.PlaylistEditFragment;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AlbumTitles;
import com.prisario.music.view.recycle.ItemTouchCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.AsyncTaskHelper;
import com.lb.library.ScreenUtil;
import com.lb.library.ViewUtil;
import com.style.musicpro.playerpro.music.musicstare.R;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts as the application's skin when the fragment is constructed. applySkin replaces it
     * with the theme it builds, and target 2 reads the previous value as a fallback for the theme
     * color.
     */
    SkinTheme skin = MyApplication.instance.skinTheme;
    /**
     * Set through newInstance. 0 is the interactive home screen; other values show the same views
     * without click or drag handling, and 1 and 2 also pick their own background in applySkin.
     */
    int target = 0;
    /**
     * True when the screen was landscape at view creation; it is recomputed each time onCreateView
     * runs.
     */
    boolean gridMode;

    private View rootView;
    private View titleLayout;

    private View localBanner;
    private TextView localName;
    private TextView localCount;
    private ImageView localImage;
    private ImageView localPlay;

    private View albumBanner;
    private TextView albumName;
    private TextView albumCount;
    private ImageView albumImage;

    private View artistBanner;
    private TextView artistName;
    private TextView artistCount;
    private ImageView artistImage;

    private View genreBanner;
    private TextView genreName;
    private TextView genreCount;
    private ImageView genreImage;

    private View folderBanner;
    private TextView folderName;
    private TextView folderCount;
    private ImageView folderImage;

    private View listBanner;
    private TextView listName;
    private ImageView playlistAdd;
    private ImageView playlistEdit;
    private MusicSetAdapter adapter;
    private View divider;

    /**
     * Stores target in the arguments bundle so onCreateView can read it back, including after the
     * system recreates the fragment.
     */
    public static MainFragment newInstance(int target) {
        MainFragment f = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("target", target);
        f.setArguments(args);
        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, target keeps its field value of 0.
            target = getArguments().getInt("target", 0);
        }
        rootView = inflater.inflate(R.layout.fragment_main, null);
        // The banners are inflated as a separate header view and later handed to the adapter
        // through setHeaderView, rather than being part of the root layout.
        View headView = inflater.inflate(R.layout.fragment_main_header, null);
        titleLayout = rootView.findViewById(R.id.main_title_layout);
        localBanner = headView.findViewById(R.id.main_local_banner);
        localName = (TextView) localBanner.findViewById(R.id.main_local_name);
        localCount = (TextView) localBanner.findViewById(R.id.main_local_count);
        localPlay = (ImageView) localBanner.findViewById(R.id.main_local_play);
        localImage = (ImageView) localBanner.findViewById(R.id.main_local_image);

        albumBanner = headView.findViewById(R.id.main_album_banner);
        albumName = (TextView) albumBanner.findViewById(R.id.main_album_name);
        albumCount = (TextView) albumBanner.findViewById(R.id.main_album_count);
        albumImage = (ImageView) albumBanner.findViewById(R.id.main_album_image);
        artistBanner = headView.findViewById(R.id.main_artist_banner);
        artistName = (TextView) artistBanner.findViewById(R.id.main_artist_name);
        artistCount = (TextView) artistBanner.findViewById(R.id.main_artist_count);
        artistImage = (ImageView) artistBanner.findViewById(R.id.main_artist_image);
        genreBanner = headView.findViewById(R.id.main_genre_banner);
        genreName = (TextView) genreBanner.findViewById(R.id.main_genre_name);
        genreCount = (TextView) genreBanner.findViewById(R.id.main_genre_count);
        genreImage = (ImageView) genreBanner.findViewById(R.id.main_genre_image);
        folderBanner = headView.findViewById(R.id.main_folder_banner);
        folderName = (TextView) folderBanner.findViewById(R.id.main_folder_name);
        folderCount = (TextView) folderBanner.findViewById(R.id.main_folder_count);
        folderImage = (ImageView) folderBanner.findViewById(R.id.main_folder_image);

        listBanner = headView.findViewById(R.id.main_list_banner);
        listName = (TextView) listBanner.findViewById(R.id.main_list_name);
        playlistAdd = (ImageView) listBanner.findViewById(R.id.main_playlist_add);
        playlistEdit = (ImageView) listBanner.findViewById(R.id.main_playlist_edit);

        divider = headView.findViewById(R.id.main_divider);

        MusicRecyclerView recyclerView = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setEmptyView(rootView.findViewById(R.id.layout_list_empty));
        adapter = new MusicSetAdapter(this, inflater);
        gridMode = ScreenUtil.isLandscape(this.activity);
        // Landscape uses a four-column grid with images a quarter of the screen wide, so a 1920 px
        // wide screen gives 480 px images. Otherwise rows use ImageLoader's default size in a
        // single column.
        if (gridMode) {
            adapter.setImageSize(ScreenUtil.getScreenWidth(this.activity) / 4);
            recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 4));
        } else {
            adapter.setImageSize(ImageLoader.defaultSize);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        }
        adapter.setHeaderView(headView);
        recyclerView.setAdapter(adapter);
        // applySkin runs only after every banner view and the adapter exist, because it colors all
        // of them and then notifies the adapter.
        applySkin();

        // Clicks and drag handling are only wired up for the regular main screen.
        if (this.target == 0) {
            ((MainActivity) this.activity).setActionBarHeight(titleLayout);
            rootView.findViewById(R.id.main_menu).setOnClickListener(this);
            rootView.findViewById(R.id.main_search).setOnClickListener(this);
            playlistAdd.setOnClickListener(this);
            listBanner.setOnClickListener(this);
            folderBanner.setOnClickListener(this);
            genreBanner.setOnClickListener(this);
            artistBanner.setOnClickListener(this);
            albumBanner.setOnClickListener(this);
            localPlay.setOnClickListener(this);
            localBanner.setOnClickListener(this);
            // The touch helper routes drag events on the list to a listener built around this
            // fragment.
            ItemTouchCallback simpleCallback = new ItemTouchCallback(new ItemDragListener(this));
            new ItemTouchHelper(simpleCallback).attachToRecyclerView(recyclerView);
        }
        // Starts the first load of counts and playlists; refreshData repeats the same call.
        AsyncTaskHelper.execute(this);
        return rootView;
    }

    @Override
    protected final Object loadData() {
        MainData data = new MainData();
        // Each category count is looked up by a negative id; the banner clicks reuse -5 for
        // albums, -4 for artists and -8 for genres.
        data.localCount = MusicLibrary.getInstance().getCount(-1);
        data.artistCount = MusicLibrary.getInstance().getCount(-4);
        data.albumCount = MusicLibrary.getInstance().getCount(-5);
        data.folderCount = MusicLibrary.getInstance().getCount(-6);
        data.genreCount = MusicLibrary.getInstance().getCount(-8);
        // Playlists are fetched with the argument true, and the result becomes the adapter's items
        // in onDataLoaded.
        data.musicSets = MusicLibrary.getInstance().getPlaylists(true);
        return data;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onDataLoaded(Object arg) {
        MainData data = (MainData) arg;
        // Counts become strings by concatenation, so a count of 12 is shown as "12".
        setTextSafely(localCount, data.localCount + "");
        setTextSafely(artistCount, data.artistCount + "");
        setTextSafely(albumCount, data.albumCount + "");
        setTextSafely(genreCount, data.genreCount + "");
        setTextSafely(folderCount, data.folderCount + "");
        if (adapter != null) {
            adapter.setItems(data.musicSets);
        }
    }

    /**
     * Null views are skipped. Otherwise the text is posted to the view's message queue, so it is
     * set on the main thread in a later pass rather than within this call.
     */
    private void setTextSafely(final TextView textView, final String text) {
        if (textView != null) {
            textView.post(new SetTextRunnable(this, textView, text));
        }
    }

    @Override
    public final void refreshData() {
        AsyncTaskHelper.execute(this);
    }

    @Override
    public final void applySkin() {
        // Targets 1 and 2 build their own skin; any other target uses the application's current skin.
        SkinTheme theme;
        // Target 1 gets a new theme carrying the preset background.
        if (target == 1) {
            theme = new SkinTheme();
            theme.background = SkinManager.getPresetBackground(this.activity);
        } else if (target == 2) {
            theme = new SkinTheme();
            theme.background = SkinManager.getCustomBackground(this.activity);
            if (!MyApplication.instance.skinTheme.isLight()) {
                theme.themeColor = MyApplication.instance.skinTheme.themeColor;
            } else if (skin != null && !skin.isLight()) {
                theme.themeColor = skin.themeColor;
            } else {
                SkinInfo skinInfo = SkinManager.getSkinInfo(this.activity);
                theme.themeColor = SkinManager.getThemeColor(this.activity, skinInfo);
            }
        } else {
            theme = MyApplication.instance.skinTheme;
        }
        // The chosen theme is stored before use, so the row holders' onItemClear picks up the same
        // item background.
        skin = theme;
        if (skin.isLight()) {
            // Light themes get an opaque background color. Dark themes get 0, a fully transparent
            // color, so whatever lies behind the root shows through.
            rootView.setBackgroundColor(0xfff1f1f1);
        } else {
            rootView.setBackgroundColor(0);
        }
        titleLayout.setBackgroundColor(skin.getTitleColor());
        ViewUtil.setBackground(localBanner, skin.getItemBackground());
        ViewUtil.setBackground(albumBanner, skin.getItemBackground());
        ViewUtil.setBackground(artistBanner, skin.getItemBackground());
        ViewUtil.setBackground(genreBanner, skin.getItemBackground());
        ViewUtil.setBackground(folderBanner, skin.getItemBackground());
        ViewUtil.setBackground(listBanner, skin.getItemBackground());

        albumImage.setColorFilter(skin.getIconColor());
        artistImage.setColorFilter(skin.getIconColor());
        genreImage.setColorFilter(skin.getIconColor());
        folderImage.setColorFilter(skin.getIconColor());

        localName.setTextColor(skin.getTextColor());
        albumName.setTextColor(skin.getTextColor());
        artistName.setTextColor(skin.getTextColor());
        genreName.setTextColor(skin.getTextColor());
        folderName.setTextColor(skin.getTextColor());
        listName.setTextColor(skin.getTextColor());
        localCount.setTextColor(skin.getSecondaryTextColor());
        albumCount.setTextColor(skin.getSecondaryTextColor());
        artistCount.setTextColor(skin.getSecondaryTextColor());
        genreCount.setTextColor(skin.getSecondaryTextColor());
        folderCount.setTextColor(skin.getSecondaryTextColor());

        localImage.setImageResource(skin.isLight() ? R.drawable.ic_local_image : R.drawable.ic_local_image_night);
        localPlay.setImageResource(skin.isLight() ? R.drawable.ic_main_play : R.drawable.ic_main_play_night);
        divider.setBackgroundColor(skin.getDividerColor());
        playlistAdd.setImageResource(skin.isLight() ? R.drawable.ic_list_add : R.drawable.ic_list_add_w);
        playlistEdit.setImageResource(skin.isLight() ? R.drawable.ic_list_arrow : R.drawable.ic_list_arrow_night_2);
        // Notifying the adapter rebinds its rows after the colors change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. Only target 0 registers these listeners, so clicks arrive
        // only on the home screen.
        switch (v.getId()) {
            case R.id.main_menu:
                ((MainActivity) this.activity).openMenu();
                break;
            case R.id.main_search:
                ((MainActivity) this.activity).showFragment(SearchFragment.newInstance());
                break;
            case R.id.main_local_banner:
                ((MainActivity) this.activity).showFragment(MusicListFragment.newInstance(AlbumTitles.getLocalMusicSet(this.activity)));
                break;
            case R.id.main_local_play:
                // The play icon starts the local song set directly instead of opening its list,
                // passing null as the third argument.
                MusicPlayService.playMusic(this.activity, AlbumTitles.getLocalMusicSet(this.activity), null);
                break;
            case R.id.main_album_banner:
                ((MainActivity) this.activity).showFragment(AlbumFragment.newInstanceById(-5));
                break;
            case R.id.main_artist_banner:
                ((MainActivity) this.activity).showFragment(AlbumFragment.newInstanceById(-4));
                break;
            case R.id.main_genre_banner:
                ((MainActivity) this.activity).showFragment(AlbumFragment.newInstanceById(-8));
                break;
            case R.id.main_folder_banner:
                ((MainActivity) this.activity).showFragment(new FolderFragment());
                break;
            case R.id.main_list_banner:
                ((MainActivity) this.activity).showFragment(new MainPlaylistFragment());
                break;
            case R.id.main_playlist_add:
                // The add button shows a playlist edit dialog, built with null, null and 0,
                // through this fragment's manager.
                PlaylistEditFragment.newInstance(null, null, 0).show(getFragmentManager(), null);
                break;
        }
    }
}
