/*
 * Plays the video file named by an intent extra and lets the user mark a clip range on it.
 * getExtraData reads the source path and derives a sibling destination name before initUI runs.
 * initUI wires VideoView callbacks, and onPrepared starts playback and the 50 ms Handler loop that
 * drives the time label, progress bar and, while a range is being marked, the clip end. startClip,
 * the range bar listener and that loop all write clipStartTime, clipEndTime and setRangStep. The
 * status field holds the play button's image level, and playVideo and onClick read it to toggle
 * playback.
 */
package com.drarara.kit.modular.main.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.xjf.repository.view.MToast;
import com.drarara.kit.R;
import com.drarara.kit.utils.TimeUtils;
import com.drarara.kit.modular.base.view.BaseActivity;
import com.drarara.kit.widget.RangeSeekBar;

import java.io.File;

public class VideoEditorActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_VIDEO_PATH = "video_path";
    private static final int TAG_TYPE_CLIP = 2;
    private static final int TAG_TYPE_ORIGNAL = 3;
    protected static final int PLAYING_PROGRESS = 1;

    VideoView mVideoView;
    LinearLayout btnBack;
    ImageView btnVideoPlay;
    View mContainerView;
    TextView tvCurrentTime;
    SeekBar sbVideoPlayingProgress;
    RangeSeekBar mRangeSeekBar;
    TextView tvTimeTotal;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView btnSetRang;
    TextView btnSaveClip;

    /**
     * Holds the video_status_pause integer while playing and video_status_play while paused; it is
     * used as the play button's image level.
     */
    private int status;
    private boolean isPlaying;
    private double clipStartTime = 0;
    private double clipEndTime = 0;
    /**
     * 0 means the next startClip call sets the start; 1 means a range is being marked, and the
     * Handler extends clipEndTime as playback advances.
     */
    private int setRangStep = 0;
    private long index;
    /**
     * Set by the completion listener so that one Handler pass moves the progress bar to its
     * maximum instead of to the last reported position.
     */
    private boolean isCompleted;
    String videoPath;
    private String dstVideoPath;

    /**
     * Each PLAYING_PROGRESS message reposts itself after 50 ms, so a single send from onPrepared
     * keeps the labels and bar updated until the activity is destroyed.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAYING_PROGRESS: {
                    int currentPosition = mVideoView.getCurrentPosition();
                    tvCurrentTime.setText(TimeUtils.formatSeconds(currentPosition));
                    // While marking, the end only moves forward: with clipEndTime 4000 and a
                    // position of 4050, the end becomes 4050 and the range bar and end label
                    // follow.
                    if (1 == setRangStep) {
                        if (currentPosition > clipEndTime) {
                            clipEndTime = currentPosition;
                            mRangeSeekBar.setSelectedMinValue(clipStartTime);
                            mRangeSeekBar.setSelectedMaxValue(clipEndTime);
                            tvEndTime.setText(TimeUtils.formatSeconds(currentPosition));
                        }
                    }
                    // The flag is cleared after one use, so later passes go back to tracking the
                    // real position.
                    if (isCompleted) {
                        sbVideoPlayingProgress.setProgress(sbVideoPlayingProgress.getMax());
                        isCompleted = false;
                    } else {
                        sbVideoPlayingProgress.setProgress(currentPosition);
                    }
                    if (!isDestroyed()) {
                        mHandler.sendEmptyMessageDelayed(PLAYING_PROGRESS, 50);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_video_editor);
        mVideoView = findViewById(R.id.mVideoView);
        btnBack = findViewById(R.id.btnBack);
        btnVideoPlay = findViewById(R.id.btnVideoPlay);
        mContainerView = findViewById(R.id.mContainerView);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        sbVideoPlayingProgress = findViewById(R.id.sbVideoPlayingProgress);
        mRangeSeekBar = findViewById(R.id.mRangeSeekBar);
        tvTimeTotal = findViewById(R.id.tvTimeTotal);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        btnSetRang = findViewById(R.id.btnSetRang);
        btnSaveClip = findViewById(R.id.btnSaveClip);

        btnBack.setOnClickListener(this);
        btnSetRang.setOnClickListener(this);
        btnSaveClip.setOnClickListener(this);
        mContainerView.setOnClickListener(this);
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void afterInitView() {
        btnSetRang.setVisibility(View.GONE);
    }

    @Override
    protected void getExtraData(Intent extra) {
        // Without a non-empty path extra there is nothing to play, so the activity closes at once.
        if (extra == null || extra.getExtras() == null || TextUtils.isEmpty(extra.getExtras().getString(EXTRA_VIDEO_PATH))) {
            finish();
            return;
        }
        videoPath = extra.getExtras().getString(EXTRA_VIDEO_PATH);
        this.index = extra.getExtras().getLong("index", -1);

        // The path must contain a slash, because with none lastIndexOf returns -1 and substring(0,
        // -1) throws. For example, "/a/b/video_01.mp4" gives "/a/b/video_cut_01.mp4".
        int index = videoPath.lastIndexOf("/");
        String parent = videoPath.substring(0, index);

        String fileName = videoPath.substring(index + 1, videoPath.length());
        dstVideoPath = parent + File.separator + fileName.replace("video_", "video_cut_");

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        if (mVideoView != null) {
            mVideoView.setVideoPath(videoPath);
            status = mResources.getInteger(R.integer.video_status_pause);
            btnSaveClip.setVisibility(View.INVISIBLE);
            mRangeSeekBar.setVisibility(View.INVISIBLE);

            mRangeSeekBar.setShowLineBar(false);
            mRangeSeekBar.setNotifyWhileDragging(true);

            btnVideoPlay.setVisibility(View.INVISIBLE);
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts as soon as the source is ready, and isPlaying is read back
                    // so the button state matches what actually happened.
                    mVideoView.start();
                    isPlaying = mVideoView.isPlaying();
                    if (isPlaying) {
                        status = mResources.getInteger(R.integer.video_status_pause);
                    } else {
                        status = mResources.getInteger(R.integer.video_status_play);
                    }
                    btnVideoPlay.setImageLevel(status);
                    tvCurrentTime.setText(TimeUtils.formatSeconds(0));

                    long duration = mVideoView.getDuration();//刚获取到的视频总长度,毫秒

                    //展示滑动条
                    int tempVal = 0;
                    // The range bar spans the whole video in milliseconds, from 0 to the duration.
                    mRangeSeekBar.setRangeValues(tempVal, duration);

                    tempVal = (int) duration;//防止视频时间过短
                    // Only the label is clamped: a 600 ms video shows a total of 1000 while the
                    // bars keep the real duration.
                    if (duration < 1000) {
                        tempVal = 1000;
                    }
                    tvTimeTotal.setText(TimeUtils.formatSeconds(tempVal));
                    mHandler.sendEmptyMessage(PLAYING_PROGRESS);
                    sbVideoPlayingProgress.setMax(mVideoView.getDuration());

                    // The listener keeps the last progress value and seeks only when the thumb is
                    // released, so a drag causes one seek instead of one per step.
                    sbVideoPlayingProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        int progress;

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            this.progress = progress;
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mVideoView.seekTo(progress);
                        }
                    });
                }
            });

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isCompleted = true;
                    // This extra pass lets the Handler apply isCompleted and fill the bar right
                    // away.
                    mHandler.sendEmptyMessage(PLAYING_PROGRESS);
                    mVideoView.pause();
                    status = mContext.getResources().getInteger(R.integer.video_status_play);
                    btnVideoPlay.setImageLevel(status);
                    btnVideoPlay.setVisibility(View.VISIBLE);
                }
            });

            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog and the completion listener is not called.
                    return true;
                }
            });

            mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                    updateRange(bar, (Integer) minValue, (Integer) maxValue);
                }

                // A manual drag overrides any marking in progress: both times take the bar's
                // values and the step goes back to 0 with the start label.
                public void updateRange(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                    clipStartTime = minValue.doubleValue();
                    clipEndTime = maxValue.doubleValue();
                    tvStartTime.setText(TimeUtils.formatSeconds(minValue.longValue()));
                    tvEndTime.setText(TimeUtils.formatSeconds(maxValue.longValue()));

                    btnSetRang.setText(R.string.btn_start_clip);
                    setRangStep = 0;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            mVideoView.stopPlayback();
            finish();
        } else if (id == R.id.btnSetRang) {
            startClip();
        } else if (id == R.id.btnSaveClip) {
            saveClip();
        } else if (id == R.id.mContainerView) {
            //播放/暂停切换
            if (status == mResources.getInteger(R.integer.video_status_pause)) {
                playVideo(true);
            } else if (status == mResources.getInteger(R.integer.video_status_play)) {
                playVideo(false);
            }
        }
    }

    private void saveClip() {
        // Clips shorter than a second are refused. For example, 2000 to 2800 spans 800 ms and only
        // shows the toast.
        if ((clipEndTime - clipStartTime) < 1000) {
            MToast.showToast(R.string.video_tips_video_tool_short);
            return;
        }
        // A long enough clip only pauses playback here.
        playVideo(true);
    }

    private void startClip() {
        mRangeSeekBar.setVisibility(View.VISIBLE);
        btnSaveClip.setVisibility(View.VISIBLE);

        // First press at 2000 ms sets start and end to 2000. The Handler then grows the end during
        // playback, and a second press at 5300 ms fixes the end at 5300.
        if (setRangStep == 0) {
            clipStartTime = mVideoView.getCurrentPosition();
            // An end of 0 means no end has been set yet, so the range starts empty at the start
            // point.
            if ((int) clipEndTime == 0) {
                clipEndTime = clipStartTime;
            }
            mRangeSeekBar.setSelectedMinValue(clipStartTime);
            mRangeSeekBar.setSelectedMaxValue(clipEndTime);
            btnSetRang.setText(R.string.btn_end_clip);
            setRangStep = 1;

        } else if (setRangStep == 1) {
            clipEndTime = mVideoView.getCurrentPosition();
            mRangeSeekBar.setSelectedMinValue(clipStartTime);
            mRangeSeekBar.setSelectedMaxValue(clipEndTime);
            btnSetRang.setText(R.string.btn_start_clip);
            // After the end is set, the button is hidden and the step is reset.
            btnSetRang.setVisibility(View.GONE);
            setRangStep = 0;
        }
        tvStartTime.setText(TimeUtils.formatSeconds((int) clipStartTime));
        tvEndTime.setText(TimeUtils.formatSeconds((int) clipEndTime));
    }

    /**
     * @param isPlay true 暂停播放，false 继续播放
     */
    private void playVideo(boolean isPlay) {

        if (isPlay) {
            mVideoView.pause();
            status = mResources.getInteger(R.integer.video_status_play);
            btnVideoPlay.setVisibility(View.VISIBLE);
        } else {
            // Clearing the flag stops a pending Handler pass from snapping the bar to its maximum
            // after playback resumes.
            isCompleted = false;
            mVideoView.start();
            status = mResources.getInteger(R.integer.video_status_pause);
            btnVideoPlay.setVisibility(View.INVISIBLE);
        }
        btnVideoPlay.setImageLevel(status);
    }

}
