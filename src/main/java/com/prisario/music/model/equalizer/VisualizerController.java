/*
 * Sets up capture in the constructor and passes every FFT frame to the view that
 * VisualizerView.setVisualizerController registered. setEnabled starts and stops capture, and
 * release frees the Visualizer.
 */
package com.prisario.music.model.equalizer;

import android.media.audiofx.Visualizer;

/**
 * Reads the playing sound's spectrum from android.media.audiofx.Visualizer and hands it to its
 * VisualizerView. Where no Visualizer can be made (no permission, no audio effects) it does
 * nothing.
 */
public class VisualizerController implements Visualizer.OnDataCaptureListener {
    private Visualizer visualizer;
    VisualizerView view;

    public VisualizerController(int audioSessionId) {
        try {
            visualizer = new Visualizer(audioSessionId);
            // Uses the smallest capture size the device allows.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            // Half the highest capture rate, with waveform capture off and FFT capture on, so only
            // onFftDataCapture receives data.
            visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, false, true);
        } catch (Throwable e) {
            visualizer = null;
        }
    }

    public void setEnabled(boolean enabled) {
        if (visualizer != null) {
            visualizer.setEnabled(enabled);
        }
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
        }
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        // Frames that arrive before a view is registered are dropped.
        if (view != null) {
            view.setFft(fft);
        }
    }
}
