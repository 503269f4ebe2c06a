/*
 * Holds the queue of songs, the current position and the mode, and works out which position plays
 * next or before. step computes both directions for each mode. The shuffle list is a permutation
 * of queue positions. setQueue rebuilds it from scratch, while enqueue, moveMusic and removeMusic
 * patch it in place so it keeps holding every position from 0 to size-1 exactly once.
 */
package com.prisario.music.model.player;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The songs being played, the set they came from, the current one and the play mode. The shuffle
 * list holds queue positions in shuffle order. Lists handed out are copies.
 */
public class PlayQueue {
    private final ArrayList<Music> musicList = new ArrayList<Music>();
    private final ArrayList<Integer> shuffleList = new ArrayList<Integer>();
    private final Random random;
    private MusicSet musicSet;
    /**
     * -1 means no current song; every method here keeps it -1 exactly when the queue is empty.
     */
    private int currentIndex = -1;
    private PlayMode playMode = PlayMode.LOOP;

    public PlayQueue(Random random) {
        this.random = random;
    }

    public ArrayList<Music> getMusicList() {
        return new ArrayList<Music>(musicList);
    }

    public MusicSet getMusicSet() {
        return musicSet;
    }

    /** The current song, or an empty song (id 0) when the queue is empty. */
    public Music getCurrentMusic() {
        return currentIndex >= 0 && currentIndex < musicList.size() ? musicList.get(currentIndex) : new Music();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public ArrayList<Integer> getShuffleList() {
        return new ArrayList<Integer>(shuffleList);
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public int size() {
        return musicList.size();
    }

    /** The set's songs become the queue; the given song (or the first) is current. */
    public void setQueue(MusicSet set, List<Music> list, Music current) {
        musicSet = set;
        musicList.clear();
        musicList.addAll(list);
        // A null or missing song gives indexOf -1, which max turns into 0, the first song.
        currentIndex = musicList.isEmpty() ? -1 : Math.max(0, musicList.indexOf(current));
        reshuffle();
    }

    public void setCurrentIndex(int index) {
        // Out-of-range positions are ignored, leaving the current one as it was.
        if (index >= 0 && index < musicList.size()) {
            currentIndex = index;
        }
    }

    private void reshuffle() {
        shuffleList.clear();
        for (int i = 0; i < musicList.size(); i++) {
            shuffleList.add(i);
        }
        // Shuffles with the injected Random, so a seeded Random gives a repeatable order.
        Collections.shuffle(shuffleList, random);
    }

    /**
     * The position after the current one as the mode says: single stays, loop and shuffle wrap,
     * order ends (-1) after the last song.
     */
    public int getNextIndex() {
        return step(1);
    }

    public int getPreviousIndex() {
        return step(-1);
    }

    private int step(int direction) {
        int size = musicList.size();
        if (size == 0) {
            return -1;
        }
        // In SHUFFLE the step moves along the shuffle list, not the queue: with shuffle list [2,
        // 0, 4, 1, 3] and current position 4 (place 2), next gives 1 and previous gives 0.
        switch (playMode) {
            case SINGLE:
                return currentIndex;
            case SHUFFLE:
                int place = shuffleList.indexOf(currentIndex);
                // Adding size before the second modulo keeps a negative result in range: place 0
                // stepping back in a list of 5 gives ((0 - 1) % 5 + 5) % 5 = 4.
                return shuffleList.get(((place + direction) % size + size) % size);
            case ORDER:
                int index = currentIndex + direction;
                // ORDER does not wrap: stepping past either end gives -1, which makes
                // MusicPlayer.play stop.
                return index >= 0 && index < size ? index : -1;
            default:
                // LOOP wraps both ways: current 4 of 5 steps to 0, and current 0 steps back to 4.
                return ((currentIndex + direction) % size + size) % size;
        }
    }

    /** Adds songs not yet queued at the end. */
    public void enqueue(List<Music> list) {
        for (Music music : list) {
            // Duplicates are skipped by Music equality, both against the queue and within the list
            // itself.
            if (!musicList.contains(music)) {
                musicList.add(music);
                // Each new position goes into a random slot from 0 to the list's length, so
                // shuffle order covers it without reshuffling the songs already queued.
                shuffleList.add(random.nextInt(shuffleList.size() + 1), musicList.size() - 1);
            }
        }
        // Enqueueing into an empty queue makes the first song current but does not start it.
        if (currentIndex < 0 && !musicList.isEmpty()) {
            currentIndex = 0;
        }
    }

    /** Swaps two queue positions, as a dragged row does; the current song keeps being current. */
    public void moveMusic(int from, int to) {
        if (from < 0 || to < 0 || from >= musicList.size() || to >= musicList.size()) {
            return;
        }
        // Only the two rows trade places; rows between them stay put.
        Collections.swap(musicList, from, to);
        if (currentIndex == from) {
            currentIndex = to;
        } else if (currentIndex == to) {
            currentIndex = from;
        }
        // The shuffle list stores positions, so the two positions trade places there too, keeping
        // each song at the same point in the shuffle order.
        int a = shuffleList.indexOf(from);
        int b = shuffleList.indexOf(to);
        shuffleList.set(a, to);
        shuffleList.set(b, from);
    }

    /**
     * Removes a song. Returns true when it was the current one; the song after it (or the first)
     * is then current.
     */
    public boolean removeMusic(Music music) {
        int index = musicList.indexOf(music);
        if (index < 0) {
            return false;
        }
        musicList.remove(index);
        // Removes the position by value (an Integer), not by list index, then shifts every higher
        // position down by one to match the shortened queue.
        shuffleList.remove(Integer.valueOf(index));
        for (int i = 0; i < shuffleList.size(); i++) {
            if (shuffleList.get(i) > index) {
                shuffleList.set(i, shuffleList.get(i) - 1);
            }
        }
        boolean wasCurrent = index == currentIndex;
        if (musicList.isEmpty()) {
            currentIndex = -1;
        } else if (index < currentIndex) {
            currentIndex--;
        } else if (currentIndex >= musicList.size()) {
            currentIndex = 0;
        }
        return wasCurrent;
    }

    public void clear() {
        musicList.clear();
        shuffleList.clear();
        currentIndex = -1;
        musicSet = null;
    }
}
