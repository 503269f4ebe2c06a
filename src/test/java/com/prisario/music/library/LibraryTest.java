/*
 * Exercises the music library singleton end to end under Robolectric. Each test scans a fresh
 * temporary folder of sample songs and builds MainActivity on that library. It then drives the
 * library directly or through UI pieces such as sort popups, a confirm dialog and MusicPlayService
 * actions. Assertions compare ordered title lists, set counts and the main screen's counter texts.
 * When an action goes through the service, TestUtil.runService is called before asserting.
 * TestUtil.idle lets the main looper finish pending UI work.
 */
package com.prisario.music.library;

import android.view.View;
import android.widget.TextView;

import com.prisario.music.TestUtil;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.AlbumSortPopup;
import com.prisario.music.menu.ConfirmDialogFragment;
import com.prisario.music.menu.MusicSortPopup;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.style.musicpro.playerpro.music.musicstare.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * A new folder per test, so files deleted or re-dated in one test never reach another test's
     * scan.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Scan order as the first test asserts: index 0 Evening, 1 Morning, 2 Night, 3 Noon. The other
     * tests pick songs by these positions.
     */
    private List<Music> songs;
    private MusicLibrary library;
    private MainActivity activity;

    @Before
    public void setUp() {
        songs = TestUtil.scanSongs(folder.getRoot());
        library = MusicLibrary.getInstance();
        // Built after the scan, so the counters checked in the first test are read from the four
        // scanned songs once the looper is idle.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
    }

    /**
     * Keeps list order, so every equality check on the result also pins the sort order.
     */
    private static List<String> titles(List<Music> list) {
        List<String> titles = new ArrayList<String>();
        for (Music music : list) {
            titles.add(music.getTitle());
        }
        return titles;
    }

    /**
     * Casts to TextView, so an id of any other view type fails with ClassCastException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanFillsTheLibraryThatTheMainScreenCounts() {
        assertEquals(Arrays.asList("Evening", "Morning", "Night", "Noon"), titles(songs));
        assertEquals("Anna", songs.get(1).getArtist());
        assertEquals("Album One", songs.get(1).getAlbum());
        // The counter order matches the ids: 4 songs, 2 albums, 2 artists, 1 genre, 2 folders.
        assertEquals(Arrays.asList("4", "2", "2", "1", "2"), Arrays.asList(text(R.id.main_local_count),
                text(R.id.main_album_count), text(R.id.main_artist_count), text(R.id.main_genre_count), text(R.id.main_folder_count)));
    }

    @Test
    public void rescanKeepsIdsAndPlaylistsAndDropsSongsWhoseFilesAreGone() {
        library.addToPlaylist(songs.get(1).getId(), 1);
        // Wrapped in assertTrue so a failed delete stops the test instead of letting the rescan
        // see no change.
        assertTrue(new File(songs.get(0).getPath()).delete());
        List<Music> after = TestUtil.scan(folder.getRoot());
        assertEquals(Arrays.asList("Morning", "Night", "Noon"), titles(after));
        // The rescan list starts with Morning, the same song as songs.get(1), so equal ids show
        // the song kept its id. Its playlist-1 entry is also still there, as isFavourite shows.
        assertEquals(songs.get(1).getId(), after.get(0).getId());
        assertTrue(library.isFavourite(songs.get(1).getId()));
    }

    @Test
    public void setsListTheirSongsAndFollowTheSortPopups() {
        List<MusicSet> albums = library.querySets(-5);
        assertEquals("Album One", albums.get(0).getName());
        assertEquals(2, albums.get(0).getCount());
        assertEquals(Arrays.asList("Morning", "Noon"), titles(library.getMusicList(albums.get(0))));
        // Evening's parent directory. The -6 set built from this path lists Evening and Night,
        // which matches the two folders counted in the first test.
        String folderPath = new File(songs.get(0).getPath()).getParent();
        assertEquals(Arrays.asList("Evening", "Night"), titles(library.getMusicList(new MusicSet(-6, folderPath))));
        assertEquals("Album Two", library.queryAlbumsByArtist("Ben").get(0).getName());
        assertEquals(2, library.querySets(-4).get(0).getCount());

        View anchor = activity.findViewById(R.id.main_menu);
        new MusicSortPopup(activity).showAt(anchor, anchor);
        // The popup is reached through the application shadow's latest popup window. The reversed
        // song order is checked only after runService.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_reverse).performClick();
        TestUtil.runService();
        assertEquals(Arrays.asList("Noon", "Night", "Morning", "Evening"), titles(library.getAllMusic()));
        new AlbumSortPopup(activity).showAt(anchor, anchor);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_reverse).performClick();
        // No runService is called here; the album order is asserted right after the click.
        assertEquals("Album Two", library.querySets(-5).get(0).getName());
    }

    @Test
    public void playlistsRefuseDuplicatesAndKeepTheirOrder() {
        MusicSet list = library.createPlaylist("Road");
        assertTrue(library.isPlaylistExist("Road"));
        // The same id twice: the first add returns true and the repeat returns false.
        assertTrue(library.addToPlaylist(songs.get(0).getId(), list.getId()));
        assertFalse(library.addToPlaylist(songs.get(0).getId(), list.getId()));
        assertTrue(library.addToPlaylist(new MusicSet(-5, "Album One"), list));
        // A set or list add returns true when any song is new. Here only Night is new, so the
        // order becomes Evening, then Morning and Noon from Album One, then Night appended.
        assertTrue(library.addToPlaylist(songs, list));
        assertEquals(Arrays.asList("Evening", "Morning", "Noon", "Night"), titles(library.getMusicList(list)));
        List<Music> reversed = library.getMusicList(list);
        Collections.reverse(reversed);
        // The whole reversed list is saved, and getMusicList then returns that order.
        library.saveMusicOrder(list.getId(), reversed);
        assertEquals(Arrays.asList("Night", "Noon", "Morning", "Evening"), titles(library.getMusicList(list)));
        // Removing Night leaves 3 songs. Road is the only entry of getPlaylists(false) at this
        // point.
        library.removeFromPlaylist(songs.get(2).getId(), list.getId());
        assertEquals(3, library.getPlaylists(false).get(0).getCount());

        MusicSet second = library.createPlaylist("Work");
        library.savePlaylistOrder(Arrays.asList(second, list));
        List<MusicSet> playlists = library.getPlaylists(true);
        // getPlaylists(true) puts playlist 1 ahead of the saved order Work, Road.
        assertEquals(Arrays.asList(1, second.getId(), list.getId()),
                Arrays.asList(playlists.get(0).getId(), playlists.get(1).getId(), playlists.get(2).getId()));
    }

    @Test
    public void favouritesAndRecentSetsFollowPlaysAndTheFavouriteAction() {
        MusicPlayService.sendAction(activity, "opraton_action_change_favourite", songs.get(3));
        TestUtil.runService();
        assertTrue(library.isFavourite(songs.get(3).getId()));
        // Playlist 1 now holds exactly the song the favourite action was sent for.
        assertEquals(1, library.getMusicCount(1));

        library.updatePlayRecord(songs.get(0).getId(), 1, 1000);
        library.updatePlayRecord(songs.get(2).getId(), 1, 2000);
        // Night's record has the larger last value (2000 against 1000) and is listed first.
        assertEquals(Arrays.asList("Night", "Evening"), titles(library.getMusicList(new MusicSet(-2))));
        // Calling with 0 and -1 takes Night out of the -2 set, leaving only Evening.
        library.updatePlayRecord(songs.get(2).getId(), 0, -1);
        assertEquals(Arrays.asList("Evening"), titles(library.getMusicList(new MusicSet(-2))));
        library.resetPlaylist(0, 0L, -1);
        assertEquals(0, library.getMusicCount(-2));

        // Noon's file is dated a minute ahead, so after the rescan it heads the -3 set.
        assertTrue(new File(songs.get(3).getPath()).setLastModified(System.currentTimeMillis() + 60000));
        TestUtil.scan(folder.getRoot());
        assertEquals("Noon", library.getMusicList(new MusicSet(-3)).get(0).getTitle());
    }

    @Test
    public void deletingAFileRemovesTheSong() {
        ConfirmDialogFragment.newInstanceForMusic(songs.get(0)).show(activity.getSupportFragmentManager(), "confirm");
        // Lets the show transaction commit, so findFragmentByTag and getView find the dialog.
        TestUtil.idle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm");
        dialog.getView().findViewById(R.id.dialog_button_ok).performClick();
        TestUtil.runService();
        assertFalse(new File(songs.get(0).getPath()).exists());
        // The -1 count drops from four to three once Evening's file is gone.
        assertEquals(3, library.getCount(-1));
    }
}
