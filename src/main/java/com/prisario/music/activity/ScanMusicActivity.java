/*
 * Starts a background thread at creation. The thread walks the media store's audio rows, writes
 * each song whose file exists into MusicLibrary, and posts progress back to the main thread. Both
 * threads share the scanning flag: the main thread clears it to stop, and the scan thread checks
 * it before every row and clears it itself when done. Only a scan that runs to the end calls
 * retainMusic with the ids it saw, so a stopped scan passes nothing to retainMusic.
 */
package com.prisario.music.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.menu.ConfirmDialogFragment;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Scans the device's media store into the library: songs keep their id, playlists and play record
 * when scanned again, and songs whose files are gone leave the library. Back while scanning asks
 * first; when the scan ends every screen reloads.
 */
public class ScanMusicActivity extends BaseActivity implements View.OnClickListener {
    private TextView countView;
    private TextView pathView;
    private Button button;
    /**
     * Volatile because stopScan writes it on the main thread while ScanTask reads it between rows.
     */
    volatile boolean scanning;
    /**
     * Counts the distinct song ids added so far. The scan thread writes it and showProgress shows
     * it.
     */
    int found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setActionBarHeight(findViewById(R.id.main_title_layout));
        countView = (TextView) findViewById(R.id.scan_count);
        pathView = (TextView) findViewById(R.id.scan_path);
        button = (Button) findViewById(R.id.scan_button);
        button.setOnClickListener(this);
        findViewById(R.id.scan_back).setOnClickListener(this);
        scanning = true;
        new ScanTask(this).start();
    }

    /** Ends a running scan. */
    public void stopScan() {
        // The thread sees the cleared flag before its next row and skips retainMusic, but still
        // posts its last progress and the service refresh.
        scanning = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        if (scanning) {
            ConfirmDialogFragment.newInstanceWithMode(2).show(getSupportFragmentManager(), null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The button stops the scan only while scanning. After the scan, and for the back view at
        // any time, the click goes through onBackPressed, which asks first while a scan runs.
        if (v.getId() == R.id.scan_button && scanning) {
            stopScan();
        } else {
            onBackPressed();
        }
    }

    /** Shows the scan's progress; called on the main thread. */
    void showProgress(String path) {
        // While scanning it shows the progress text, and afterwards the result text, both with the
        // found count.
        countView.setText(getString(scanning ? R.string.scan_progress : R.string.scan_result, found));
        pathView.setText(path);
        button.setText(scanning ? R.string.scan_stop : R.string.scan_done);
    }

    /** Reads the media store into the library off the main thread. */
    private static final class ScanTask extends Thread {
        private final ScanMusicActivity activity;

        ScanTask(ScanMusicActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Set<Integer> ids = new HashSet<Integer>();
            Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            String unknown = activity.getString(R.string.unknown);
            // A null cursor skips the loop and leaves ids empty.
            while (activity.scanning && cursor != null && cursor.moveToNext()) {
                Music music = new Music();
                music.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                // A row whose file is gone is skipped before its id is recorded, so that id is not
                // among those passed to retainMusic.
                if (!new File(music.getPath()).exists()) {
                    continue;
                }
                music.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
                music.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)));
                music.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)));
                music.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)));
                // getColumnIndex gives -1 when the cursor has no genre column. That case, and a
                // null value, fall back to the unknown text.
                int genre = cursor.getColumnIndex("genre");
                music.setGenre(genre >= 0 && cursor.getString(genre) != null ? cursor.getString(genre) : unknown);
                music.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)));
                music.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)));
                music.setYear(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.YEAR)));
                MusicLibrary.getInstance().updateMusic(music);
                ids.add(music.getId());
                // ids is a set, so a repeated id is counted once.
                activity.found = ids.size();
                activity.runOnUiThread(new ProgressTask(activity, music.getPath()));
            }
            if (cursor != null) {
                cursor.close();
            }
            if (activity.scanning) {
                MusicLibrary.getInstance().retainMusic(ids);
                activity.scanning = false;
            }
            // Posted after the flag has settled, so the final text shows the result and the done
            // label, with an empty path.
            activity.runOnUiThread(new ProgressTask(activity, ""));
            // Runs on this worker thread whether the scan finished or was stopped.
            MusicPlayService.refreshData(activity);
        }
    }

    private static final class ProgressTask implements Runnable {
        private final ScanMusicActivity activity;
        private final String path;

        ProgressTask(ScanMusicActivity activity, String path) {
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void run() {
            activity.showProgress(path);
        }
    }
}
