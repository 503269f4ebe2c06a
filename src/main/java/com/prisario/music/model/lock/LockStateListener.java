/*
 * Single callback, invoked once the lock screen has been swiped away.
 */
package com.prisario.music.model.lock;

/** Hears the lock screen slid away. */
public interface LockStateListener {
    void onSlideFinished();
}
