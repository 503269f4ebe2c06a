package com.prisario.music.activity;

import android.os.Bundle;

import com.prisario.music.activity.base.BaseActivity;

/** The player screen: the pages of the queue's songs above, the controls below. */
public class MusicPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TODO(nowplaying)
    }

    /** Shows the song's art or its lyrics as the alternate-display setting says. */
    public void updatePlayView(boolean animate) {
        // TODO(nowplaying)
    }

    /** Shows the play queue over the player. */
    public void showExtraMenu() {
        // TODO(nowplaying)
    }
}
