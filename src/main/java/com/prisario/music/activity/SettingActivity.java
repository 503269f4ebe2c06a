/*
 * Shows one switch, for full-screen lyrics, reading its state from AppSettings and writing every
 * change straight back.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.util.AppSettings;
import com.style.musicpro.playerpro.music.musicstare.R;

/** The settings screen: a switch for each setting no other screen sets. */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setActionBarHeight(findViewById(R.id.main_title_layout));
        findViewById(R.id.setting_back).setOnClickListener(this);
        CompoundButton lrcFull = (CompoundButton) findViewById(R.id.setting_lrc_full);
        lrcFull.setChecked(AppSettings.getInstance().isLrcFullScreen());
        // The listener is attached after the first setChecked, so loading the saved value doesn't
        // write it back.
        lrcFull.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view uses this listener, so every click closes the screen.
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.getInstance().setLrcFullScreen(isChecked);
    }
}
