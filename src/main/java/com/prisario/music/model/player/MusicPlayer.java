/*
 * Drives one MediaPlayer through the queue's songs and reports every change through
 * MyApplication's notify methods. play loads and starts a song by queue position. The other
 * controls (next, previous, playPause and the completion callback) all end up in play, pause or
 * stop. The prepared flag is the shared state that gates every MediaPlayer call needing a loaded
 * song. onPlayingChanged and tick keep a single half-second progress chain running on the main
 * thread, and only while a song plays.
 */
package com.prisario.music.model.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.util.AppSettings;

import java.util.Random;

/**
 * Plays the queue's songs with a MediaPlayer and tells MyApplication's listeners what happens:
 * the song, playing or paused, the position (ticking while playing) and the play mode.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener {
    /**
     * Milliseconds between progress reports while playing, so listeners hear about two a second.
     */
    private static final long TICK = 500;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final PlayQueue playQueue = new PlayQueue(new Random());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Ticker(this);
    /**
     * True only between a successful prepare and the next reset or stop; MediaPlayer's position,
     * pause and stop calls are only valid in that window.
     */
    private boolean prepared;

    public MusicPlayer(Context context) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        // A stored mode id that matches no PlayMode comes back as LOOP.
        playQueue.setPlayMode(PlayMode.valueOf(AppSettings.getInstance().getPlayMode()));
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    /** Plays the queue's song at that position; -1 stops. */
    public void play(int index) {
        // Out of range covers -1 from an empty queue or from ORDER mode passing the last song; for
        // example, index 3 in a three-song queue stops playback.
        if (index < 0 || index >= playQueue.size()) {
            stop();
            return;
        }
        playQueue.setCurrentIndex(index);
        Music music = playQueue.getCurrentMusic();
        // Cleared before reset so that a failing load leaves the player marked unprepared.
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            // prepare is synchronous, so the song is fully loaded before start runs.
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
            // The play record is only written once start was reached, so a song that failed to
            // load is not counted.
            MusicLibrary.getInstance().updatePlayRecord(music.getId(), 1, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners hear the new song even when loading failed; onPlayingChanged then reports not
        // playing.
        MyApplication.instance.notifyMusicChanged(music);
        onPlayingChanged();
    }

    public void playPause() {
        // Not prepared means stopped or failed, so the current song reloads from its start; with
        // an empty queue the index is -1 and play stops instead.
        if (!prepared) {
            play(playQueue.getCurrentIndex());
        } else if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            // Resumes from the paused position without reloading.
            mediaPlayer.start();
            onPlayingChanged();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            onPlayingChanged();
        }
    }

    public void next() {
        play(playQueue.getNextIndex());
    }

    public void previous() {
        play(playQueue.getPreviousIndex());
    }

    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
            MyApplication.instance.notifyProgressChanged();
        }
    }

    public void stop() {
        if (prepared) {
            // stop is only valid on a loaded MediaPlayer, so an unprepared one is only marked.
            mediaPlayer.stop();
        }
        prepared = false;
        onPlayingChanged();
    }

    public void changeMode() {
        // Cycles SINGLE, LOOP, SHUFFLE, ORDER and back to SINGLE, saving and announcing the
        // result.
        setPlayMode(playQueue.getPlayMode().next());
    }

    public void setPlayMode(PlayMode mode) {
        playQueue.setPlayMode(mode);
        AppSettings.getInstance().setPlayMode(mode.getId());
        MyApplication.instance.notifyPlayModeChanged(mode.getId());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Moves on as the mode says: SINGLE replays the same song, and ORDER stops after the last
        // one.
        next();
    }

    private void onPlayingChanged() {
        // Dropping any pending tick first keeps at most one tick chain alive, however often this
        // runs.
        handler.removeCallbacks(ticker);
        if (isPlaying()) {
            handler.postDelayed(ticker, TICK);
        }
        MyApplication.instance.notifyPlayingChanged(isPlaying());
    }

    void tick() {
        // The chain ends by itself on the first tick after playback stops, since nothing is
        // reposted.
        if (isPlaying()) {
            MyApplication.instance.notifyProgressChanged();
            handler.postDelayed(ticker, TICK);
        }
    }

    private static final class Ticker implements Runnable {
        private final MusicPlayer player;

        Ticker(MusicPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            player.tick();
        }
    }
}
