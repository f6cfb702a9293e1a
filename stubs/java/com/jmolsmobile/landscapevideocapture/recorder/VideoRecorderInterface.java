// Stand-in for the recording callbacks of com.jmolsmobile.landscapevideocapture (the
// LandscapeVideoCapture library, not served here), as the double-record kit's capture page uses
// them.
package com.jmolsmobile.landscapevideocapture.recorder;

public interface VideoRecorderInterface {
    void onRecordingStarted();

    void onRecordingSuccess();

    void onRecordingFailed(String message);
}
