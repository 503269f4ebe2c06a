package com.prisario.music.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisario.music.TestUtil;
import com.prisario.music.activity.ActivitySleep;
import com.prisario.music.activity.LockScreenActivity;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.menu.ConfirmDialogFragment;
import com.prisario.music.menu.CurrentListFragment;
import com.prisario.music.model.lock.LockRightLayout;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.model.player.PlayQueue;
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

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private List<Music> songs;
    private MainActivity activity;
    private MusicPlayer player;
    private PlayQueue queue;

    @Before
    public void setUp() {
        songs = TestUtil.scanSongs(folder.getRoot());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.goBack();
        TestUtil.idle();
        player = MyApplication.instance.getPlayer();
        queue = MyApplication.instance.getPlayQueue();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestUtil.runService();
    }

    private String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Plays all songs from the main screen and opens the queue dialog. */
    private CurrentListFragment playAndOpenQueue() {
        click(R.id.main_local_play);
        click(R.id.main_list);
        return find(CurrentListFragment.class);
    }

    private <T> T find(Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void miniBarShowsTheSongAndControlsPlayback() {
        click(R.id.main_local_play);
        assertTrue(player.isPlaying());
        assertEquals("Evening", text(activity, R.id.main_music_title));
        assertEquals(R.drawable.th_music_small, shadowOf(((ImageView) activity.findViewById(R.id.main_music_album)).getDrawable()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.main_play_pause).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((ProgressBar) activity.findViewById(R.id.main_music_progress)).getProgress() > 0);
        click(R.id.main_play_pause);
        assertFalse(player.isPlaying());
        assertFalse(activity.findViewById(R.id.main_play_pause).isSelected());
        click(R.id.main_next);
        assertEquals("Morning", text(activity, R.id.main_music_title));
        assertEquals(1, songs.indexOf(queue.getCurrentMusic()));
    }

    @Test
    public void queueDialogPlaysRemovesCyclesModesAndClears() {
        CurrentListFragment dialog = playAndOpenQueue();
        View view = dialog.getView();
        ListView list = (ListView) view.findViewById(R.id.current_list_listview);
        shadowOf(list).performItemClick(2);
        TestUtil.runService();
        assertEquals("Night", queue.getCurrentMusic().getTitle());
        String title = text(view, R.id.current_list_title);
        assertTrue(title, title.startsWith(activity.getString(R.string.mode_loop)) && title.endsWith("(4)"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.current_list_remove).performClick();
        TestUtil.runService();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Night", queue.getCurrentMusic().getTitle());

        view.findViewById(R.id.current_list_mode).performClick();
        TestUtil.runService();
        assertEquals(activity.getString(R.string.mode_shuffle) + " (3)", text(view, R.id.current_list_title));
        for (int i = 0; i < 2; i++) {
            view.findViewById(R.id.current_list_mode).performClick();
            TestUtil.runService();
        }
        assertEquals(activity.getString(R.string.mode_single), text(view, R.id.current_list_title));
        click(R.id.main_next);
        assertEquals("Night", queue.getCurrentMusic().getTitle());

        view.findViewById(R.id.current_list_delete).performClick();
        TestUtil.idle();
        find(ConfirmDialogFragment.class).getView().findViewById(R.id.dialog_button_ok).performClick();
        TestUtil.runService();
        assertEquals(0, queue.size());
        assertFalse(player.isPlaying());
    }

    @Test
    public void sleepTimerCountsDownAndPauses() {
        click(R.id.main_local_play);
        click(R.id.menu_sleep);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivitySleep sleep = Robolectric.buildActivity(ActivitySleep.class, request).setup().get();
        ListView choices = (ListView) ((ViewGroup) sleep.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(choices).performItemClick(1);
        shadowOf(activity).receiveResult(request, shadowOf(sleep).getResultCode(), shadowOf(sleep).getResultIntent());
        TestUtil.runService();
        assertTrue(text(activity, R.id.menu_sleep_time).matches("00:59|01:00"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(player.isPlaying());
    }

    @Test
    public void exitStopsPlaybackAndClosesTheScreens() {
        click(R.id.main_local_play);
        click(R.id.menu_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenOffWhilePlayingOpensTheLockScreenThatSlidesAway() {
        click(R.id.main_local_play);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        assertEquals("Evening", text(lock, R.id.lock_title));
        LockRightLayout root = (LockRightLayout) lock.findViewById(R.id.lock_root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 400, 0));
        for (int x = 40; x <= 400; x += 40) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 400, 400, 0));
        for (int i = 0; i < 100 && !lock.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.computeScroll();
        }
        assertTrue(lock.isFinishing());
    }
}
