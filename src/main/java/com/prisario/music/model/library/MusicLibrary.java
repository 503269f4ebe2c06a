/*
 * Single access point for the library's data. getInstance keeps one MusicLibrary per application
 * object, and its constructor opens LibraryDatabase and caches three ORDER BY clauses from
 * AppSettings. Song reads all go through queryMusic and category reads through querySets, so each
 * depends on the column order of its SELECT. getMusicList is the one place that turns a set id
 * into SQL, and counts and playlist copies reuse it. Playlists keep a 1-based sort column that the
 * add and save methods maintain, and equalizer levels are stored as comma-separated text.
 */
package com.prisario.music.model.library;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.util.AlbumTitles;
import com.prisario.music.util.AppSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The app's music library: songs, sets, playlists, artwork and equalizer presets. Set ids: -1 all
 * songs, -2 recently played, -3 recently added, -4 artists, -5 albums, -6 folders, -8 genres (with a
 * name: that one artist, album, folder path or genre), 1 favourites, above 1 user playlists.
 */
public final class MusicLibrary {
    /**
     * Cap for the recently played and recently added lists, and therefore for their counts.
     */
    private static final int RECENT_LIMIT = 100;
    /**
     * The order here is the index order queryMusic reads (0 id through 8 year); change both
     * together.
     */
    private static final String MUSIC_COLUMNS = "musictbl._id, title, artist, album, genre, data, duration, date, year";
    /**
     * Built-in equalizer presets as a name and comma-separated band levels, parsed by parseLevels;
     * each one gets id -1 - index.
     */
    private static final String[][] BUILT_IN_PRESETS = {
            {"Normal", "300,0,0,0,300"}, {"Classical", "500,300,-200,400,400"}, {"Dance", "600,0,200,400,100"},
            {"Flat", "0,0,0,0,0"}, {"Folk", "300,0,0,200,-100"}, {"Heavy Metal", "400,100,900,300,0"},
            {"Hip Hop", "500,300,0,100,300"}, {"Jazz", "400,200,-200,200,500"}, {"Pop", "-100,200,500,100,-200"},
            {"Rock", "500,300,-100,300,500"}};
    private static MusicLibrary instance;

    /**
     * Captured at construction; getInstance compares it with the current application object to
     * notice a new one.
     */
    private final MyApplication app = MyApplication.instance;
    private final LibraryDatabase database;
    /**
     * Cached ORDER BY clauses; they follow new settings only after the matching refresh method
     * runs.
     */
    private String musicOrder;
    private String albumOrder;
    private String artistOrder;

    private MusicLibrary() {
        database = new LibraryDatabase(app, AlbumTitles.getTitle(1));
        refreshMusics();
        refreshAlbums();
        refreshArtists();
    }

    /** The library of the running application. */
    public static synchronized MusicLibrary getInstance() {
        // Rebuilt when the application object has changed; the old helper is closed first so its
        // connection does not stay open.
        if (instance == null || instance.app != MyApplication.instance) {
            if (instance != null) {
                instance.database.close();
            }
            instance = new MusicLibrary();
        }
        return instance;
    }

    /**
     * Every query asks the helper afresh; the helper hands back the same open database after the
     * first call.
     */
    public SQLiteDatabase getDatabase() {
        return database.getWritableDatabase();
    }

