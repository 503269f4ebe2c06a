package com.prisario.music.activity;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseActivity;

/** Picks the sleep timer's minutes and returns them as extra "time". */
public class ActivitySleep extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TODO(playback)
    }
}
