package com.prisario.music.model.library;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.util.ArrayList;
import java.util.List;

/** The app's music library: songs, sets, playlists, artwork and equalizer presets. */
public final class MusicLibrary {
    private static MusicLibrary instance;

    public static synchronized MusicLibrary getInstance() {
        if (instance == null) {
            instance = new MusicLibrary();
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // TODO(library)
        return null;
    }

    public void closeDatabase(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public ArrayList<Music> getMusicList(MusicSet set) {
        // TODO(library)
        return new ArrayList<Music>();
    }

    public ArrayList<Music> getAllMusic() {
        return getMusicList(MusicSet.getAllMusicSet());
    }

    public ArrayList<MusicSet> querySets(int setId) {
        // TODO(library)
        return new ArrayList<MusicSet>();
    }

    public ArrayList<MusicSet> queryAlbumsByArtist(String artist) {
        // TODO(library)
        return new ArrayList<MusicSet>();
    }

    public int getCount(int setId) {
        // TODO(library)
        return 0;
    }

    public int getMusicCount(int setId) {
        // TODO(library)
        return 0;
    }

    public ArrayList<MusicSet> getPlaylists(boolean includeFavourites) {
        // TODO(library)
        return new ArrayList<MusicSet>();
    }

    public boolean isFavourite(int musicId) {
        // TODO(library)
        return false;
    }

    public void refreshMusics() {
        // TODO(library)
    }

    public void refreshAlbums() {
        // TODO(library)
    }

    public void refreshArtists() {
        // TODO(library)
    }

    public void deleteMusic(int musicId) {
        // TODO(library)
    }

    public void resetPlaylist(int playCount, long playTime, int musicId) {
        // TODO(library)
    }

    public void updatePlayRecord(int musicId, int playCount, long playTime) {
        // TODO(library)
    }

    public boolean isPlaylistExist(String name) {
        // TODO(library)
        return false;
    }

    public MusicSet createPlaylist(String name) {
        // TODO(library)
        return new MusicSet(2, name);
    }

    public boolean addToPlaylist(int musicId, int playlistId) {
        // TODO(library)
        return false;
    }

    public boolean addToPlaylist(List<Music> musics, int playlistId) {
        // TODO(library)
        return false;
    }

    public boolean addToPlaylist(MusicSet set, MusicSet playlist) {
        return addToPlaylist(getMusicList(set), playlist.getId());
    }

    public boolean addToPlaylist(List<Music> musics, MusicSet playlist) {
        return addToPlaylist(musics, playlist.getId());
    }

    public void removeFromPlaylist(int musicId, int playlistId) {
        // TODO(library)
    }

    /** Saves the playlists' order as the list holds them. */
    public void savePlaylistOrder(List playlists) {
        // TODO(library)
    }

    /** Saves the order of a playlist's songs as the list holds them. */
    public void saveMusicOrder(int playlistId, List musics) {
        // TODO(library)
    }

    public ArrayList<EqualizerPreset> getPresets() {
        // TODO(equalizer)
        return new ArrayList<EqualizerPreset>();
    }

    public ArrayList<EqualizerPreset> getUserPresets() {
        // TODO(equalizer)
        return new ArrayList<EqualizerPreset>();
    }

    public boolean presetNameExists(String name) {
        // TODO(equalizer)
        return false;
    }
}
