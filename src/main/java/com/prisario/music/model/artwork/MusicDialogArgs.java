/*
 * Serializable so that it can ride in a fragment's arguments bundle. The constructor sets type, id
 * and name, and leaves album and artist null until they are assigned.
 */
package com.prisario.music.model.artwork;

import java.io.Serializable;

/** What an artwork dialog is for: a song (type 0) or a set (type 1), by id and name. */
public class MusicDialogArgs implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public int id;
    public String name;
    public String album;
    public String artist;

    public MusicDialogArgs(int type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
