/*
 * Hosts the camera preview surface, a recording timer and a two-level tip checklist that the user
 * works through while recording. The record button does not record anything itself: it only asks
 * the VideoRecordListener, and the listener is expected to call onRecording to start the timer and
 * onRecordCompleted to stop it. While the timer runs, timeMillis is refreshed every second and
 * pushed to the listener. Every tip start and end time is stamped from timeMillis in whole
 * seconds. The click handlers share the top tip list, the current tip with its second-level list,
 * and the isRecord flag. As a result, a tip can only be opened after recording has started, and
 * recording can only be stopped once no top tip is left UNREAD.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xjf.repository.utils.DensityUtils2;
import com.xjf.repository.view.MToast;
import com.drarara.kit.R;
import com.drarara.kit.bean.basicConfig.ChildTipsBean;
import com.drarara.kit.bean.basicConfig.ProductTipsBean;
import com.drarara.kit.utils.TimeUtils;
import com.drarara.kit.listener.VideoRecordListener;
import com.drarara.kit.modular.main.view.adapter.KeyPointAdapter;
import com.drarara.kit.type.TipStatus;

import java.util.List;

/**
 * Every button in the inflated layout reports to the single onClick below, which dispatches by
 * view id.
 */
public class VideoCaptureView extends FrameLayout implements View.OnClickListener {
    ImageView btnSwap;
    ImageView btnGiveUp;
    ImageView btnFullScreen;
    FrameLayout frameSurface;
    TextView tvTime;
    SurfaceView mSurfaceView;


    RelativeLayout relativeTopList;
    RecyclerView recyclerTopTip;
    TextView btnRecord;
    LinearLayout linearTipDetail;
    TextView textTopTitle;
    TextView btnComplete;
    ImageView btnLastSecond;
    ImageView btnNextSecond;
    TextView textSecondProgress;
    TextView textSecondTipContent;
    TextView btnNextTop;
    TextView noTipHint;

    /**
     * Preferences file named surface_custom_change; both screen-size switches write true under a
     * key of the same name.
     */
    SharedPreferences mSPUtils;
    /**
     * Set by showTimer; while it is false, onRecording does nothing at all, so neither the timer
     * nor isRecord is started.
     */
    private boolean mShowTimer;

    /**
     * The top tip shown in the detail panel; it stays null until a list item is clicked during
     * recording, and the complete and next handlers read it without a null check, so they expect
     * that click to have happened first.
     */
    private ProductTipsBean currentTip;
    private List<ProductTipsBean> topList;
    /**
     * Cached size of topList, with topIndex as the position of currentTip in it; setTopList resets
     * both.
     */
    private int topSize;
    private int topIndex;

    /**
     * Position in secondList; the previous and next buttons keep it between 0 and secondSize - 1,
     * and it is reset to 0 for each newly opened top tip.
     */
    private int secondIndex;
    private List<ChildTipsBean> secondList;
    private int secondSize;
    /**
     * True while currentTip has a start time but no end time yet, so nextButtonClick knows whether
     * it must close that tip before moving on.
     */
    private boolean isTopRecord;

    private Context mContext;
    private KeyPointAdapter mKeyPointAdapter;


    /**
     * listener
     */
    private VideoRecordListener mListener;


