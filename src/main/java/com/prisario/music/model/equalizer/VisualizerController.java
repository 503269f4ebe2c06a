package com.prisario.music.model.equalizer;

/** Reads the playing sound's spectrum from android.media.audiofx.Visualizer. */
public class VisualizerController {
    // TODO(nowplaying)
    public VisualizerController(int audioSessionId) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void release() {
    }
}
