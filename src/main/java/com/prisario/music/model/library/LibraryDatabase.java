/*
 * Creates the library's SQLite schema the first time music.db is opened, then seeds the favourites
 * playlist under the name passed in. MusicLibrary reads and writes every table made here.
 */
package com.prisario.music.model.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The library's database: songs (musictbl), playlists (playlist 1 is the favourites), their songs
 * in order (music_playlist), chosen artwork (album_picture) and user equalizer presets.
 */
final class LibraryDatabase extends SQLiteOpenHelper {
    /**
     * Stored as playlist 1's name only when the tables are first made; a different name later does
     * not rename the row.
     */
    private final String favouriteName;

    LibraryDatabase(Context context, String favouriteName) {
        // Database file music.db at schema version 1; onCreate runs only when the file is first
        // created, so changes to it do not reach an existing file.
        super(context, "music.db", null, 1);
        this.favouriteName = favouriteName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Song rows have no AUTOINCREMENT; updateMusic inserts them with the song's own id, so a
        // song keeps its id across rescans.
        db.execSQL("CREATE TABLE musictbl (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, genre TEXT,"
                + " folder_path TEXT, data TEXT, duration INTEGER, date INTEGER, year INTEGER,"
                + " play_count INTEGER DEFAULT 0, last_play INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, sort INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE music_playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, music_id INTEGER,"
                + " playlist_id INTEGER, sort INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE album_picture (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, s_id INTEGER,"
                + " s_name TEXT, path TEXT)");
        db.execSQL("CREATE TABLE equalizer_preset (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, levels TEXT)");
        ContentValues favourites = new ContentValues();
        // Explicit _id 1 reserves the favourites row; AUTOINCREMENT then gives user playlists ids
        // from 2, which MusicLibrary's id rules rely on.
        favourites.put("_id", 1);
        favourites.put("name", favouriteName);
        db.insert("playlist", null, favourites);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
