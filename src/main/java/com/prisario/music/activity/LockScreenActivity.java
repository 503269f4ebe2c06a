/*
 * Shows the playing song over the lock screen and closes when the lock layout reports that the
 * slide finished. Title and artist arrive through onCurrentMusicChanged, which BaseActivity's
 * onStart calls with the queue's current song.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lock.LockRightLayout;
import com.prisario.music.model.lock.LockStateListener;
import com.style.musicpro.playerpro.music.musicstare.R;

/** The lock screen shown while music plays: it shows the song; sliding it to the right closes it. */
public class LockScreenActivity extends BaseActivity implements LockStateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag lets the window appear over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock);
        ((LockRightLayout) findViewById(R.id.lock_root)).setStateListener(this);
    }

    @Override
    public void onCurrentMusicChanged(Music music) {
        // The base call first hands the song on to the fragments.
        super.onCurrentMusicChanged(music);
        ((TextView) findViewById(R.id.lock_title)).setText(music.getTitle());
        ((TextView) findViewById(R.id.lock_artist)).setText(music.getArtist());
    }

    @Override
    public void onSlideFinished() {
        finish();
    }
}
