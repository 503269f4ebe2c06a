/*
 * Application object that builds the skin and the player at start-up and fans events out to every
 * registered PlayerStateListener. The player owns the play queue, and getPlayQueue only forwards
 * to it. Every notify method walks a copy of listeners, so a listener may add or remove itself
 * inside a callback without a ConcurrentModificationException. Skin changes and exit walk a copy
 * of the live activities in the same way.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.prisario.music.entity.Music;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: it holds the player, the play queue, the current skin and the listeners that
 * hear the player's events.
 */
public class MyApplication extends Application {
    /**
     * Assigned in onCreate; code that reads it earlier gets null.
     */
    public static MyApplication instance;

    public SkinTheme skinTheme;
    public final List<PlayerStateListener> listeners = new ArrayList<PlayerStateListener>();
    /**
     * The live screens; notifySkinChanged and exit are the only readers here, and both walk a
     * copy.
     */
    final List<BaseActivity> activities = new ArrayList<BaseActivity>();
    private MusicPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        skinTheme = SkinManager.createSkinTheme(this);
        // Created after the skin, and getPlayQueue depends on it, so neither can be used before
        // onCreate has run.
        player = new MusicPlayer(this);
    }

    public MusicPlayer getPlayer() {
        return player;
    }

    public PlayQueue getPlayQueue() {
        return player.getPlayQueue();
    }

    /** Builds the skin from the stored settings and has every live screen apply it. */
    public void notifySkinChanged() {
        skinTheme = SkinManager.createSkinTheme(this);
        // Iterating a copy lets a screen leave the list while it applies the skin.
        for (BaseActivity activity : new ArrayList<BaseActivity>(activities)) {
            activity.applySkin();
        }
    }

    private List<PlayerStateListener> copyListeners() {
        return new ArrayList<PlayerStateListener>(listeners);
    }

    public void notifyMusicChanged(Music music) {
        for (PlayerStateListener listener : copyListeners()) {
            listener.onCurrentMusicChanged(music);
        }
    }

    public void notifyPlayingChanged(boolean playing) {
        for (PlayerStateListener listener : copyListeners()) {
            listener.onPlayingChanged(playing);
        }
    }

    public void notifyProgressChanged() {
        for (PlayerStateListener listener : copyListeners()) {
            listener.onProgressChanged();
        }
    }

    public void notifyPlayModeChanged(int mode) {
        for (PlayerStateListener listener : copyListeners()) {
            // Each listener receives the mode first and then the title refresh, before the next
            // listener is called.
            listener.onPlayModeChanged(mode);
            listener.updateModeAndTitle();
        }
    }

    public void notifyQueueChanged() {
        for (PlayerStateListener listener : copyListeners()) {
            listener.onPlaylistChanged();
        }
    }

    public void notifyLibraryChanged() {
        for (PlayerStateListener listener : copyListeners()) {
            listener.onMusicListChanged();
        }
    }

    /** Stops playback and the service and closes every screen of the app. */
    public void exit() {
        // Playback stops before the service is stopped, and the screens close last.
        player.stop();
        stopService(new android.content.Intent(this, MusicPlayService.class));
        // Iterating a copy matters here because finishing a screen may remove it from the list.
        for (BaseActivity activity : new ArrayList<BaseActivity>(activities)) {
            activity.finish();
        }
    }
}
