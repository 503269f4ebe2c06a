/*
 * Executes playback commands on the application's player and queue inside a started service.
 * Screens call the static helpers, which pack an action and its extras into an Intent for
 * startService. onStartCommand hands every such Intent to handle, which runs on the main thread,
 * changes the queue or player, and then announces the result through MyApplication. The service
 * also owns the sleep timer and a screen-off receiver, both tied to its lifetime from onCreate to
 * onDestroy.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.prisario.music.activity.LockScreenActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.equalizer.EqualizerModel;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.model.player.PlayMode;
import com.prisario.music.model.player.PlayQueue;

import java.util.Collections;
import java.util.Random;

/**
 * The started service that carries out every playback command. Screens send commands through the
 * static helpers; the service acts on the application's player and queue.
 */
public class MusicPlayService extends Service {
    /**
     * Actions sent through the helpers below; the remaining actions are matched as string literals
     * in handle and sent with sendAction.
     */
    private static final String ACTION_PLAY = "music_action_play";
    private static final String ACTION_PLAY_AT = "music_action_play_at";
    private static final String ACTION_ENQUEUE = "music_action_enqueue";
    private static final String ACTION_MOVE = "music_action_move";
    private static final String ACTION_REMOVE = "music_action_remove";
    private static final String ACTION_REFRESH = "music_action_refresh";
    /**
     * value carries a queue position, a seek position, a sleep length in minutes or, for a move,
     * the from position.
     */
    private static final String EXTRA_VALUE = "value";
    private static final String EXTRA_MUSIC = "music";
    private static final String EXTRA_SET = "set";
    private static final String EXTRA_TO = "to";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sleepTask = new SleepTask();
    private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver();

    public static void sendAction(Context context, String action) {
        // Used for actions with no extras, such as the literal play-pause and next commands.
        context.startService(new Intent(context, MusicPlayService.class).setAction(action));
    }

    public static void sendAction(Context context, String action, int value) {
        context.startService(new Intent(context, MusicPlayService.class).setAction(action).putExtra(EXTRA_VALUE, value));
    }

    public static void sendAction(Context context, String action, Music music) {
        context.startService(new Intent(context, MusicPlayService.class).setAction(action).putExtra(EXTRA_MUSIC, music));
    }

    /** The set becomes the queue and the song plays; a null song starts the set. */
    public static void playMusic(Context context, MusicSet set, Music music) {
        // Set and song travel as serializable extras; handle reads them back as MusicSet and
        // Music.
        context.startService(new Intent(context, MusicPlayService.class).setAction(ACTION_PLAY)
                .putExtra(EXTRA_SET, set).putExtra(EXTRA_MUSIC, music));
    }

    public static void playAt(Context context, int index) {
        sendAction(context, ACTION_PLAY_AT, index);
    }

    public static void enqueue(Context context, Music music) {
        sendAction(context, ACTION_ENQUEUE, music);
    }

    public static void enqueue(Context context, MusicSet set) {
        context.startService(new Intent(context, MusicPlayService.class).setAction(ACTION_ENQUEUE).putExtra(EXTRA_SET, set));
    }

    public static void moveMusic(Context context, int from, int to) {
        context.startService(new Intent(context, MusicPlayService.class).setAction(ACTION_MOVE)
                .putExtra(EXTRA_VALUE, from).putExtra(EXTRA_TO, to));
    }

    public static void removeMusic(Context context, Music music) {
        sendAction(context, ACTION_REMOVE, music);
    }

