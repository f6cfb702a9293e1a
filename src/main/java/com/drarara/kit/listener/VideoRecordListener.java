/*
 * Callbacks from the recording view to its page: the record, done, give-up and camera-swap taps,
 * plus the running time in milliseconds.
 */
package com.drarara.kit.listener;

/**
 * Buttons and timer of the recording view, handled by the recording page.
 */
public interface VideoRecordListener {
    void onRecordClicked(boolean isDialogShow);

    void onDoneClicked(String tag, String timeMillis, boolean hasOriginalVideo, boolean clipVideo);

    void onGiveUpClicked();

    void SwapCamera(boolean isFrontCameraEnabled);

    void setTimeMillis(long timeMillis);
}
