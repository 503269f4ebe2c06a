/*
 * Holds the two resource ids of one menu grid cell, fixed at construction.
 */
package com.prisario.music.menu;

/** A cell of a menu grid: its title (also the cell's view id) and icon. */
final class MenuItem {
    final int titleRes;
    final int iconRes;

    MenuItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
