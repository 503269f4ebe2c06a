/*
 * Serializable description of a song set, identified by its id together with its name. Count and
 * order are mutable extras.
 */
package com.prisario.music.entity;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.util.AlbumTitles;

import java.io.Serializable;

/**
 * A set of songs: a category (-1 all, -2 recently played, -3 recently added, -4 artists, -5
 * albums, -6 folders, -8 genres), one artist, album, folder or genre (a category id with a name;
 * a folder's name is its path), or a playlist (1 favourites, above 1 user playlists).
 */
public class MusicSet implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int count;
    private int order;

    public MusicSet(int id) {
        this(id, null);
    }

    public MusicSet(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The set of every song in the library. */
    public static MusicSet getAllMusicSet() {
        // Built by AlbumTitles from the application instance, so it needs MyApplication.onCreate
        // to have run.
        return AlbumTitles.getLocalMusicSet(MyApplication.instance);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MusicSet)) {
            return false;
        }
        MusicSet other = (MusicSet) o;
        // Both the id and the name must match, and two null names count as equal. MusicSet(-4,
        // "A") and MusicSet(-4, "B") are different sets.
        return other.id == id && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Combines the id and the name as equals does. A null name adds 0, so MusicSet(1) hashes
        // to 31.
        return id * 31 + (name == null ? 0 : name.hashCode());
    }
}