    /**
     * Opening a tip is refused until recording runs, because the tip's start time comes from the
     * recording clock; for example, a timeMillis of 65400 stamps a start of 65 seconds.
     */
    public KeyPointAdapter.ItemClickListener mItemClickListener = new KeyPointAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if(!isRecord){
                MToast.showToast("请先开始录制视频");
            }else{
                showTipDetail();
                topIndex = position;
                currentTip = topList.get(topIndex);
                textTopTitle.setText(currentTip.getMainTitle());
                isTopRecord = true;
                currentTip.setStartTime(timeMillis / 1000);
                resetSecondTip();
            }
        }
    };

    /**
     * Milliseconds since startTime, refreshed once per timer tick, so it can trail the real
     * elapsed time by up to a second.
     */
    public long timeMillis;
    private Handler customHandler = new Handler();
    private long startTime = 0L;
    /**
     * Gate for the timer loop: onRecordCompleted clears it, so a tick that is already posted stops
     * rescheduling itself.
     */
    private boolean isLive = true;
    public boolean isRecord = false;
    /**
     * Reposts itself every 1000 ms while isLive holds, which gives the listener and the time label
     * one update per second.
     */
    private Runnable recordingTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (isLive) {
                timeMillis = SystemClock.uptimeMillis() - startTime;
                if (mListener != null) {
                    mListener.setTimeMillis(timeMillis);
                }
                tvTime.setText(TimeUtils.formatSeconds(timeMillis));
                customHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Whether an original video already exists.
     */

    private boolean hasOriginalVideo = false;

    private boolean isFullScreen = false;
    /**
     * Passed to the listener with each record click; onRecording sets it back to true, so a value
     * given to callOnBtnVideoRecordClick only applies to that one click.
     */
    private boolean isDialogShow = true;

    private void init(final Context mContext) {
        this.mContext = mContext;
        isLive = true;
        // Inflating with this view as root attaches the layout directly, so the lookups below
        // search this view's own children.
        View view = View.inflate(mContext, R.layout.custm_video_capture_view, this);

        btnGiveUp = (ImageView) view.findViewById(R.id.btnGiveUp);
        btnSwap = (ImageView) view.findViewById(R.id.btnSwap);

        mSurfaceView = (SurfaceView) view.findViewById(R.id.mSurfaceView);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        btnFullScreen = (ImageView) view.findViewById(R.id.btnFullScreen);
        frameSurface = (FrameLayout) view.findViewById(R.id.frameSurface);

        relativeTopList = (RelativeLayout) view.findViewById(R.id.relativeTopList);
        recyclerTopTip = (RecyclerView) view.findViewById(R.id.recyclerTopTip);
        btnRecord = (TextView) view.findViewById(R.id.btnRecord);
        linearTipDetail = (LinearLayout) view.findViewById(R.id.linearTipDetail);
        textTopTitle = (TextView) view.findViewById(R.id.textTopTitle);
        btnComplete = (TextView) view.findViewById(R.id.btnComplete);
        btnLastSecond = (ImageView) view.findViewById(R.id.btnLastSecond);
        btnNextSecond = (ImageView) view.findViewById(R.id.btnNextSecond);
        textSecondProgress = (TextView) view.findViewById(R.id.textSecondProgress);
        textSecondTipContent = (TextView) view.findViewById(R.id.textSecondTipContent);
        btnNextTop = (TextView) view.findViewById(R.id.btnNextTop);
        noTipHint = (TextView) view.findViewById(R.id.noTipHint);


        btnRecord.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        btnLastSecond.setOnClickListener(this);
        btnNextSecond.setOnClickListener(this);
        btnNextTop.setOnClickListener(this);


        btnGiveUp.setOnClickListener(this);
        btnSwap.setOnClickListener(this);
        btnFullScreen.setOnClickListener(this);

        // Item clicks in the top list go through mItemClickListener, which opens the tip detail
        // panel.
        mKeyPointAdapter = new KeyPointAdapter(mContext);
        mKeyPointAdapter.setItemClickListener(mItemClickListener);

        recyclerTopTip.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerTopTip.setAdapter(mKeyPointAdapter);

        mSPUtils = mContext.getSharedPreferences("surface_custom_change", Context.MODE_PRIVATE);

    }

    public VideoCaptureView(Context context) {
        super(context);
        init(context);
    }

    public VideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void setCameraFacing(boolean isFrontCameraEnabled) {
        this.isFrontCameraEnabled = isFrontCameraEnabled;
    }

    public void hasOriginalVideo(boolean isOriginalVideo) {
        this.hasOriginalVideo = isOriginalVideo;
    }

    public void setRecordingListener(VideoRecordListener listener) {
        mListener = listener;
    }

    public SurfaceHolder getPreviewSurfaceHolder() {
        return mSurfaceView.getHolder();
    }


    /**
     * Called back after the listener has started recording. Camera swapping is disabled here, and
     * the first tick is scheduled one second out, so the label shows zero until then.
     */
    public void onRecording() {
        if (mShowTimer) {
            isRecord = true;
            btnRecord.setText("结束录制");
            isDialogShow = true;
            btnSwap.setAlpha(0.5f);
            btnSwap.setEnabled(false);
            isLive = true;
            tvTime.setVisibility(VISIBLE);
            startTime = SystemClock.uptimeMillis();

            tvTime.setText(TimeUtils.formatSeconds(0L));
            customHandler.postDelayed(recordingTimerRunnable, 1000);
        }
    }


    /**
     * Stops the timer first so that no tick runs afterwards. A recording of one second or less is
     * dropped without a message: the time is cleared and hidden, isRecord is reset, and the
     * listener never gets onDoneClicked.
     */
    public void onRecordCompleted(boolean clipVideo) {
        isLive = false;
        customHandler.removeCallbacks(recordingTimerRunnable);


        if (timeMillis <= 1000) {
            timeMillis = 0;
            tvTime.setVisibility(GONE);
            isRecord = false;
        } else {
            showTagSetDialog(clipVideo);
        }


    }


    /**
     * Reached only while recording is running, as the give-up branch in onClick shows; the
     * listener hears about it only when OK is pressed.
     */
    private void confirmGiveUp() {
        new BaseDialog(mContext)
                .setTitleText(R.string.tips_title)
                .setMessage(R.string.business_tips_confirm_give_up)
                .setButton(0, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setButton(2, R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onGiveUpClicked();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Closes a tip that is still open when recording ends by giving it the final second as its end
     * time, then passes the total duration to the listener in milliseconds as a string; for
     * example, 90500 gives an end time of 90 and the string "90500".
     */
    private void showTagSetDialog(boolean clipVideo) {
        if(currentTip != null && currentTip.getEndTime() == 0){
            long endTime = timeMillis / 1000;
            currentTip.setEndTime(endTime);
            MToast.showToast(R.string.string_tips_notice);
        }
        mListener.onDoneClicked("", String.valueOf(timeMillis), hasOriginalVideo, clipVideo);

    }


    private boolean isFrontCameraEnabled;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnComplete) {
            // A top tip can only be completed on its last second-level tip. With an empty
            // second-level list secondSize is 0, so there is nothing to read and the tip can be
            // completed at once.
            if(secondSize > 0 && secondIndex != secondSize - 1){
                MToast.showToast(mContext.getString(R.string.second_tip_not_all_readed));
            }else{
                isTopRecord = false;
                // Marking the tip READ is what later lets videoRecord allow the recording to stop,
                // and it is also what nextButtonClick skips over.
                currentTip.setEndTime(timeMillis / 1000);
                currentTip.setTipsType(TipStatus.READ);
                showTopList();
                mKeyPointAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.btnLastSecond) {
            // The bounds keep secondIndex inside the list; with secondSize 0, neither this check
            // nor the next one's 0 < -1 passes, so an empty list is never read.
            if(secondIndex > 0){
                secondIndex--;
                // Progress is shown 1-based: index 2 of 5 items reads "3/5".
                textSecondProgress.setText((secondIndex + 1) + "/" + secondSize);
                textSecondTipContent.setText(secondList.get(secondIndex).getContent());
            }
        } else if (id == R.id.btnNextSecond) {
            if(secondIndex < secondSize - 1){
                secondIndex++;
                textSecondProgress.setText((secondIndex + 1) + "/" + secondSize);
                textSecondTipContent.setText(secondList.get(secondIndex).getContent());
            }
        } else if (id == R.id.btnRecord) {
            videoRecord();
        } else if (id == R.id.btnGiveUp) {
            if (isRecord) {
                confirmGiveUp();
            } else {
                mListener.onGiveUpClicked();
            }
        } else if (id == R.id.btnSwap) {
            // Only flips the locally kept facing and reports it; this view does not touch the
            // camera itself.
            isFrontCameraEnabled = !isFrontCameraEnabled;
            mListener.SwapCamera(isFrontCameraEnabled);
        } else if (id == R.id.btnFullScreen) {
            switchFullScreen();
        } else if (id == R.id.btnNextTop) {
            nextButtonClick();
        }
    }

    /**
     * Moves to the next top tip still to be read. If the current tip is open, it is closed first;
     * READ tips are then skipped forward, and on reaching the end it wraps to the first tip that
     * is not READ. For example, with statuses READ, UNREAD, READ and index 2 just closed, the
     * forward loop does not move, and the scan from 0 picks index 1. Only when every tip is READ
     * does the view return to the list.
     */
    private void nextButtonClick() {

        if(secondSize > 0 && secondIndex != secondSize - 1){
            MToast.showToast(mContext.getString(R.string.second_tip_not_all_readed));
        }else{
            if(isTopRecord){
                currentTip.setEndTime(timeMillis / 1000);
                currentTip.setTipsType(TipStatus.READ);
                isTopRecord = false;
            }

            // Stops either on a tip that is not READ or on the last tip, whatever the last tip's
            // status is.
            while(TipStatus.READ == currentTip.getTipsType() && topIndex < topSize - 1){
                topIndex++;
                currentTip = topList.get(topIndex);
            }
            if(TipStatus.UNREAD == currentTip.getTipsType()){
                currentTip.setStartTime(timeMillis / 1000);
                isTopRecord = true;
                textTopTitle.setText(currentTip.getMainTitle());
                resetSecondTip();
            }
            else if(topIndex == topSize - 1){
                for(int i = 0; i < topSize; i++){
                    if(TipStatus.READ != topList.get(i).getTipsType()){
                        topIndex = i;
                        currentTip = topList.get(topIndex);
                        currentTip.setStartTime(timeMillis / 1000);
                        isTopRecord = true;
                        textTopTitle.setText(currentTip.getMainTitle());
                        resetSecondTip();
                        return;
                    }
                }
                showTopList();
            }
        }
    }

    /**
     * Loads the second-level tips of currentTip and shows the first one; a null list is treated as
     * empty and shown as 0/0.
     */
    private void resetSecondTip(){
        secondIndex = 0;
        secondList = currentTip.getTipsList();
        if(secondList != null){
            secondSize = secondList.size();
        }else{
            secondSize = 0;
        }
        if(secondSize == 0){
            textSecondProgress.setText("0/0");
            textSecondTipContent.setText("");
        }else{
            textSecondProgress.setText((secondIndex + 1) + "/" + secondSize);
            textSecondTipContent.setText(secondList.get(secondIndex).getContent());
        }

    }

    private void switchFullScreen() {

        if (isFullScreen) {
            showSmallScreen();
        } else {
            showFullScreen();
        }

    }

    /**
     * Restores a fixed preview width of 357 dp at full height and switches the icon so that it
     * offers full screen again.
     */
    private void showSmallScreen() {
        // Both directions store the same true value, so the stored flag does not tell which size
        // is active.
        mSPUtils.edit().putBoolean("surface_custom_change", true).apply();
        ViewGroup.LayoutParams params = frameSurface.getLayoutParams();
        params.width = DensityUtils2.dpToPx(mContext, 357f);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        frameSurface.setLayoutParams(params);
        btnFullScreen.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_fullscreen));
        isFullScreen = false;
    }

    /**
     * Lets the preview fill this view in both directions.
     */
    private void showFullScreen() {
        mSPUtils.edit().putBoolean("surface_custom_change", true).apply();

        ViewGroup.LayoutParams params = frameSurface.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        frameSurface.setLayoutParams(params);

        btnFullScreen.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_switch_smallscreen));
        isFullScreen = true;
    }


    /**
     * Performs the record button action from outside the view.
     *
     * @param isDialogShow whether the listener should show a dialog
     * @return false if a running recording is still shorter than one second and the click is ignored, true otherwise
     */
    public boolean callOnBtnVideoRecordClick(boolean isDialogShow) {
        // Stored before the check, so the value is kept even when the click is refused.
        this.isDialogShow = isDialogShow;
        boolean result;
        // Same threshold as videoRecord; true is also returned when videoRecord stops at an UNREAD
        // tip, because that refusal is not passed back.
        if (isRecord && timeMillis < 1000) {
            result = false;
        } else {
            videoRecord();
            result = true;
        }
        return result;
    }


    /**
     * Single path for both the on-screen and the external record click. While recording, a click
     * means stop, so it is refused when the recording is under a second or when any top tip is
     * still UNREAD. When idle, the click always reaches the listener.
     */
    private void videoRecord() {
        if (isRecord && timeMillis < 1000) {
            MToast.showToast(R.string.video_record_tip_video_tool_short);
        } else {
            if(isRecord){
                for(int i = 0; i < topList.size(); i++){
                    if(topList.get(i).getTipsType() == TipStatus.UNREAD){
                        MToast.showToast(mContext.getString(R.string.tip_not_all_readed));
                        return;
                    }
                }
            }

            mListener.onRecordClicked(isDialogShow);
        }
    }

    /**
     * Replaces the tip list and shows it. A null list only updates the field, leaving topSize,
     * topIndex and the adapter as they were. An empty list shows the no-tip hint, and nothing here
     * hides that hint again.
     */
    public void setTopList(List<ProductTipsBean> topList) {
        this.topList = topList;
        if (topList != null) {
            topSize = topList.size();
            topIndex = 0;
            if(topSize == 0){
                noTipHint.setVisibility(VISIBLE);
            }
            showTopList();

            if(mKeyPointAdapter != null){
                mKeyPointAdapter.setTips(this.topList);
            }
        }

    }

    /**
     * The list and the detail panel are shown one at a time; each of these two methods hides the
     * other panel.
     */
    private void showTopList() {
        relativeTopList.setVisibility(VISIBLE);
        linearTipDetail.setVisibility(GONE);
    }

    private void showTipDetail(){
        linearTipDetail.setVisibility(VISIBLE);
        relativeTopList.setVisibility(GONE);
    }

    /**
     * Must be called with true before recording starts, or onRecording ignores the call.
     */
    public void showTimer(boolean showTimer) {
        mShowTimer = showTimer;


    }
}
