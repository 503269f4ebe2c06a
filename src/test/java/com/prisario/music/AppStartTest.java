/*
 * Launches MainActivity the way the launcher would. Checks that the content container holds
 * MainFragment and the control container holds MusicControlFragment. Also checks that the title,
 * every category banner and the mini bar's play/pause button are actually on screen.
 */
package com.prisario.music;

import android.view.View;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.fragment.MainFragment;
import com.prisario.music.activity.fragment.MusicControlFragment;
import com.style.musicpro.playerpro.music.musicstare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenWithMiniBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the fragments' background loads to finish and their results to reach the main
        // thread, so the checks below see the loaded screen.
        TestUtil.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_control) instanceof MusicControlFragment);
        for (int id : new int[]{R.id.main_title_layout, R.id.main_local_banner, R.id.main_album_banner, R.id.main_artist_banner,
                R.id.main_genre_banner, R.id.main_folder_banner, R.id.main_list_banner, R.id.main_play_pause}) {
            View view = activity.findViewById(id);
            assertNotNull(view);
            // isShown also requires every ancestor to be visible, so a hidden container fails the
            // check even when the view itself is visible.
            assertTrue(view.isShown());
        }
    }
}
