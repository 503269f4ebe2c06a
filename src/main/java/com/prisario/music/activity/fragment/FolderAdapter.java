/*
 * Binds MusicSet folder entries into FolderSongHolder rows, using FolderFragment's current skin
 * for the placeholder image.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.view.BaseViewHolder;
import com.prisario.music.view.RecyclerAdapter;
import com.style.musicpro.playerpro.music.musicstare.R;

import java.io.File;
import java.util.List;

final class FolderAdapter extends RecyclerAdapter {

	private List<MusicSet> songs;

	private LayoutInflater inflater;

	private String allMusicSuffix;
	
	final FolderFragment fragment;

	public FolderAdapter(FolderFragment fragment, LayoutInflater inflater) {
		this.fragment=fragment;
		this.inflater = inflater;
		// Built once with a leading space, so a set with 12 songs reads as 12 followed by the
		// localized all-music text.
		allMusicSuffix = " " + fragment.activity.getString(R.string.des_all_music);
	}

	@Override
	public void bindItem(BaseViewHolder holder, int position) {
		FolderSongHolder songHolder = (FolderSongHolder) holder;
		MusicSet set = songs.get(position);
		ImageLoader.loadImage(songHolder.albumImage, set, fragment.skin.getPlaceholder(-6, false));

		// The set name is treated as a path: for /sdcard/Music/Rock, the title shows Rock and the
		// description shows /sdcard/Music.
		File file = new File(set.getName());
		songHolder.titleText.setText(file.getName());
		songHolder.artistText.setText(set.getCount() + allMusicSuffix);
		songHolder.desText.setText(file.getParent());
		songHolder.music = set;
		// The holder handles menu taps itself and tells them apart from row taps by the clicked
		// view.
		songHolder.menuButton.setOnClickListener(songHolder);
	}

	public void setSongs(List<MusicSet> list) {
		this.songs = list;
		notifyDataSetChanged(); // 通知列表刷新页面
	}

	@Override
	public int getDataCount() {
		// Reports zero rows until setSongs first supplies a list.
		return songs != null ? songs.size() : 0;
	}

	@Override
	public BaseViewHolder createItemView() {
		View view = inflater.inflate(R.layout.fragment_folder_list_item, null);
		return new FolderSongHolder(fragment, view);
	}

}
