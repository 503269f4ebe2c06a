/*
 * Unit tests of PlayQueue on four bare Music items with ids 1 to 4, with id 2 as the current song.
 * They check next and previous in each play mode, removal, moves and enqueue, and that the shuffle
 * list tracks the queue.
 */
package com.prisario.music.playback;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.player.PlayMode;
import com.prisario.music.model.player.PlayQueue;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayQueueTest {
    private final List<Music> songs = new ArrayList<Music>();
    private PlayQueue queue;

    @Before
    public void setUp() {
        for (int id = 1; id <= 4; id++) {
            Music music = new Music();
            music.setId(id);
            songs.add(music);
        }
        // A seeded Random keeps the shuffle order the same on every run.
        queue = new PlayQueue(new Random(7));
        queue.setQueue(new MusicSet(-1), songs, songs.get(1));
    }

    @Test
    public void nextAndPreviousFollowTheMode() {
        assertEquals(PlayMode.LOOP, queue.getPlayMode());
        // LOOP wraps: next of 1 is 2, next of 3 is 0, and previous of 0 is 3.
        assertEquals(2, queue.getNextIndex());
        queue.setCurrentIndex(3);
        assertEquals(0, queue.getNextIndex());
        queue.setCurrentIndex(0);
        assertEquals(3, queue.getPreviousIndex());

        queue.setPlayMode(PlayMode.SINGLE);
        // SINGLE repeats the current index. ORDER returns -1 past either end.
        assertEquals(0, queue.getNextIndex());
        queue.setPlayMode(PlayMode.ORDER);
        assertEquals(-1, queue.getPreviousIndex());
        queue.setCurrentIndex(3);
        assertEquals(-1, queue.getNextIndex());

        queue.setPlayMode(PlayMode.SHUFFLE);
        List<Integer> order = queue.getShuffleList();
        int place = order.indexOf(3);
        // In SHUFFLE the neighbours come from the shuffle list; (place + 3) % 4 is one step back
        // with wrap-around.
        assertEquals((int) order.get((place + 1) % 4), queue.getNextIndex());
        assertEquals((int) order.get((place + 3) % 4), queue.getPreviousIndex());
        assertEquals(PlayMode.SINGLE, PlayMode.ORDER.next());
    }

    @Test
    public void removeKeepsTheCurrentSongOrMovesToTheNext() {
        // Trace on [1, 2, 3, 4] with id 2 current. Removing id 1 returns false and shifts the
        // index to 0. Removing id 4 returns false. Removing the current id 2 returns true and
        // moves on to id 3. Removing id 3 empties the queue: index -1, current id 0.
        assertFalse(queue.removeMusic(songs.get(0)));
        assertEquals(0, queue.getCurrentIndex());
        assertEquals(2, queue.getCurrentMusic().getId());
        assertFalse(queue.removeMusic(songs.get(3)));
        assertEquals(2, queue.getCurrentMusic().getId());
        assertTrue(queue.removeMusic(songs.get(1)));
        assertEquals(3, queue.getCurrentMusic().getId());
        assertTrue(queue.removeMusic(songs.get(2)));
        assertEquals(0, queue.getCurrentMusic().getId());
        assertEquals(-1, queue.getCurrentIndex());
        assertTrue(queue.getShuffleList().isEmpty());
    }

    @Test
    public void moveSwapsRowsAndTheShuffleOrderFollows() {
        queue.setPlayMode(PlayMode.SHUFFLE);
        List<Integer> before = queue.getShuffleList();
        // Swaps rows 1 and 3 of [1, 2, 3, 4], giving [1, 4, 3, 2]. The current id 2 follows to
        // index 3, and its old shuffle slot now holds 3.
        queue.moveMusic(1, 3);
        assertEquals(Arrays.asList(1, 4, 3, 2), ids(queue.getMusicList()));
        assertEquals(3, queue.getCurrentIndex());
        assertEquals(before.indexOf(1), queue.getShuffleList().indexOf(3));
        // Id 1 is already queued, so only the new id-0 Music is appended and the shuffle list
        // grows to 5.
        queue.enqueue(Arrays.asList(songs.get(0), new Music()));
        assertEquals(Arrays.asList(1, 4, 3, 2, 0), ids(queue.getMusicList()));
        assertEquals(5, queue.getShuffleList().size());
    }

    private static List<Integer> ids(List<Music> list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Music music : list) {
            ids.add(music.getId());
        }
        return ids;
    }
}
