// Stand-in for com.jmolsmobile.landscapevideocapture.recorder.VideoRecorder (the LandscapeVideoCapture
// library, not served here), which records the camera into a video file. The camera is a device:
// this plain stand-in shows no preview, and a recording gives a small placeholder MP4 file at the
// output path (an "ftyp" box and an empty "mdat" box, 16 KB) so the kit's pages can go on with it.
package com.jmolsmobile.landscapevideocapture.recorder;

import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoRecorder {
    private static final int FILE_SIZE = 16 * 1024;

    private final VideoRecorderInterface callback;
    private final String outputPath;
    private boolean recording;

    public VideoRecorder(VideoRecorderInterface callback, String outputPath, SurfaceHolder previewHolder,
                         boolean useFrontFacingCamera) {
        this.callback = callback;
        this.outputPath = outputPath;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        recording = true;
        callback.onRecordingStarted();
    }

    /** Ends the recording and writes the file; the callback hears success or failure. */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        FileOutputStream out = null;
        try {
            ByteBuffer buffer = ByteBuffer.allocate(FILE_SIZE);
            buffer.putInt(24).put("ftypisom".getBytes("US-ASCII")).putInt(0x200).put("isommp41".getBytes("US-ASCII"));
            buffer.putInt(FILE_SIZE - 24).put("mdat".getBytes("US-ASCII"));
            out = new FileOutputStream(outputPath);
            out.write(buffer.array());
        } catch (IOException e) {
            callback.onRecordingFailed(e.getMessage());
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        callback.onRecordingSuccess();
    }

    public void switchCamera(boolean useFrontFacingCamera) {
    }

    public void releaseAllResources() {
        recording = false;
    }
}
