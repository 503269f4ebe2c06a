/*
 * Hosts the main content, the mini player and the drawer menu, and stacks further screens over the
 * content through the fragment back stack. showFragment hides whatever is in the content container
 * and adds the new screen as a back stack entry. Back or goBack then pops it and shows the hidden
 * screen again. Back closes an open drawer before anything else.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.GuideFragment;
import com.prisario.music.activity.fragment.MainFragment;
import com.prisario.music.activity.fragment.MoreMenuFragment;
import com.prisario.music.activity.fragment.MusicControlFragment;
import com.prisario.music.util.AppSettings;
import com.style.musicpro.playerpro.music.musicstare.R;

/**
 * The main screen: MainFragment in the content, the mini player at the bottom and the drawer
 * menu. Other screens are shown over the content, and Back returns from them.
 */
public class MainActivity extends BaseActivity {
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        // On re-creation the fragment manager restores these fragments itself, so they are added
        // only on the first start; adding them again would stack duplicates.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, MainFragment.newInstance(0))
                    .add(R.id.main_control, new MusicControlFragment())
                    .add(R.id.main_menu_container, new MoreMenuFragment());
            transaction.commit();
            if (!AppSettings.getInstance().isGuideShown()) {
                // The flag is saved before the guide is added, so the guide shows only once even
                // if the app closes during it. As a back stack entry, the guide is removed by
                // Back.
                AppSettings.getInstance().setGuideShown(true);
                getSupportFragmentManager().beginTransaction().add(R.id.main_guide, new GuideFragment())
                        .addToBackStack(null).commit();
            }
        }
    }

    public void openMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** Shows a screen over the content, tagged with its class's simple name; Back returns. */
    public void showFragment(Fragment fragment) {
        drawerLayout.closeDrawers();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // findFragmentById gives the fragment added last to the container, which is the screen now
        // shown; earlier ones are already hidden.
        Fragment current = manager.findFragmentById(R.id.main_content);
        if (current != null) {
            transaction.hide(current);
        }
        // The tag is the class's simple name, such as "MainFragment", so a screen can be found
        // again with findFragmentByTag.
        transaction.add(R.id.main_content, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null).commit();
    }

    /** Returns from the screen shown last. */
    public void goBack() {
        // With nothing on the back stack there is no screen to return to, so the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
