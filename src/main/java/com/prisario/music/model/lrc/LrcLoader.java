/*
 * Loads a song's lyrics into its LrcView in two steps. load tags the view with the song, clears it
 * and queues a LoadTask. The task's background run takes the path from the "lrc" preferences,
 * keyed by song id, or derives it from the song's path, parses the file and posts itself. Its
 * main-thread run hands the lines over only if the tag still equals the song.
 */
package com.prisario.music.model.lrc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.widget.AsyncTaskHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds and parses a song's lyrics into its LrcView: the `.lrc` file chosen for the song, else the
 * one beside it with the same base name. Reading happens off the main thread; the view's tag
 * tells whether it still shows that song when the lines arrive.
 */
public final class LrcLoader {
    /**
     * One time tag, minutes then seconds with an optional fraction: "[01:02.50]" is 60000 + 2500 =
     * 62500 ms.
     */
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");

    private LrcLoader() {
    }

    public static void load(Music music, LrcView view) {
        view.setTag(music);
        view.setLrcData(null);
        AsyncTaskHelper.execute(new LoadTask(music, view));
    }

    private static SharedPreferences prefs() {
        return MyApplication.instance.getSharedPreferences("lrc", Context.MODE_PRIVATE);
    }

    /** Makes the file the song's lyrics. */
    public static void setLrcFile(Music music, String path) {
        // Stored under the song's id; the task uses it instead of the file beside the song.
        prefs().edit().putString(String.valueOf(music.getId()), path).apply();
    }

    /** Lines in time order; a line with several time tags appears at each time. */
    private static List<LrcLine> parse(File file) throws IOException {
        List<LrcLine> lines = new ArrayList<LrcLine>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = TAG.matcher(line);
                // The text is the line with every time tag stripped; reset restarts the tag search
                // from the start of the line.
                String text = matcher.replaceAll("").trim();
                matcher.reset();
                // A line without a time tag adds nothing; "[00:10][00:20]Hi" adds "Hi" at 10000
                // and 20000 ms.
                while (matcher.find()) {
                    long time = Integer.parseInt(matcher.group(1)) * 60000L + (long) (Double.parseDouble(matcher.group(2)) * 1000);
                    lines.add(new LrcLine(time, text));
                }
            }
        }
        // Collections.sort is stable, so lines at the same time keep their file order.
        Collections.sort(lines);
        return lines;
    }

    /** Reads the lines off the main thread, then hands them to the view on it. */
    private static final class LoadTask implements Runnable {
        private final Music music;
        private final LrcView view;
        private List<LrcLine> lines;

        LoadTask(Music music, LrcView view) {
            this.music = music;
            this.view = view;
        }

        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (music.equals(view.getTag())) {
                    view.setLrcData(lines);
                }
                return;
            }
            // Swaps the last extension for .lrc: "/music/a.mp3" becomes "/music/a.lrc"; the
            // character class excludes dots and slashes so only the final extension is replaced.
            String beside = music.getPath().replaceFirst("\\.[^./]*$", "") + ".lrc";
            try {
                lines = parse(new File(prefs().getString(String.valueOf(music.getId()), beside)));
            } catch (IOException e) {
                // A missing or unreadable file gives null, which the view shows as no lyrics; the
                // task posts back either way.
                lines = null;
            }
            AsyncTaskHelper.post(this);
        }
    }
}
