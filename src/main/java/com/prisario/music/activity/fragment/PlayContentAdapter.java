package com.prisario.music.activity.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The player's pages: one a song of the queue, showing its art or, when alternate, its lyrics. */
final class PlayContentAdapter extends RecyclerView.Adapter {
    // TODO(nowplaying)
    final PlayContentFragment fragment;
    final FragmentManager fragmentManager;

    PlayContentAdapter(PlayContentFragment fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return fragment.musicList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ImageView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
