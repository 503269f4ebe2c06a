/*
 * Reads and writes the app's preferences in the private "settings" SharedPreferences file, one key
 * per setting, with each getter carrying its own default. One shared instance comes from
 * getInstance. Every setter goes through put, which writes one key and saves it in the background
 * with apply, so a getter called right after a setter already sees the new value.
 */
package com.prisario.music.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisario.music.activity.base.MyApplication;

/** The app's stored settings. */
public final class AppSettings {
    /**
     * Cached singleton; replaced when the application object it was built with is no longer the
     * current one.
     */
    private static AppSettings instance;
    /**
     * Captured at construction; getInstance compares it with the current MyApplication.instance.
     */
    private final Context context = MyApplication.instance;
    private final SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

    /** The settings of the running application. */
    public static synchronized AppSettings getInstance() {
        // Rebuilding on a new application object binds the preferences to the live context instead
        // of the earlier one.
        if (instance == null || instance.context != MyApplication.instance) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Picks the typed editor call from the runtime type of value: Boolean, Integer and Long get
     * their own call, and anything else is cast to String, so only those four types may be passed.
     * apply saves in the background and reports no failure.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public int getSleepMinutes() {
        return prefs.getInt("sleep_minutes", 0);
    }

    public void setSleepMinutes(int minutes) {
        put("sleep_minutes", minutes);
    }

    public long getSleepEndTime() {
        return prefs.getLong("sleep_end_time", 0);
    }

    public void setSleepEndTime(long time) {
        put("sleep_end_time", time);
    }

    public boolean isDeskLrcShown() {
        return prefs.getBoolean("desk_lrc", false);
    }

    public void setDeskLrcShown(boolean shown) {
        put("desk_lrc", shown);
    }

    public boolean isLrcFullScreen() {
        return prefs.getBoolean("lrc_full_screen", true);
    }

    public void setLrcFullScreen(boolean full) {
        put("lrc_full_screen", full);
    }

    /** True when the player screen shows the lyrics instead of the art. */
    public boolean isAlternateDisplay() {
        return prefs.getBoolean("alternate_display", false);
    }

    public void setAlternateDisplay(boolean alternate) {
        put("alternate_display", alternate);
    }

    public boolean isGuideShown() {
        return prefs.getBoolean("guide_shown", false);
    }

    public void setGuideShown(boolean shown) {
        put("guide_shown", shown);
    }

    public int getPlayMode() {
        // With nothing stored, the play mode is 1.
        return prefs.getInt("play_mode", 1);
    }

    public void setPlayMode(int mode) {
        put("play_mode", mode);
    }

    /**
     * Defaults: songs sort by "title", albums by "album" and artists by "artist", none reversed.
     */
    public String getMusicSortKey() {
        return prefs.getString("music_sort", "title");
    }

    public void setMusicSortKey(String key) {
        put("music_sort", key);
    }

    public boolean isMusicSortReverse() {
        return prefs.getBoolean("music_sort_reverse", false);
    }

    public void setMusicSortReverse(boolean reverse) {
        put("music_sort_reverse", reverse);
    }

    public String getAlbumSortKey() {
        return prefs.getString("album_sort", "album");
    }

    public void setAlbumSortKey(String key) {
        put("album_sort", key);
    }

    public boolean isAlbumSortReverse() {
        return prefs.getBoolean("album_sort_reverse", false);
    }

    public void setAlbumSortReverse(boolean reverse) {
        put("album_sort_reverse", reverse);
    }

    public String getArtistSortKey() {
        return prefs.getString("artist_sort", "artist");
    }

    public void setArtistSortKey(String key) {
        put("artist_sort", key);
    }

    public boolean isArtistSortReverse() {
        return prefs.getBoolean("artist_sort_reverse", false);
    }

    public void setArtistSortReverse(boolean reverse) {
        put("artist_sort_reverse", reverse);
    }

    /** 0 list, 1 grid, per set id. */
    public int getViewAs(int setId) {
        // One key per set: set id -4 reads "view_as-4", and a set with nothing stored shows as a
        // list.
        return prefs.getInt("view_as" + setId, 0);
    }

    public void setViewAs(int setId, int viewAs) {
        put("view_as" + setId, viewAs);
    }
}
