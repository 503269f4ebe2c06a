package com.prisario.music.activity;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseActivity;

/** The equalizer screen. */
public class ActivityEqualizer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TODO(equalizer)
    }

    public void updatePresetName(String name) {
        // TODO(equalizer)
    }
}
