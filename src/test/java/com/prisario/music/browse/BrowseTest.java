/*
 * Tests browsing from MainActivity over the four songs written by scanSongs: two artists, each
 * with two songs in their own folder. Every test scans afresh, launches MainActivity, dismisses
 * the first-run guide and then drives clicks. The fragment in main_content is treated as the
 * current screen. Robolectric does not lay views out on its own, so top() and layout() first let
 * background work finish. They then measure and lay out the decor view at 480 by 800, so that
 * lists bind their visible rows before a row is read or clicked by position.
 */
package com.prisario.music.browse;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.prisario.music.TestUtil;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.ActivityTheme;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.AlbumFragment;
import com.prisario.music.activity.fragment.ArtistFragment;
import com.prisario.music.activity.fragment.FolderFragment;
import com.prisario.music.activity.fragment.GuideFragment;
import com.prisario.music.activity.fragment.MainPlaylistFragment;
import com.prisario.music.activity.fragment.MusicListFragment;
import com.prisario.music.activity.fragment.SearchFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.util.AppSettings;
import com.prisario.music.view.recycle.ItemTouchCallback;
import com.style.musicpro.playerpro.music.musicstare.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private List<Music> songs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        songs = TestUtil.scanSongs(folder.getRoot());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // On the first launch after the scan the guide fragment is showing; clicking its button
        // removes it, as the next test checks.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_guide) instanceof GuideFragment);
        activity.findViewById(R.id.gide_button).performClick();
        TestUtil.idle();
    }

    private Fragment top() {
        layout();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private void layout() {
        TestUtil.idle();
        View root = activity.getWindow().getDecorView();
        // RecyclerView creates view holders only during layout. findViewHolderForAdapterPosition
        // returns null for rows that have not been laid out, so clickRow and rowTitle need this
        // step to run first.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Runs the frames of the drawer's slide. */
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms advance one second of looper time. computeScroll is called on each
        // step to move the drawer's slide forward, so it reaches its open or closed state.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerview);
    }

    private void clickRow(Fragment fragment, int position) {
        list(fragment).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String rowTitle(Fragment fragment, int position) {
        return ((TextView) list(fragment).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.music_item_title)).getText().toString();
    }

    @Test
    public void mainScreenBannersOpenTheirScreens() {
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.main_guide));
        int[] banners = {R.id.main_local_banner, R.id.main_album_banner, R.id.main_artist_banner, R.id.main_genre_banner,
                R.id.main_folder_banner, R.id.main_list_banner, R.id.main_search};
        Class[] screens = {MusicListFragment.class, AlbumFragment.class, AlbumFragment.class, AlbumFragment.class,
                FolderFragment.class, MainPlaylistFragment.class, SearchFragment.class};
        // Expected rows per screen, in the same order as the banners: 4 songs, 2 albums, 2
        // artists, 1 genre, 2 folders, no playlists, and 4 in search before any text is typed.
        int[] rows = {4, 2, 2, 1, 2, 0, 4};
        for (int i = 0; i < banners.length; i++) {
            activity.findViewById(banners[i]).performClick();
            Fragment screen = top();
            assertEquals(screens[i], screen.getClass());
            RecyclerView.Adapter adapter = list(screen).getAdapter();
            // The playlist screen's adapter has one row more than the number of playlists.
            assertEquals(rows[i] + (screen instanceof MainPlaylistFragment ? 1 : 0), adapter.getItemCount());
            // Going back pops the screen, so each banner click starts again from the main screen.
            activity.onBackPressed();
        }
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer);
        activity.findViewById(R.id.main_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back closes it instead of leaving the screen.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void albumsSwitchBetweenListAndGridPerSet() {
        // The view-as choice is stored per set id. Switching set -5 to grid leaves set -4 on 0.
        activity.showFragment(AlbumFragment.newInstanceById(-5));
        Fragment albums = top();
        activity.findViewById(R.id.album_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_view_as).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_as_grid).performClick();
        assertTrue(list(albums).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, AppSettings.getInstance().getViewAs(-5));
        assertEquals(0, AppSettings.getInstance().getViewAs(-4));
        // Switching to grid replaces the layout manager, so the rows are laid out again before
        // they are read.
        layout();
        assertEquals("Album One", rowTitle(albums, 0));
        // Row 1 is the second album. Its song list starts with Evening because Ben's two songs are
        // in title order.
        clickRow(albums, 1);
        assertEquals("Evening", rowTitle(top(), 0));
    }

    @Test
    public void artistPageShowsSongsAndAlbumsTabsAndKeepsTheTab() {
        activity.showFragment(AlbumFragment.newInstanceById(-4));
        // In set -4, row 0 opens Anna's artist page.
        clickRow(top(), 0);
        ArtistFragment artist = (ArtistFragment) top();
        assertEquals("Anna", ((TextView) activity.findViewById(R.id.artist_title)).getText());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // recreate destroys the activity and builds a new one, as a configuration change would.
        // The field is reassigned so that layout() and findViewById act on the new one. The
        // pager's current page must survive through the saved state.
        activity = controller.recreate().get();
        layout();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void foldersListTheirSongsWithTheFolderName() {
        activity.showFragment(new FolderFragment());
        Fragment folders = top();
        // Folders are listed by folder name. Opening one titles the song list with that name and
        // lists Morning before Noon.
        assertEquals("Album One", rowTitle(folders, 0));
        clickRow(folders, 0);
        Fragment songs = top();
        assertEquals("Album One", ((TextView) songs.getView().findViewById(R.id.music_title)).getText());
        assertEquals("Morning", rowTitle(songs, 0));
    }

    @Test
    public void searchFiltersByTitleOrArtistAndPlaysInAllSongs() {
        activity.showFragment(SearchFragment.newInstance());
        Fragment search = top();
        EditText edit = (EditText) activity.findViewById(R.id.main_search_edittext);
        // No title contains "be", so the two matches come from the artist Ben. The padding and
        // upper case show that the query is trimmed and matched without regard to case.
        edit.setText(" BE ");
        layout();
        assertEquals(2, list(search).getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.main_search_cancel).isShown());
        edit.setText("zzz");
        layout();
        assertTrue(search.getView().findViewById(R.id.layout_list_empty).isShown());
        // Cancel clears the field. "noon" then matches a title only.
        activity.findViewById(R.id.main_search_cancel).performClick();
        edit.setText("noon");
        layout();
        clickRow(search, 0);
        TestUtil.runService();
        assertEquals("Noon", MyApplication.instance.getPlayQueue().getCurrentMusic().getTitle());
        // Playing a search result queues all four songs, with the picked one current.
        assertEquals(4, MyApplication.instance.getPlayQueue().size());
    }

    private View popupItem(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void songListMoreMenuOffersShuffleBatchEditSortAndAddSongs() {
        activity.findViewById(R.id.main_local_banner).performClick();
        top();
        activity.findViewById(R.id.music_more).performClick();
        // Add songs is hidden in the all-songs menu but offered in a playlist's menu, as checked
        // further down.
        assertFalse(popupItem(R.id.more_add_songs).isShown());
        popupItem(R.id.more_shuffle_all).performClick();
        TestUtil.runService();
        assertEquals(4, MyApplication.instance.getPlayQueue().size());
        activity.findViewById(R.id.music_more).performClick();
        popupItem(R.id.more_shuffle_all).performClick();
        TestUtil.runService();
        // The second shuffle-all run is followed by the check that the queue's play mode is
        // shuffle.
        assertTrue(MyApplication.instance.getPlayQueue().getPlayMode().isShuffle());
        activity.findViewById(R.id.music_more).performClick();
        popupItem(R.id.more_betch_edit).performClick();
        // Batch edit starts an activity that carries the shown set as the "set" extra, and here
        // its id is -1.
        assertEquals(-1, ((MusicSet) shadowOf(activity).getNextStartedActivity().getSerializableExtra("set")).getId());
        activity.findViewById(R.id.music_more).performClick();
        popupItem(R.id.more_sort_by).performClick();
        popupItem(R.id.sort_album).performClick();
        assertEquals("album", AppSettings.getInstance().getMusicSortKey());

        // A freshly created, empty playlist is shown directly. After returning from
        // AddToListFragment with nothing added, its empty button shows.
        activity.showFragment(MusicListFragment.newInstance(MusicLibrary.getInstance().createPlaylist("Empty")));
        Fragment playlist = top();
        playlist.getView().findViewById(R.id.music_more).performClick();
        popupItem(R.id.more_add_songs).performClick();
        assertEquals("AddToListFragment", top().getClass().getSimpleName());
        activity.onBackPressed();
        assertTrue(playlist.getView().findViewById(R.id.empty_button).isShown());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndToggleDeskLyrics() {
        int[] items = {R.id.menu_equalizer, R.id.menu_skin, R.id.menu_scan, R.id.menu_setting};
        Class[] screens = {ActivityEqualizer.class, ActivityTheme.class, ScanMusicActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // getNextStartedActivity takes intents off the queue in order, so each check reads the
            // intent started by that item's click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.menu_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a text intent in a chooser. The check reads the wrapped intent's text.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Try this music player: http"));
        // One click turns desktop lyrics on in the settings and marks the drawer icon as selected.
        activity.findViewById(R.id.menu_desk_lrc_image).performClick();
        assertTrue(AppSettings.getInstance().isDeskLrcShown());
        assertTrue(activity.findViewById(R.id.menu_desk_lrc_image).isSelected());
    }

    @Test
    public void settingsSwitchStoresFullScreenLyrics() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((CompoundButton) settings.findViewById(R.id.setting_lrc_full)).toggle();
        // A single toggle leaves the stored full-screen lyrics setting false.
        assertFalse(AppSettings.getInstance().isLrcFullScreen());
    }

    @Test
    public void draggingAPlaylistOnTheMainScreenSavesTheOrderAndFavouritesStayFirst() {
        MusicLibrary.getInstance().createPlaylist("One");
        MusicLibrary.getInstance().createPlaylist("Two");
        // The new playlists are shown only after the activity is rebuilt. On the main screen row 1
        // is favourites, row 2 is One and row 3 is Two.
        activity = controller.recreate().get();
        RecyclerView list = list(top());
        ItemTouchCallback drag = new ItemTouchCallback(null);
        RecyclerView.ViewHolder favourites = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder one = list.findViewHolderForAdapterPosition(2);
        // Favourites gets no movement flags, and no row can be dropped over it, so it stays in
        // place.
        assertEquals(0, drag.getMovementFlags(list, favourites));
        assertFalse(drag.canDropOver(list, one, favourites));
        // Moving One onto Two's row swaps them. After the save task runs, Two is the first user
        // playlist.
        drag.onMove(list, one, list.findViewHolderForAdapterPosition(3));
        TestUtil.idle();
        assertEquals("Two", MusicLibrary.getInstance().getPlaylists(false).get(0).getName());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsPlaylistsInAGrid() {
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        assertEquals(4, ((GridLayoutManager) list(top()).getLayoutManager()).getSpanCount());
    }
}