    /** Every screen reloads its data. */
    public static void refreshData(Context context) {
        sendAction(context, ACTION_REFRESH);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The stored equalizer applies to the player's session from the first song on.
        EqualizerModel.getInstance();
        // Registered in code because screen-off broadcasts are only delivered to receivers
        // registered at runtime.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending sleep timer so it cannot fire after the service ends.
        handler.removeCallbacks(sleepTask);
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent, or one without an action, does nothing. START_NOT_STICKY keeps the system
        // from restarting the service after killing it.
        if (intent != null && intent.getAction() != null) {
            handle(intent);
        }
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        MyApplication app = MyApplication.instance;
        MusicPlayer player = app.getPlayer();
        PlayQueue queue = player.getPlayQueue();
        // Every extra is read up front; missing ones give null or 0, and each action uses only the
        // ones it needs.
        Music music = (Music) intent.getSerializableExtra(EXTRA_MUSIC);
        MusicSet set = (MusicSet) intent.getSerializableExtra(EXTRA_SET);
        int value = intent.getIntExtra(EXTRA_VALUE, 0);
        switch (intent.getAction()) {
            case ACTION_PLAY:
                // A null song makes setQueue pick the first song of the set.
                queue.setQueue(set, MusicLibrary.getInstance().getMusicList(set), music);
                // Announced before play, so listeners see the new queue by the time the song
                // change arrives.
                app.notifyQueueChanged();
                player.play(queue.getCurrentIndex());
                break;
            case ACTION_PLAY_AT:
                // An out-of-range position stops playback instead of playing.
                player.play(value);
                break;
            case ACTION_ENQUEUE:
                // A single song takes precedence over a set; songs already queued are skipped.
                queue.enqueue(music != null ? Collections.singletonList(music) : MusicLibrary.getInstance().getMusicList(set));
                app.notifyQueueChanged();
                break;
            case ACTION_MOVE:
                queue.moveMusic(value, intent.getIntExtra(EXTRA_TO, 0));
                break;
            case ACTION_REMOVE:
                // Whether music was playing decides whether the new current song starts or the
                // player stops.
                boolean playing = player.isPlaying();
                // Only removing the current song touches the player. With [A, B, C] and B current,
                // removing B makes C current: C starts if B was playing; otherwise the player
                // stops and listeners hear of C.
                if (queue.removeMusic(music)) {
                    if (playing) {
                        player.play(queue.getCurrentIndex());
                    } else {
                        player.stop();
                        app.notifyMusicChanged(queue.getCurrentMusic());
                    }
                }
                app.notifyQueueChanged();
                break;
            case ACTION_REFRESH:
                app.notifyLibraryChanged();
                break;
            case "music_action_play_pause":
                player.playPause();
                break;
            case "music_action_next":
                player.next();
                break;
            case "music_action_previous":
                player.previous();
                break;
            case "music_action_seek":
                player.seekTo(value);
                break;
            case "music_action_clear":
                player.stop();
                // Stopped before clearing so the player no longer holds a song of the emptied
                // queue; the song announced afterwards is the empty song.
                queue.clear();
                app.notifyQueueChanged();
                app.notifyMusicChanged(queue.getCurrentMusic());
                break;
            case "music_action_next_with_random":
                // Sets SHUFFLE through the player so the mode is also stored and announced; on an
                // empty queue only the mode changes.
                player.setPlayMode(PlayMode.SHUFFLE);
                if (queue.size() > 0) {
                    // Picks any position at random, which can be the current one.
                    player.play(new Random().nextInt(queue.size()));
                }
                break;
            case "opraton_action_change_mode":
                player.changeMode();
                app.notifyQueueChanged();
                break;
            case "opraton_action_change_favourite":
                // Needs a non-null song extra.
                toggleFavourite(music);
                // The current song is announced again so screens redraw its favourite mark.
                app.notifyMusicChanged(queue.getCurrentMusic());
                app.notifyLibraryChanged();
                break;
            case "opraton_action_update_music":
                app.notifyMusicChanged(queue.getCurrentMusic());
                break;
            case "opraton_action_update_music_queue":
                app.notifyQueueChanged();
                break;
            case "opraton_action_sleep":
                handler.removeCallbacks(sleepTask);
                if (value > 0) {
                    // value is in minutes: 30 gives 1,800,000 ms, and 0 or less only cancels the
                    // pending timer.
                    handler.postDelayed(sleepTask, value * 60000L);
                }
                break;
            default:
                break;
        }
    }

    private static void toggleFavourite(Music music) {
        MusicLibrary library = MusicLibrary.getInstance();
        // Favourites are playlist id 1, so toggling adds the song to that list or removes it.
        if (library.isFavourite(music.getId())) {
            library.removeFromPlaylist(music.getId(), 1);
        } else {
            library.addToPlaylist(music.getId(), 1);
        }
    }

    /** Pauses playback when the sleep timer ends. */
    private static final class SleepTask implements Runnable {
        @Override
        public void run() {
            // Pauses without stopping, so playPause resumes where the song was.
            MyApplication.instance.getPlayer().pause();
        }
    }

    /** Opens the lock screen when the screen turns off while music plays. */
    private static final class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lock screen is only opened while a song plays.
            if (MyApplication.instance.getPlayer().isPlaying()) {
                context.startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
