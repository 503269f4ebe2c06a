/*
 * Plain holder for the main screen's counts and its untyped list of sets, with no logic.
 */
package com.prisario.music.activity.fragment;

import java.util.List;

/** What the main screen shows: the category counts and the playlists. */
final class MainData {
    int localCount;
    int artistCount;
    int albumCount;
    int folderCount;
    int genreCount;
    List musicSets;
}
