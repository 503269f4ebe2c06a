package com.prisario.music.activity;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseActivity;

/** Scans the device's music into the library. */
public class ScanMusicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TODO(library)
    }

    /** Ends a running scan. */
    public void stopScan() {
        // TODO(library)
    }
}