    public void closeDatabase(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    private static String order(String key, boolean reverse) {
        // E.g. key "title" with reverse gives "title COLLATE NOCASE DESC"; the key is pasted into
        // the SQL as is, so it must be a column name.
        return key + " COLLATE NOCASE" + (reverse ? " DESC" : "");
    }

    /** The music sort order follows the current settings from now on. */
    public void refreshMusics() {
        musicOrder = order(AppSettings.getInstance().getMusicSortKey(), AppSettings.getInstance().isMusicSortReverse());
    }

    public void refreshAlbums() {
        albumOrder = order(AppSettings.getInstance().getAlbumSortKey(), AppSettings.getInstance().isAlbumSortReverse());
    }

    public void refreshArtists() {
        artistOrder = order(AppSettings.getInstance().getArtistSortKey(), AppSettings.getInstance().isArtistSortReverse());
    }

    /** The musictbl column a category set id groups by, or null. */
    private static String categoryColumn(int setId) {
        switch (setId) {
            case -4:
                return "artist";
            case -5:
                return "album";
            case -6:
                return "folder_path";
            case -8:
                return "genre";
            default:
                return null;
        }
    }

    private ArrayList<Music> queryMusic(String sql, String... args) {
        ArrayList<Music> list = new ArrayList<Music>();
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Music music = new Music();
                music.setId(cursor.getInt(0));
                music.setTitle(cursor.getString(1));
                music.setArtist(cursor.getString(2));
                music.setAlbum(cursor.getString(3));
                music.setGenre(cursor.getString(4));
                music.setPath(cursor.getString(5));
                music.setDuration(cursor.getInt(6));
                music.setDateAdded(cursor.getLong(7));
                music.setYear(cursor.getInt(8));
                list.add(music);
            }
        } finally {
            closeDatabase(cursor);
        }
        return list;
    }

    /** The songs of any set, in the order that set keeps. */
    public ArrayList<Music> getMusicList(MusicSet set) {
        int id = set.getId();
        String select = "SELECT " + MUSIC_COLUMNS + " FROM musictbl";
        // -2 keeps only songs played at least once (last_play > 0), newest play first, at most
        // RECENT_LIMIT.
        if (id == -2) {
            return queryMusic(select + " WHERE last_play > 0 ORDER BY last_play DESC LIMIT " + RECENT_LIMIT);
        } else if (id == -3) {
            // -3 ranks by date added, regardless of play record, with the same cap.
            return queryMusic(select + " ORDER BY date DESC LIMIT " + RECENT_LIMIT);
        } else if (id > 0) {
            // Playlist songs come in their saved sort; the row _id breaks ties, so songs with
            // equal sort keep the order they were added.
            return queryMusic(select + " JOIN music_playlist ON musictbl._id = music_id WHERE playlist_id = ?"
                    + " ORDER BY music_playlist.sort, music_playlist._id", String.valueOf(id));
        } else if (categoryColumn(id) != null && set.getName() != null) {
            // A category id with a name filters on its column, e.g. (-5, "X") gives WHERE album =
            // ? with "X", sorted by musicOrder.
            return queryMusic(select + " WHERE " + categoryColumn(id) + " = ? ORDER BY " + musicOrder, set.getName());
        }
        // Everything else (-1, a category without a name, or any other non-positive id) gets the
        // whole library in musicOrder.
        return queryMusic(select + " ORDER BY " + musicOrder);
    }

    public ArrayList<Music> getAllMusic() {
        return getMusicList(new MusicSet(-1));
    }

    private ArrayList<MusicSet> querySets(int setId, String where, String order, String... args) {
        String column = categoryColumn(setId);
        ArrayList<MusicSet> sets = new ArrayList<MusicSet>();
        // One row per distinct value with its song count; songs whose value is null form one group
        // too, and that set's name is null.
        Cursor cursor = getDatabase().rawQuery("SELECT " + column + ", count(musictbl._id) FROM musictbl" + where
                + " GROUP BY " + column + " ORDER BY " + order, args);
        try {
            while (cursor.moveToNext()) {
                MusicSet set = new MusicSet(setId, cursor.getString(0));
                set.setCount(cursor.getInt(1));
                sets.add(set);
            }
        } finally {
            closeDatabase(cursor);
        }
        return sets;
    }

    /** The artists (-4), albums (-5), folders (-6) or genres (-8) with their song counts. */
    public ArrayList<MusicSet> querySets(int setId) {
        // Albums and artists use the sort from settings; folders and genres always sort by their
        // own name, ascending and case-insensitive.
        String order = setId == -5 ? albumOrder : setId == -4 ? artistOrder : order(categoryColumn(setId), false);
        return querySets(setId, "", order);
    }

    public ArrayList<MusicSet> queryAlbumsByArtist(String artist) {
        // Same grouping as the album list, limited to one artist's songs.
        return querySets(-5, " WHERE artist = ?", albumOrder, artist);
    }

    private int count(String sql, String... args) {
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            // An empty result reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            closeDatabase(cursor);
        }
    }

    /** How many songs (-1), artists, albums, folders or genres the library holds. */
    public int getCount(int setId) {
        String column = categoryColumn(setId);
        // -1 counts songs; a category counts its distinct non-null values, e.g. albums for -5.
        return count("SELECT count(" + (column == null ? "_id" : "DISTINCT " + column) + ") FROM musictbl");
    }

    /** How many songs a set (recently added, recently played, a playlist) holds. */
    public int getMusicCount(int setId) {
        // Loads the full list to count it, so recently played and recently added never report more
        // than RECENT_LIMIT.
        return getMusicList(new MusicSet(setId)).size();
    }

    /** The playlists with their song counts, in their saved order; favourites first if included. */
    public ArrayList<MusicSet> getPlaylists(boolean includeFavourites) {
        ArrayList<MusicSet> sets = new ArrayList<MusicSet>();
        // LEFT JOIN keeps empty playlists with a count of 0; the lower bound of 1 or 2 on _id
        // decides whether favourites is included, and ORDER BY playlist._id = 1 DESC puts it
        // first, ahead of the saved sort.
        Cursor cursor = getDatabase().rawQuery("SELECT playlist._id, name, playlist.sort, count(music_id) FROM playlist"
                + " LEFT JOIN music_playlist ON playlist._id = playlist_id WHERE playlist._id >= ?"
                + " GROUP BY playlist._id ORDER BY playlist._id = 1 DESC, playlist.sort, playlist._id",
                new String[]{includeFavourites ? "1" : "2"});
        try {
            while (cursor.moveToNext()) {
                MusicSet set = new MusicSet(cursor.getInt(0), cursor.getString(1));
                set.setOrder(cursor.getInt(2));
                set.setCount(cursor.getInt(3));
                sets.add(set);
            }
        } finally {
            closeDatabase(cursor);
        }
        return sets;
    }

    public boolean isFavourite(int musicId) {
        return count("SELECT count(*) FROM music_playlist WHERE playlist_id = 1 AND music_id = ?", String.valueOf(musicId)) > 0;
    }

    /** Adds or updates a scanned song, keeping its playlists and play record. */
    public void updateMusic(Music music) {
        ContentValues values = new ContentValues();
        values.put("title", music.getTitle());
        values.put("artist", music.getArtist());
        values.put("album", music.getAlbum());
        values.put("genre", music.getGenre());
        values.put("data", music.getPath());
        // The parent directory of the path is what the folder sets (-6) group and filter on.
        values.put("folder_path", new java.io.File(music.getPath()).getParent());
        values.put("duration", music.getDuration());
        values.put("date", music.getDateAdded());
        values.put("year", music.getYear());
        String[] id = {String.valueOf(music.getId())};
        // Update first, and insert with the song's own id only if no row had it; play_count and
        // last_play are not in values, so an existing song keeps its record and a new row gets
        // their defaults of 0.
        if (getDatabase().update("musictbl", values, "_id = ?", id) == 0) {
            values.put("_id", music.getId());
            getDatabase().insert("musictbl", null, values);
        }
    }

    /** Drops every song whose id is not among the given ones. */
    public void retainMusic(Collection<Integer> ids) {
        // Reads the whole library, then deletes one song at a time through deleteMusic so its
        // playlist and artwork rows go too.
        for (Music music : getAllMusic()) {
            if (!ids.contains(music.getId())) {
                deleteMusic(music.getId());
            }
        }
    }

    public void deleteMusic(int musicId) {
        String[] id = {String.valueOf(musicId)};
        SQLiteDatabase db = getDatabase();
        // Also clears the song from every playlist and drops its own picture (type 0); set
        // pictures stay.
        db.delete("musictbl", "_id = ?", id);
        db.delete("music_playlist", "music_id = ?", id);
        db.delete("album_picture", "type = 0 AND s_id = ?", id);
    }

    /** Sets the play count and last play time of a song, or of every song for id -1. */
    public void resetPlaylist(int playCount, long playTime, int musicId) {
        // Sets rather than adds: e.g. (0, 0, -1) clears every song's play record and empties
        // recently played.
        ContentValues values = new ContentValues();
        values.put("play_count", playCount);
        values.put("last_play", playTime);
        if (musicId == -1) {
            getDatabase().update("musictbl", values, null, null);
        } else {
            getDatabase().update("musictbl", values, "_id = ?", new String[]{String.valueOf(musicId)});
        }
    }

    /**
     * Records plays of a song: adds to its play count and makes the time its last play. A negative
     * time takes it off recently played.
     */
    public void updatePlayRecord(int musicId, int playCount, long playTime) {
        // Negative times are stored as 0, which the last_play > 0 filter of recently played leaves
        // out.
        getDatabase().execSQL("UPDATE musictbl SET play_count = play_count + ?, last_play = ? WHERE _id = ?",
                new Object[]{playCount, Math.max(0, playTime), musicId});
    }

    public boolean isPlaylistExist(String name) {
        return count("SELECT count(*) FROM playlist WHERE name = ?", name) > 0;
    }

    public MusicSet createPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // max(sort) + 1 places the new playlist after every saved one.
        values.put("sort", count("SELECT max(sort) FROM playlist") + 1);
        // The new row id from insert becomes the set's id.
        return new MusicSet((int) getDatabase().insert("playlist", null, values), name);
    }

    /** Adds a song at the end of a playlist; false when it is in it already. */
    public boolean addToPlaylist(int musicId, int playlistId) {
        String[] args = {String.valueOf(playlistId), String.valueOf(musicId)};
        // A song appears at most once in a playlist.
        if (count("SELECT count(*) FROM music_playlist WHERE playlist_id = ? AND music_id = ?", args) > 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("music_id", musicId);
        values.put("playlist_id", playlistId);
        // Next sort within this playlist only, e.g. saved sorts 1 to 5 give 6.
        values.put("sort", count("SELECT max(sort) FROM music_playlist WHERE playlist_id = ?", args[0]) + 1);
        getDatabase().insert("music_playlist", null, values);
        return true;
    }

    /** Adds songs to a playlist; false when none was new to it. */
    public boolean addToPlaylist(List musics, int playlistId) {
        boolean added = false;
        for (Object music : musics) {
            // |= keeps going after the first success so every song is tried; elements must be
            // Music.
            added |= addToPlaylist(((Music) music).getId(), playlistId);
        }
        return added;
    }

    public boolean addToPlaylist(MusicSet set, MusicSet playlist) {
        // Copies the songs in the source set's own order, so any set id getMusicList knows can be
        // the source.
        return addToPlaylist(getMusicList(set), playlist.getId());
    }

    public boolean addToPlaylist(List musics, MusicSet playlist) {
        return addToPlaylist(musics, playlist.getId());
    }

    public void removeFromPlaylist(int musicId, int playlistId) {
        getDatabase().delete("music_playlist", "music_id = ? AND playlist_id = ?",
                new String[]{String.valueOf(musicId), String.valueOf(playlistId)});
    }

    /** Saves the playlists' order as the list holds them. */
    public void savePlaylistOrder(List playlists) {
        for (int i = 0; i < playlists.size(); i++) {
            // Positions become sorts 1, 2, 3 and so on; playlists missing from the list keep their
            // old sort.
            getDatabase().execSQL("UPDATE playlist SET sort = ? WHERE _id = ?", new Object[]{i + 1, ((MusicSet) playlists.get(i)).getId()});
        }
    }

    /** Saves the order of a playlist's songs as the list holds them. */
    public void saveMusicOrder(int playlistId, List musics) {
        for (int i = 0; i < musics.size(); i++) {
            // Each song's sort becomes its 1-based position, which getMusicList reads back as the
            // playlist order.
            getDatabase().execSQL("UPDATE music_playlist SET sort = ? WHERE playlist_id = ? AND music_id = ?",
                    new Object[]{i + 1, playlistId, ((Music) musics.get(i)).getId()});
        }
    }

    /**
     * The picture chosen for a song (type 0, by id) or a set (type 1, by id and name), or null. A
     * song's row is found by its id alone, whatever name a playlist rename gave its row.
     */
    public String getArtwork(int type, int id, String name) {
        // A null name is looked up as an empty name, the form setArtwork stores it in.
        Cursor cursor = getDatabase().rawQuery("SELECT path FROM album_picture WHERE type = ? AND s_id = ? AND (type = 0 OR s_name = ?)",
                new String[]{String.valueOf(type), String.valueOf(id), name == null ? "" : name});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            closeDatabase(cursor);
        }
    }

    public void setArtwork(int type, int id, String name, String path) {
        String[] args = {String.valueOf(type), String.valueOf(id), name == null ? "" : name};
        // Delete then insert keeps at most one picture per song id, or per set id and name; the
        // same null-to-empty rule as getArtwork lets the two match.
        getDatabase().delete("album_picture", "type = ? AND s_id = ? AND (type = 0 OR s_name = ?)", args);
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("s_id", id);
        values.put("s_name", args[2]);
        values.put("path", path);
        getDatabase().insert("album_picture", null, values);
    }

    private static int[] parseLevels(String text) {
        // E.g. "300,0,0,0,300" becomes {300, 0, 0, 0, 300}; spaces around numbers are allowed,
        // other text throws NumberFormatException.
        String[] parts = text.split(",");
        int[] levels = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            levels[i] = Integer.parseInt(parts[i].trim());
        }
        return levels;
    }

    private static String joinLevels(int[] levels) {
        StringBuilder builder = new StringBuilder();
        for (int level : levels) {
            // Writes the form parseLevels reads: commas only between levels, no spaces.
            builder.append(builder.length() > 0 ? "," : "").append(level);
        }
        return builder.toString();
    }

    /** The built-in presets (negative ids), then the user presets. */
    public ArrayList<EqualizerPreset> getPresets() {
        ArrayList<EqualizerPreset> presets = new ArrayList<EqualizerPreset>();
        for (int i = 0; i < BUILT_IN_PRESETS.length; i++) {
            // Ids from -1 for the first built-in to -10 for the last stay clear of user preset
            // ids, which AUTOINCREMENT starts at 1.
            presets.add(new EqualizerPreset(-1 - i, BUILT_IN_PRESETS[i][0], parseLevels(BUILT_IN_PRESETS[i][1])));
        }
        presets.addAll(getUserPresets());
        return presets;
    }

    public ArrayList<EqualizerPreset> getUserPresets() {
        ArrayList<EqualizerPreset> presets = new ArrayList<EqualizerPreset>();
        Cursor cursor = getDatabase().rawQuery("SELECT _id, name, levels FROM equalizer_preset ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                presets.add(new EqualizerPreset(cursor.getInt(0), cursor.getString(1), parseLevels(cursor.getString(2))));
            }
        } finally {
            closeDatabase(cursor);
        }
        return presets;
    }

    public boolean presetNameExists(String name) {
        for (EqualizerPreset preset : getPresets()) {
            // Exact, case-sensitive comparison across built-in and user presets.
            if (preset.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Stores a new user preset and gives it its id. */
    public void addPreset(EqualizerPreset preset) {
        ContentValues values = new ContentValues();
        values.put("name", preset.name);
        values.put("levels", joinLevels(preset.levels));
        // insert returns the new row id, or -1 when the insert fails.
        preset.id = (int) getDatabase().insert("equalizer_preset", null, values);
    }

    /** Stores a user preset's name and levels. */
    public void updatePreset(EqualizerPreset preset) {
        ContentValues values = new ContentValues();
        values.put("name", preset.name);
        values.put("levels", joinLevels(preset.levels));
        // Matched by id; a built-in preset's negative id matches no row.
        getDatabase().update("equalizer_preset", values, "_id = ?", new String[]{String.valueOf(preset.id)});
    }

    public void deletePreset(EqualizerPreset preset) {
        getDatabase().delete("equalizer_preset", "_id = ?", new String[]{String.valueOf(preset.id)});
    }
}
