/*
 * Callbacks that MyApplication's notify methods send to every listener for player and library
 * events.
 */
package com.prisario.music.activity.base;

import com.prisario.music.entity.Music;

/**
 * Player and library events, called on the main thread for each listener in
 * MyApplication.listeners.
 */
public interface PlayerStateListener {
    void onCurrentMusicChanged(Music music);

    /**
     * Receives the value given to MyApplication.notifyPlayModeChanged; updateModeAndTitle follows
     * at once on the same listener.
     */
    void onPlayModeChanged(int mode);

    void onPlayingChanged(boolean playing);

    /** The play queue changed. */
    void onPlaylistChanged();

    /** The library changed: every screen reloads its data. */
    void onMusicListChanged();

    void onServiceConnected();

    /** The play mode changed: icons and titles that show it follow. */
    void updateModeAndTitle();

    /** The play position moved; read it from the player. */
    void onProgressChanged();
}
