/*
 * Lists a music set's song titles as a multiple-choice list and turns the checked rows into song
 * lists for the playlist and delete dialogs. refreshData builds the musics field and the list's
 * rows together, so row i is always musics.get(i). Every reload clears the checks and the
 * select-all state. A library change arrives through onMusicListChanged and rebuilds both.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.AddToPlaylistDialog;
import com.prisario.music.menu.ConfirmDialogFragment;
import com.prisario.music.model.library.MusicLibrary;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;
import java.util.ArrayList;

/** Batch edit of a set's songs: check songs, add them to a playlist or delete their files. */
public class ActivityEdit extends BaseActivity implements View.OnClickListener {
    private MusicSet set;
    private ArrayList<Music> musics;
    private ListView listView;
    private ImageView selectAllView;

    /**
     * The set comes from the "set" extra and must be present. When its id is -6, the title shows
     * only the last path segment of the set's name; otherwise it shows the whole name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        set = (MusicSet) getIntent().getSerializableExtra("set");
        View titleLayout = findViewById(R.id.main_title_layout);
        titleLayout.setBackgroundColor(MyApplication.instance.skinTheme.getTitleColor());
        setActionBarHeight(titleLayout);
        ((TextView) findViewById(R.id.main_info_title)).setText(set.getId() == -6 ? new File(set.getName()).getName() : set.getName());
        selectAllView = (ImageView) findViewById(R.id.main_info_selectall);
        selectAllView.setImageDrawable(MyApplication.instance.skinTheme.getSelectAllDrawable(this));
        selectAllView.setOnClickListener(this);
        findViewById(R.id.main_info_back).setOnClickListener(this);
        findViewById(R.id.edit_add).setOnClickListener(this);
        findViewById(R.id.edit_delete).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.edit_list);
        // Must run after listView and selectAllView are found, since it fills and resets them.
        refreshData();
    }

    /** Reloads the set's songs, none checked. */
    public void refreshData() {
        musics = MusicLibrary.getInstance().getMusicList(set);
        ArrayList<String> titles = new ArrayList<String>();
        for (Music music : musics) {
            titles.add(music.getTitle());
        }
        // Old checks are cleared because the same positions may now hold different songs.
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        selectAllView.setSelected(false);
    }

    @Override
    public void onMusicListChanged() {
        refreshData();
    }

    /**
     * Walks positions 0 to musics.size()-1 and keeps the songs whose rows are checked, in list
     * order. With nothing checked it returns an empty list, and that empty list still goes to the
     * dialogs.
     */
    private ArrayList<Music> getCheckedMusics() {
        ArrayList<Music> checked = new ArrayList<Music>();
        for (int i = 0; i < musics.size(); i++) {
            if (listView.isItemChecked(i)) {
                checked.add(musics.get(i));
            }
        }
        return checked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_info_back:
                finish();
                break;
            case R.id.main_info_selectall:
                // Toggles the button first, then sets every row to match, so a first tap checks
                // all and the next tap unchecks all.
                v.setSelected(!v.isSelected());
                for (int i = 0; i < musics.size(); i++) {
                    listView.setItemChecked(i, v.isSelected());
                }
                break;
            case R.id.edit_add:
                AddToPlaylistDialog.newInstance(getCheckedMusics()).show(getSupportFragmentManager(), null);
                break;
            case R.id.edit_delete:
                ConfirmDialogFragment.newInstanceForMusics(getCheckedMusics()).show(getSupportFragmentManager(), null);
                break;
        }
    }
}
