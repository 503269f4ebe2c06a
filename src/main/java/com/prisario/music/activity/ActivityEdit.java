package com.prisario.music.activity;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseActivity;

/** Batch edit of a set's songs: check songs, add them to a playlist or delete their files. */
public class ActivityEdit extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TODO(lists)
    }

    /** Reloads the set's songs. */
    public void refreshData() {
        // TODO(lists)
    }
}
