/*
 * Builds a dialog with a search box prefilled with the song's title, a button and a result list.
 * The button scans the folder of every library song for lyric files whose names match the typed
 * text and fills the list with their paths. Tapping a path links that file to the song through
 * LrcLoader, refreshes the activity's lyrics and closes the dialog. The song is read from the
 * arguments bundle in onCreateView.
 */
package com.prisario.music.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.lrc.LrcLoader;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/** Searches the music folders for lyric files and makes the chosen one the song's lyrics. */
public final class LyricSearchDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Music music;
    private EditText searchText;
    private ArrayAdapter<String> adapter;

    public static LyricSearchDialog newInstance(Music music) {
        LyricSearchDialog dialog = new LyricSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        music = (Music) getArguments().getSerializable("music");
        View view = inflater.inflate(R.layout.dialog_lyric_search, null);
        searchText = (EditText) view.findViewById(R.id.lrc_search_text);
        searchText.setText(music.getTitle());
        view.findViewById(R.id.lrc_search_button).setOnClickListener(this);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        ListView list = (ListView) view.findViewById(R.id.lrc_search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return view;
    }

    /** Lists the `.lrc` files in the library's folders whose names hold the typed text. */
    @Override
    public void onClick(View v) {
        // The text is lowercased with Locale.ROOT, as the file names are below, so matching
        // ignores case the same way under any device locale; an empty box matches every .lrc file.
        String text = searchText.getText().toString().trim().toLowerCase(Locale.ROOT);
        // A LinkedHashSet keeps each folder once, so a folder that holds many songs is scanned a
        // single time.
        Set<File> folders = new LinkedHashSet<File>();
        for (Music song : MusicLibrary.getInstance().getAllMusic()) {
            folders.add(new File(song.getPath()).getParentFile());
        }
        // A TreeSet sorts the paths and drops repeats.
        Set<String> found = new TreeSet<String>();
        for (File folder : folders) {
            // listFiles gives null for a folder that can't be read or no longer exists; the loop
            // guard then skips it.
            File[] files = folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                String name = files[i].getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".lrc") && name.contains(text)) {
                    found.add(files[i].getPath());
                }
            }
        }
        // Each search replaces the earlier results.
        adapter.clear();
        adapter.addAll(found);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is a full path taken from the search results.
        LrcLoader.setLrcFile(music, adapter.getItem(position));
        activity.refreshLrc();
        dismiss();
    }
}
