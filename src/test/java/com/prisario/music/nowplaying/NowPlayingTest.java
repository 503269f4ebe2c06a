/*
 * Tests the now-playing screen and desk lyrics under Robolectric against the application's shared
 * play queue and player. setUp writes three sample WAV files, scans them into songs, then writes a
 * lyric file for Song1. Tests play a queue index through MusicPlayService, build MusicPlayActivity
 * and advance the main looper. They then drive the pager, seek bar, favourite and detail buttons,
 * lyric views, queue page or DeskLrcService. seek waits out a progress tick so lyric views reflect
 * the new position.
 */
package com.prisario.music.nowplaying;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.TestUtil;
import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.model.player.PlayMode;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AppSettings;
import com.prisario.music.view.recycle.ItemTouchCallback;
import com.prisario.music.view.recycle.RecyclerViewPager;
import com.prisario.stub.MediaStoreStub;
import com.style.musicpro.playerpro.music.musicstare.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled by setUp. Index 0 is Song1, the song the lyric and details tests rely on.
     */
    private final List<Music> songs = new ArrayList<Music>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application's own queue, so what setQueue puts here is what the service plays and the
     * screen shows.
     */
    private final PlayQueue queue = MyApplication.instance.getPlayQueue();
    private MusicPlayActivity activity;

    @Before
    public void setUp() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // Song1 to Song3. The details test expects each to show 00:10 and 80.04 kB.
            MediaStoreStub.writeSampleWav(new File(folder.getRoot(), "Song" + i + ".wav"), 10000);
        }
        songs.addAll(TestUtil.scan(folder.getRoot()));
        // Two tags on one line, out of time order, and a tag that is no time.
        Files.write(new File(folder.getRoot(), "Song1.lrc").toPath(), "[ti:One]\n[00:03.00][00:01.00]la\n[00:02.00]verse\n".getBytes());
    }

    /** Plays the queue's song at the index and opens the player screen, laid out. */
    private <T extends View> T open(int index, int id) {
        play(index);
        activity = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
        // Laid out and settled before the lookup, so the returned view has its size.
        frames();
        return activity.findViewById(id);
    }

    private void play(int index) {
        // No set is given. songs.get(index) marks the current song before playAt starts it.
        queue.setQueue(null, songs, songs.get(index));
        MusicPlayService.playAt(app, index);
        TestUtil.runService();
    }

    private static void frames() {
        TestUtil.idle();
        // Runs what is ready, advances one second for delayed posts, then runs what those posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestUtil.idle();
    }

    /** Seeks and lets the player's next progress tick report the new place (ms to ms + 500). */
    private void seek(int ms) {
        MusicPlayService.sendAction(app, "music_action_seek", ms);
        TestUtil.runService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesFollowShuffleOrderAndSettlingOnOnePlaysIt() {
        // The mode is set before the screen opens, so the pager is built in shuffle order.
        queue.setPlayMode(PlayMode.SHUFFLE);
        RecyclerViewPager pager = open(0, R.id.recycler_viewpager);
        List<Integer> order = queue.getShuffleList();
        assertEquals(3, pager.getAdapter().getItemCount());
        // The pager's position is the current song's place in the shuffle list. For example, order
        // [2, 0, 1] puts song 0 on page 1.
        assertEquals(order.indexOf(0), pager.getCurrentPosition());
        // Next page, wrapping after the third: page 1 goes to 2 and page 2 goes to 0.
        int page = (pager.getCurrentPosition() + 1) % 3;
        pager.smoothScrollToPosition(page);
        frames();
        TestUtil.runService();
        // Settling on a page plays the song the shuffle list holds at that page.
        assertEquals((int) order.get(page), queue.getCurrentIndex());
        assertEquals(songs.get(order.get(page)).getTitle(), text(R.id.music_play_title));
    }

    @Test
    public void draggingTheSeekBarSeeksThePlayer() {
        View bar = open(0, R.id.music_play_progress);
        // A single touch down at half the bar's width seeks to about 5000 ms of the 10-second
        // song. The check allows 50 ms either way.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1, 0));
        TestUtil.runService();
        assertEquals(5000, MyApplication.instance.getPlayer().getCurrentPosition(), 50);
    }

    @Test
    public void favouriteToggles() {
        View favourite = open(0, R.id.music_play_control_favourite);
        favourite.performClick();
        TestUtil.runService();
        assertTrue(favourite.isSelected());
        favourite.performClick();
        TestUtil.runService();
        assertFalse(favourite.isSelected());
    }

    @Test
    public void detailsShowTheSong() {
        open(0, R.id.music_play_control_detail).performClick();
        frames();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String details = ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
        // The message is passed first so a failure prints the whole details text.
        assertTrue(details, details.contains("Song1") && details.contains("00:10") && details.contains("80.04 kB")
                && details.contains(songs.get(0).getPath()));
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        frames();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tapOnArtShowsLyricsHighlightedAtTheTimeAndTapReturns() {
        RecyclerViewPager pager = open(0, R.id.recycler_viewpager);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        // Settles after the tap on the first page's first child, which brings up the lyric view
        // looked up next.
        frames();
        LrcView lrc = activity.findViewById(R.id.music_play_lrc);
        seek(2000);
        // Song1.lrc gives la at 1000 and 3000 and verse at 2000; the ti tag is not a line. At 2000
        // the current line is verse.
        assertEquals("verse", lrc.getCurrentLine().text);
        seek(3000);
        // The second time tag on the first lyric line becomes its own line at 3000.
        assertEquals(3000, lrc.getCurrentLine().time);
        lrc.performClick();
        frames();
        // Tapping the lyrics removes their view, so the lookup returns null.
        assertNull(activity.findViewById(R.id.music_play_lrc));
    }

    @Test
    public void lyricSearchMakesThePickedFileTheSongsLyrics() {
        // With alternate display on, the lyric view is present as soon as the screen opens.
        AppSettings.getInstance().setAlternateDisplay(true);
        LrcView lrc = open(1, R.id.music_play_lrc);
        seek(2000);
        // Song2 has no lyric file yet, so there is no current line.
        assertNull(lrc.getCurrentLine());
        activity.findViewById(R.id.play_lrc_search).performClick();
        frames();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.lrc_search_text)).setText("SONG1");
        // The upper-case query SONG1 still finds Song1.lrc as the first result, which is picked
        // below.
        dialog.findViewById(R.id.lrc_search_button).performClick();
        ListView list = (ListView) dialog.findViewById(R.id.lrc_search_list);
        shadowOf(list).performItemClick(0);
        frames();
        seek(2000);
        assertEquals("verse", lrc.getCurrentLine().text);
    }

    @Test
    public void queuePageCountsRemovesAndDragsIntoTheQueue() {
        open(0, R.id.music_play_extra).performClick();
        frames();
        assertTrue(activity.findViewById(R.id.play_extra).isShown());
        // Shows the current position over the queue size.
        assertEquals("Now playing(1/3)", text(R.id.music_play_now_playing));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        ItemTouchCallback drag = new ItemTouchCallback(null);
        // Moves the playing song from row 0 to row 1 without a real drag, so the count becomes
        // 2/3.
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        TestUtil.runService();
        assertEquals("Now playing(2/3)", text(R.id.music_play_now_playing));
        assertEquals(songs.get(0), queue.getMusicList().get(1));
        // clearView ends the move. Afterwards the queue page's musicList field equals the queue's
        // list.
        drag.clearView(list, list.findViewHolderForAdapterPosition(1));
        TestUtil.runService();
        assertEquals(queue.getMusicList(), ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(R.id.play_content), "musicList"));
        // The menu button on row 2 removes that song from the queue, leaving 2/2.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.music_item_menu).performClick();
        TestUtil.runService();
        assertEquals(2, queue.size());
        assertEquals("Now playing(2/2)", text(R.id.music_play_now_playing));
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.play_extra).isShown());
    }

    @Test
    public void deskLyricsShowTheLineWhileASongPlays() {
        ShadowSettings.setCanDrawOverlays(true);
        AppSettings.getInstance().setDeskLrcShown(true);
        play(0);
        DeskLrcService.refresh(app);
        // Only create is run, on the intent that refresh started.
        Robolectric.buildService(DeskLrcService.class, shadowOf(app).getNextStartedService()).create();
        TestUtil.idle();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        LrcView lrc = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // Keeps the last LrcView the window manager holds. If there is none, lrc stays null
            // and the assertion below throws.
            lrc = view instanceof LrcView ? (LrcView) view : lrc;
        }
        seek(1000);
        // At 1000 ms the current line is the first la.
        assertEquals("la", lrc.getCurrentLine().text);
    }
}
