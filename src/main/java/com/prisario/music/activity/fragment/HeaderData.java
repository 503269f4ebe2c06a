/*
 * Plain holder with package-private fields and no logic; playlists is an untyped List.
 */
package com.prisario.music.activity.fragment;

import java.util.List;

/** What the playlists screen shows: the banners' song counts and the user playlists. */
final class HeaderData {
    int recentAddCount;
    int recentPlayCount;
    int favouriteCount;
    List playlists;
}
