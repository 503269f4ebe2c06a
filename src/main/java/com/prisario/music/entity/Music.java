/*
 * Serializable song record with an id, text tags, a duration, a date added and a year. Identity
 * rests on the id alone, so songs from different queries compare equal when their ids match.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * One song of the library. Two songs are equal when their ids are; id 0 is the empty song that an
 * empty play queue reports.
 */
public class Music implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * The text fields start as empty strings, so the getters return null only when a setter stored
     * null.
     */
    private String title = "";
    private String artist = "";
    private String album = "";
    private String genre = "";
    private String path = "";
    private int duration;
    private long dateAdded;
    private int year;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared. Two objects with id 5 and different titles are equal, so list
        // lookups such as indexOf and contains find either one.
        return o instanceof Music && ((Music) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashing on the id matches equals, so equal songs land in the same hash bucket.
        return id;
    }
}
