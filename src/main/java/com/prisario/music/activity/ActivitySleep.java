/*
 * Shows the fixed minute choices as a plain list, returns the tapped one as the result, and
 * closes.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.style.musicpro.playerpro.music.musicstare.R;

/** Offers the sleep timer's choices: off or a number of minutes, returned as extra "time". */
public class ActivitySleep extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Each list position maps to the same index here, and position 0, value 0, is the off choice.
     */
    private static final int[] MINUTES = {0, 1, 15, 30, 45, 60, 90};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sleep_title);
        String[] items = new String[MINUTES.length];
        for (int i = 0; i < MINUTES.length; i++) {
            // The first row uses the off text instead of a minute count. The other rows fill the
            // minute format; for example, position 3 shows 30.
            items[i] = i == 0 ? getString(R.string.sleep_off) : getString(R.string.sleep_minutes, MINUTES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra carries minutes, with 0 meaning off.
        setResult(RESULT_OK, new Intent().putExtra("time", MINUTES[position]));
        finish();
    }
}
