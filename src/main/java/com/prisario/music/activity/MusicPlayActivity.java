/*
 * Shows the playing content and the controls, with the play queue in an overlay that stays hidden
 * until showExtraMenu. Back closes the overlay before it leaves the screen. The activity asks for
 * the audio recording permission on its first start and rebuilds itself once that permission is
 * granted.
 */
package com.prisario.music.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.fragment.PlayContentFragment;
import com.prisario.music.activity.fragment.PlayControlFragment;
import com.prisario.music.activity.fragment.PlayQueueFragment;
import com.style.musicpro.playerpro.music.musicstare.R;

/** The player screen: the pages of the queue's songs above, the controls below. */
public class MusicPlayActivity extends BaseActivity {
    private View extraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        extraView = findViewById(R.id.play_extra);
        // Fragments are added only on the first start, because re-creation restores them from the
        // saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.play_content, new PlayContentFragment())
                    .add(R.id.play_control, new PlayControlFragment())
                    .add(R.id.play_extra, new PlayQueueFragment())
                    .commit();
            // The visualizer reads the sound's spectrum, which Android counts as recording.
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // This uses request code 0. onRequestPermissionsResult doesn't check the code,
                // because this is the only request.
                requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is cancelled, or a denial leaves the screen as it
        // is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // recreate keeps the saved state, so onCreate gets a non-null bundle and neither
            // re-adds the fragments nor asks again.
            recreate();
        }
    }

    /** Shows the song's art or its lyrics as the alternate-display setting says. */
    public void updatePlayView(boolean animate) {
        ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.play_content)).refreshData();
    }

    /** Shows the play queue over the player. */
    public void showExtraMenu() {
        extraView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (extraView.getVisibility() == View.VISIBLE) {
            extraView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
