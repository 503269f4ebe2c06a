/*
 * Adapter for the song picker. It shows every song from mMusicList and reads the fragment's
 * mAllMusics and mSelectedMusics to set each row's state.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.RecyclerAdapter;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All songs with a check each. Songs already in the playlist show checked and can't be picked.
 */
final class SelectMusicAdapter extends RecyclerAdapter {
    final AddToListFragment fragment;
    /**
     * The adapter's own list. setItems replaces its contents, so the caller's list isn't kept.
     */
    final List mMusicList = new ArrayList();
    private final LayoutInflater inflater;

    SelectMusicAdapter(AddToListFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    void setItems(List musics) {
        // Clearing first makes setItems a replace, not an append.
        mMusicList.clear();
        mMusicList.addAll(musics);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return mMusicList.size();
    }

    @Override
    public BaseViewHolder createItemView() {
        // Rows are inflated without a parent.
        return new SelectableSongHolder(fragment, inflater.inflate(R.layout.fragment_music_list_item, null));
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        SelectableSongHolder songHolder = (SelectableSongHolder) holder;
        Music music = (Music) mMusicList.get(position);
        songHolder.music = music;
        ImageLoader.loadImage(songHolder.albumImage, music, fragment.mSkin.getPlaceholder(-1, false));
        songHolder.titleText.setText(music.getTitle());
        songHolder.artistText.setText(music.getArtist());
        // contains relies on Music.equals, so a song counts as already in the list when its id
        // matches.
        boolean inList = fragment.mAllMusics.contains(music);
        // Disabling the row keeps a song that is already in the playlist from being picked again.
        songHolder.itemView.setEnabled(!inList);
        // For example, a song already in the playlist shows checked even though it was never
        // picked.
        songHolder.checkButton.setSelected(inList || fragment.mSelectedMusics.contains(music));
    }
}
