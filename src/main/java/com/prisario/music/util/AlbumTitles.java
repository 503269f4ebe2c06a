/*
 * Maps the app's fixed set ids to display titles and builds MusicSet objects for the fixed sets.
 * Titles come from string resources read through MyApplication.instance, so that instance must
 * exist before any method here runs. Each get...Set call makes a new MusicSet whose title is
 * looked up through getTitle with the same id, so a set's id and title always match.
 */
package com.prisario.music.util;

import android.content.Context;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.style.musicpro.playerpro.music.musicstare.R;

/** Titles of the category sets, and the fixed sets with their titles. */
public final class AlbumTitles {
    private AlbumTitles() {
    }

    /**
     * Ids -1 to -6, -8 and 1 have titles; any other id, -7 included, gets an empty string.
     */
    public static String getTitle(int setId) {
        switch (setId) {
            case -1:
                return MyApplication.instance.getString(R.string.local_music);
            case -2:
                return MyApplication.instance.getString(R.string.recent_play);
            case -3:
                return MyApplication.instance.getString(R.string.recent_add);
            case -4:
                return MyApplication.instance.getString(R.string.artist);
            case -5:
                return MyApplication.instance.getString(R.string.album);
            case -6:
                return MyApplication.instance.getString(R.string.folder);
            case -8:
                return MyApplication.instance.getString(R.string.genre);
            case 1:
                return MyApplication.instance.getString(R.string.favourite);
            default:
                return "";
        }
    }

    public static MusicSet getLocalMusicSet(Context context) {
        return new MusicSet(-1, getTitle(-1));
    }

    public static MusicSet getRecentPlaySet(Context context) {
        return new MusicSet(-2, getTitle(-2));
    }

    public static MusicSet getRecentAddSet(Context context) {
        return new MusicSet(-3, getTitle(-3));
    }

    public static MusicSet getFavouriteSet(Context context) {
        return new MusicSet(1, getTitle(1));
    }
}
