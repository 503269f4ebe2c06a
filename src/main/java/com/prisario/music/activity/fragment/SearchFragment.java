/*
 * Search screen over the whole music library. onCreateView builds the list, adapter and text
 * field, then starts a background load of every song in the "all music" set, which reaches the
 * adapter through onDataLoaded. Each text change is trimmed, lower-cased and passed to
 * SearchAdapter.filter. The cancel button clears the text, which runs the same path with an empty
 * keyword. The fields allSet, searchEdit, inputManager, cancelButton and skin are package-private
 * because SearchAdapter and SearchViewHolder use them.
 */
package com.prisario.music.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.library.MusicLibrary;
import com.prisario.music.model.skin.SkinTheme;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.AsyncTaskHelper;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.List;

public final class SearchFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    /**
     * The same set is used for loading, for playback and for the song menu, so playing a search
     * result plays it within the full library.
     */
    MusicSet allSet = MusicSet.getAllMusicSet();
    EditText searchEdit;
    InputMethodManager inputManager;
    View cancelButton;
    SkinTheme skin = MyApplication.instance.skinTheme;
    private SearchAdapter adapter;
    private MusicRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View titleLayout;
    private View emptyView;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public final void hideKeyboard() {
        super.hideKeyboard();
        // Hides only when an input method is active and the focused view has a window token.
        if (this.inputManager.isActive()) {
            View view = this.activity.getCurrentFocus();
            // Skips hiding when nothing has focus or the focused view is not attached to a window.
            if (!(view == null || view.getWindowToken() == null)) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                this.inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inputManager is first set here. hideKeyboard and SearchViewHolder.onClick both use it,
        // so they depend on onCreateView having run.
        this.inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = inflater.inflate(R.layout.fragment_search, null);
        this.emptyView = view.findViewById(R.id.layout_list_empty);
        this.cancelButton = view.findViewById(R.id.main_search_cancel);
        this.cancelButton.setOnClickListener(this);
        view.findViewById(R.id.main_search_back).setOnClickListener(this);
        this.recyclerView = (MusicRecyclerView) view.findViewById(R.id.recyclerview);
        this.recyclerView.setEmptyView(this.emptyView);
        this.layoutManager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new SearchAdapter(this, inflater);
        this.recyclerView.setAdapter(this.adapter);
        this.searchEdit = (EditText) view.findViewById(R.id.main_search_edittext);
        this.searchEdit.addTextChangedListener(this);
        this.titleLayout = view.findViewById(R.id.main_title_layout);
        ((BaseActivity) this.activity).setActionBarHeight(this.titleLayout);
        // Loading starts after the adapter is set, because onDataLoaded calls adapter.setItems
        // without a null check.
        AsyncTaskHelper.execute(this);
        applySkin();
        return view;
    }

    @Override
    public final void onMusicChanged(Music music) {
    }

    @Override
    protected final Object loadData() {
        return MusicLibrary.getInstance().getMusicList(this.allSet);
    }

    @Override
    protected final void onDataLoaded(Object obj) {
        this.adapter.setItems((List) obj);
    }

    @Override
    public final void refreshData() {
        AsyncTaskHelper.execute(this);
    }

    @Override
    public final void applySkin() {
        this.skin = MyApplication.instance.skinTheme;
        applyEmptyViewSkin(this.emptyView, this.skin);
        this.titleLayout.setBackgroundColor(this.skin.getTitleColor());
        // The search text uses fixed white at about 80% alpha and the hint uses white at 50%. Only
        // the title background follows the theme.
        this.searchEdit.setTextColor(0xCCFFFFFF);
        this.searchEdit.setHintTextColor(0x80FFFFFF);
        this.recyclerView.rebuildRows();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_search_back:
                goBack();
                return;
            case R.id.main_search_cancel:
                // Clearing the text fires onTextChanged with an empty string. That shows the full
                // list again and hides this button.
                this.searchEdit.setText("");
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            this.adapter.filter(null);
        } else {
            // The keyword is trimmed and lower-cased. For example, "  Rock " becomes "rock", and
            // input made only of spaces becomes empty and shows every song.
            this.adapter.filter(s.toString().trim().toLowerCase());
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
