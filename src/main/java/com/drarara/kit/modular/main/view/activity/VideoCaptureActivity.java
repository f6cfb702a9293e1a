/*
 * Links a VideoCaptureView to a VideoRecorder. The view reports clicks and elapsed time through
 * VideoRecordListener, and the recorder reports start, success and failure through
 * VideoRecorderInterface. The activity then updates the view and manages one output file, whose
 * path is fixed once in onCreate. Giving up or a failed take deletes that file, while done hands
 * it on. The recorder is released only in onDestroy.
 */
package com.drarara.kit.modular.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.drarara.kit.R;
import com.drarara.kit.bean.EventBusBean;
import com.drarara.kit.bean.FileBean;
import com.drarara.kit.bean.ShowTipsBean;
import com.drarara.kit.bean.basicConfig.ProductTipsBean;
import com.drarara.kit.listener.VideoRecordListener;
import com.drarara.kit.type.EventType;
import com.drarara.kit.type.MediaUploadType;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;
import com.drarara.kit.utils.TipsFormatter;
import com.drarara.kit.widget.VideoCaptureView;
import com.jmolsmobile.landscapevideocapture.recorder.VideoRecorder;
import com.jmolsmobile.landscapevideocapture.recorder.VideoRecorderInterface;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Records the double-record video while the key-point tips filled for it are read. The video is
 * saved in the folder given as extra_video_file_path; when it is done, the video and its tips go
 * out as a RECODE_COMPLETED event and the duration comes back as video_time (milliseconds).
 */
public class VideoCaptureActivity extends Activity implements VideoRecordListener, VideoRecorderInterface {
    public static final String EXTRA_CAMERA_FACING = "com.jmolsmobile.extracamerafacing";
    public static final String EXTRA_HAS_ORIGINAL_VIDEO = "extra_has_original_video";
    public static final String EXTRA_VIDEO_FILE_PATH = "extra_video_file_path";
    public static final String EXTRA_VIDEO_TIME = "video_time";

    private VideoCaptureView videoCaptureView;
    private VideoRecorder videoRecorder;
    private String videoPath;
    private List<ProductTipsBean> tips;
    private long timeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake so a long recording is not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_capture);
        Intent intent = getIntent();
        boolean frontCamera = intent.getBooleanExtra(EXTRA_CAMERA_FACING, false);
        String dir = intent.getStringExtra(EXTRA_VIDEO_FILE_PATH);
        // Without a folder extra, the app's cache folder is used.
        if (dir == null) {
            dir = getCacheDir().getAbsolutePath();
        }
        new File(dir).mkdirs();
        // For example, folder /x gives /x/video_ followed by the current milliseconds and the
        // VIDEO extension from MediaUploadType, so each launch writes a new file.
        videoPath = dir + File.separator + "video_" + System.currentTimeMillis() + MediaUploadType.VIDEO.getMediaType();

        // The tips come from the shared TipsFormatter and feed both the on-screen list and the
        // ShowTipsBean list built in onDoneClicked. That method treats null as no tips.
        tips = TipsFormatter.getInstance().getTips();
        videoCaptureView = findViewById(R.id.videoCaptureView);
        videoCaptureView.setRecordingListener(this);
        videoCaptureView.setCameraFacing(frontCamera);
        videoCaptureView.hasOriginalVideo(intent.getBooleanExtra(EXTRA_HAS_ORIGINAL_VIDEO, false));
        videoCaptureView.setTopList(tips);
        // The recorder is created last because it needs the view's preview surface holder and the
        // final path.
        videoRecorder = new VideoRecorder(this, videoPath, videoCaptureView.getPreviewSurfaceHolder(), frontCamera);
    }

    @Override
    protected void onDestroy() {
        videoRecorder.releaseAllResources();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back acts exactly like give-up: any recording stops, the file is deleted and the page
        // closes as cancelled.
        onGiveUpClicked();
    }

    @Override
    public void onRecordClicked(boolean isDialogShow) {
        // One button toggles between stop when recording and start otherwise. The view is updated
        // later, in the recorder's callbacks, not here.
        if (videoRecorder.isRecording()) {
            videoRecorder.stopRecording();
        } else {
            videoRecorder.startRecording();
        }
    }

    @Override
    public void onRecordingStarted() {
        videoCaptureView.showTimer(true);
        videoCaptureView.onRecording();
    }

    @Override
    public void onRecordingSuccess() {
        videoCaptureView.onRecordCompleted(false);
    }

    @Override
    public void onRecordingFailed(String message) {
        // The failed take's file is deleted. videoPath is not renewed, so the next take writes to
        // the same path.
        videoCaptureView.onRecordCompleted(false);
        new File(videoPath).delete();
    }

    /**
     * The recording becomes the form's video: a new, unsaved original waiting for upload, with the
     * tips and the seconds they were read in.
     */
    @Override
    public void onDoneClicked(String tag, String timeMillis, boolean hasOriginalVideo, boolean clipVideo) {
        // The String timeMillis parameter, which comes from the view, becomes the bean's duration.
        // The long field set through setTimeMillis is what the caller receives as video_time.
        FileBean fileBean = new FileBean();
        fileBean.setFilePath(videoPath);
        fileBean.setFileType(MediaUploadType.VIDEO);
        fileBean.setDesc("原片");
        fileBean.setDuration(timeMillis);
        fileBean.setCreateTime(Calendar.getInstance().getTime());
        fileBean.setUploadType(UploadType.WAITE);
        fileBean.setStorageType(TransactionStatus.TRANSACTION_STATUS_TEMP);
        List<FileBean> files = new ArrayList<>();
        files.add(fileBean);

        List<ShowTipsBean> showTips = new ArrayList<>();
        // Each tip is copied with its main title and its start and end times. Null tips give an
        // empty list, never null.
        if (tips != null) {
            for (ProductTipsBean tip : tips) {
                ShowTipsBean showTip = new ShowTipsBean();
                showTip.setTip(tip.getMainTitle());
                showTip.setStartTime(tip.getStartTime());
                showTip.setEndTime(tip.getEndTime());
                showTips.add(showTip);
            }
        }

        EventBusBean event = new EventBusBean(EventType.RECODE_COMPLETED);
        event.setList(files);
        event.setShowTipsBeen(showTips);
        // The event is posted on the default EventBus before setResult and finish. The kit's pages
        // receive it in onEventMainThread.
        EventBus.getDefault().post(event);

        Intent data = new Intent();
        data.putExtra(EXTRA_VIDEO_TIME, this.timeMillis);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onGiveUpClicked() {
        // Recording stops before the file at videoPath is deleted and the page closes with
        // RESULT_CANCELED.
        if (videoRecorder.isRecording()) {
            videoRecorder.stopRecording();
        }
        new File(videoPath).delete();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void SwapCamera(boolean isFrontCameraEnabled) {
        videoRecorder.switchCamera(isFrontCameraEnabled);
    }

    @Override
    public void setTimeMillis(long timeMillis) {
        // Kept for the video_time extra that onDoneClicked returns.
        this.timeMillis = timeMillis;
    }
}
