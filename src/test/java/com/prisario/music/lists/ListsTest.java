/*
 * Drives the playlist screens, song and set menus, add-to dialogs, artwork picking and batch
 * editing through MainActivity under Robolectric. A tall h1000dp screen lays out the rows that
 * tests reach by child index. setUp scans Evening, Morning, Night and Noon, creates the Road
 * playlist and builds the activity. Helpers find the latest added fragment of a type, open a grid
 * menu and click one item, pick an add-to row, type a playlist name, or drag a row with synthetic
 * touches. Each action is followed by TestUtil.runService before library state or the latest toast
 * is checked.
 */
package com.prisario.music.lists;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.TestUtil;
import com.prisario.music.activity.ActivityEdit;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.fragment.AddToListFragment;
import com.prisario.music.activity.fragment.AlbumFragment;
import com.prisario.music.activity.fragment.MainPlaylistFragment;
import com.prisario.music.activity.fragment.MusicListFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.MusicMenuFragment;
import com.prisario.music.menu.SongMenuFragment;
import com.prisario.music.model.library.MusicLibrary;
import com.style.musicpro.playerpro.music.musicstare.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Songs Evening, Morning, Night, Noon (Album Two: Evening, Night); playlist Road. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ListsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private List<Music> songs;
    private MusicLibrary library;
    private FragmentActivity activity;
    private MusicSet road;
    /**
     * Counts settle calls across one test. settle fails on the 500th call, about ten seconds of 20
     * ms sleeps, so a poll loop cannot run forever.
     */
    private int waits;
    private final MusicSet albumTwo = new MusicSet(-5, "Album Two");

    @Before
    public void setUp() {
        songs = TestUtil.scanSongs(folder.getRoot());
        library = MusicLibrary.getInstance();
        // Created before the activity, so Road exists on every screen the tests open.
        road = library.createPlaylist("Road");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
    }

    private static void click(View view) {
        view.performClick();
        TestUtil.runService();
    }

    private View view(Class<?> type, int id) {
        Fragment found = null;
        // Keeps the last matching fragment that is added. If none matches, found stays null and
        // the next line throws NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            found = type.isInstance(fragment) && fragment.isAdded() ? fragment : found;
        }
        // An id of 0 returns the fragment's root view.
        return id == 0 ? found.getView() : found.getView().findViewById(id);
    }

    private View dialog(int id) {
        return view(DialogFragment.class, id);
    }

    private View row(Class<?> type, int position) {
        // getChildAt reaches only laid-out children, which is why the screen is configured tall.
        return ((ViewGroup) view(type, R.id.recyclerview)).getChildAt(position);
    }

    private void screen(Fragment fragment) {
        ((MainActivity) activity).showFragment(fragment);
        TestUtil.idle();
    }

    /**
     * Builds every cell and records its view id, clicking the one matching item. An item of 0
     * clicks nothing here, so the menu is only listed. The ids equal string resource ids, as
     * setMenuItemsFollowTheSetId asserts.
     */
    private List<Integer> menu(DialogFragment menu, int item) {
        menu.show(activity.getSupportFragmentManager(), null);
        TestUtil.idle();
        GridView grid = (GridView) menu.getView().findViewById(R.id.music_menu_grid);
        List<Integer> items = new ArrayList<Integer>();
        for (int i = 0; i < grid.getCount(); i++) {
            // With a null convertView the adapter builds each cell, so every position is read
            // whether or not the grid laid it out.
            View cell = grid.getAdapter().getView(i, null, grid);
            items.add(cell.getId());
            if (cell.getId() == item) {
                grid.performItemClick(cell, i, i);
                TestUtil.runService();
            }
        }
        return items;
    }

    /** Picks a playlist row: 0 new, 1 favourites, 2 Road. */
    private void addTo(int row) {
        ((ListView) dialog(0)).performItemClick(null, row, row);
        // The row is a position in the latest dialog's ListView (0 new, 1 favourites, 2 Road).
        TestUtil.runService();
    }

    private void name(String name) {
        ((TextView) dialog(R.id.new_playlist_edittext)).setText(name);
        click(dialog(R.id.dialog_button_ok));
    }

    private void toast(int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private void settle() throws InterruptedException {
        // Fails once the budget is spent. Otherwise it sleeps 20 ms of real time and then idles
        // the main looper.
        assertTrue(++waits < 500);
        Thread.sleep(20);
        TestUtil.idle();
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<String>();
        for (Object item : items) {
            // Anything that is not a Music must be a MusicSet, or the cast throws.
            names.add(item instanceof Music ? ((Music) item).getTitle() : ((MusicSet) item).getName());
        }
        return names;
    }

    private void dragDown(Class<?> type, int position) {
        View row = row(type, position);
        float y = row.getTop() + row.getHeight() / 2f;
        // Four events with y stepping 0.8 row heights: down at the row's centre, two moves, then
        // up 2.4 row heights lower. Coordinates are in the parent, since getTop is
        // parent-relative.
        for (int i = 0; i < 4; i++, y += row.getHeight() * 0.8f) {
            ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i < 3 ? 2 : 1, 9, y, 0));
            // One second of looper time after each event lets delayed handling of the touch run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        TestUtil.idle();
    }

    @Test
    public void createRefuseReorderRename() {
        screen(new MainPlaylistFragment());
        assertEquals(R.drawable.ic_favourite, shadowOf(((ImageView) view(MainPlaylistFragment.class, R.id.list_favourite_image)).getDrawable()).getCreatedFromResId());
        click(view(MainPlaylistFragment.class, R.id.main_playlist_add));
        // A blank name, then Road which already exists, then Trip. Only Trip is added, which gives
        // the count of 2 below.
        name(" ");
        name("Road");
        name("Trip");
        assertEquals(" ( 2 )", ((TextView) view(MainPlaylistFragment.class, R.id.main_list_artist)).getText());
        // The drag leaves Trip ahead of Road, so the first playlist renamed below is Trip and the
        // result reads Way, Road.
        dragDown(MainPlaylistFragment.class, 1);
        menu(SongMenuFragment.newInstance(library.getPlaylists(false).get(0)), R.string.list_rename);
        name("Way");
        assertEquals(asList("Way", "Road"), names(library.getPlaylists(false)));
    }

    @Test
    public void addSongsThenDragThem() {
        library.addToPlaylist(songs.get(1).getId(), road.getId());
        screen(AddToListFragment.newInstance(road));
        // Morning is already in Road, so select-all counts only the other three songs.
        click(view(AddToListFragment.class, R.id.main_info_selectall));
        assertEquals("3 selected", ((TextView) view(AddToListFragment.class, R.id.main_info_tip)).getText());
        // Clicking row 3 leaves Noon out of the save. The saved songs follow Morning in the order
        // Evening, Night.
        click(row(AddToListFragment.class, 3));
        click(view(AddToListFragment.class, R.id.main_info_save));
        assertEquals(asList("Morning", "Evening", "Night"), names(library.getMusicList(road)));
        screen(MusicListFragment.newInstance(road));
        // Dragging row 0, Morning, moves it one place, below Evening.
        dragDown(MusicListFragment.class, 0);
        assertEquals(asList("Evening", "Morning", "Night"), names(library.getMusicList(road)));
    }

    @Test
    public void addFromMenusAndCountFavourites() {
        menu(MusicMenuFragment.newInstance(songs.get(0), albumTwo), R.string.add_to);
        addTo(1);
        menu(SongMenuFragment.newInstance(albumTwo), R.string.add_to);
        addTo(2);
        assertEquals(asList("Evening", "Night"), names(library.getMusicList(road)));
        menu(MusicMenuFragment.newInstance(songs.get(0), albumTwo), R.string.add_to);
        // Evening is already in Road, so this add is refused with the list_contains_music toast.
        addTo(2);
        toast(R.string.list_contains_music);
        screen(new MainPlaylistFragment());
        assertEquals("1 songs", ((TextView) view(MainPlaylistFragment.class, R.id.list_favourite_artist)).getText());
    }

    @Test
    public void removeSongsAndSetRingtone() {
        library.addToPlaylist(songs, road);
        library.updatePlayRecord(songs.get(0).getId(), 1, 1000L);
        menu(MusicMenuFragment.newInstance(songs.get(1), road), R.string.dlg_remove);
        assertEquals(asList("Evening", "Night", "Noon"), names(library.getMusicList(road)));
        // In the -2 set's menu, remove clears Evening's play record, so that set empties.
        menu(MusicMenuFragment.newInstance(songs.get(0), new MusicSet(-2)), R.string.dlg_remove);
        assertEquals(0, library.getMusicCount(-2));
        menu(MusicMenuFragment.newInstance(songs.get(0), albumTwo), R.string.dlg_ringtone);
        toast(R.string.dlg_ringtone_success);
    }

    @Test
    public void albumArtworkShowsInTheAlbumList() throws Exception {
        File picture = folder.newFile("cover.png");
        // An 8x6 picture. Its height of 6 is what the wait loop below looks for in row 1's bitmap.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        menu(SongMenuFragment.newInstance(albumTwo), R.string.dlg_manage_artwork);
        click(dialog(0));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returns the picture's file URI as the result of the pick the dialog click started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent(null, Uri.fromFile(picture)));
        screen(AlbumFragment.newInstanceById(-5));
        ImageView image = (ImageView) row(AlbumFragment.class, 1).findViewById(R.id.music_item_album);
        while (((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() != 6) {
            settle();
        }
    }

    @Test
    public void deleteAPlaylist() {
        library.addToPlaylist(songs, road);
        menu(SongMenuFragment.newInstance(road), R.string.list_delete);
        click(dialog(R.id.dialog_button_ok));
        // One sum checks both: the playlist is gone and it holds no songs.
        assertEquals(0, library.getPlaylists(false).size() + library.getMusicCount(road.getId()));
    }

    @Test
    public void batchEditAddsToPlaylistAndDeletes() throws Exception {
        screen(MusicListFragment.newInstance(albumTwo));
        click(view(MusicListFragment.class, R.id.music_more));
        click(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_betch_edit));
        // From here, activity is the ActivityEdit built from the intent MainActivity started, so
        // view and dialog search its fragments.
        activity = Robolectric.buildActivity(ActivityEdit.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        click(activity.findViewById(R.id.main_info_selectall));
        click(activity.findViewById(R.id.edit_add));
        addTo(2);
        assertEquals(asList("Evening", "Night"), names(library.getMusicList(road)));
        ListView list = (ListView) activity.findViewById(R.id.edit_list);
        // Together, the single-file toast and the one remaining row show that this click leaves
        // one song selected for deletion.
        list.performItemClick(null, 1, 1);
        click(activity.findViewById(R.id.edit_delete));
        click(dialog(R.id.dialog_button_ok));
        // Polls with settle until the exact toast text appears.
        while (!"1 files deleted".equals(ShadowToast.getTextOfLatestToast())) {
            settle();
        }
        TestUtil.runService();
        assertEquals(1, list.getCount());
    }

    @Test
    public void setMenuItemsFollowTheSetId() {
        int play = R.string.operation_play;
        int queue = R.string.operation_enqueue;
        int share = R.string.slidingmenu_share;
        // Item 0 only lists the menus. The -2 set offers play, enqueue and add to; set 1 offers
        // play, enqueue and share; a -6 set with a path offers all six items.
        assertEquals(asList(play, queue, R.string.add_to), menu(SongMenuFragment.newInstance(new MusicSet(-2)), 0));
        assertEquals(asList(play, queue, share), menu(SongMenuFragment.newInstance(new MusicSet(1)), 0));
        assertEquals(asList(play, queue, R.string.add_to, R.string.dlg_manage_artwork, share, R.string.equize_edit_delete),
                menu(SongMenuFragment.newInstance(new MusicSet(-6, "/a")), 0));
    }
}
