/*
 * Shows one recorded or edited video as a list row with a thumbnail, title, duration and a tag
 * icon chosen by file type. setVideoInfo fills the row and keeps the path and type that the click
 * handler needs later. setIndex supplies the position that is sent along with them. Tapping the
 * row or its tag opens VideoEditorActivity for original videos only, and nothing happens while the
 * row is disabled.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drarara.kit.R;
import com.drarara.kit.bean.FileBean;
import com.drarara.kit.utils.FileSplitter;
import com.drarara.kit.utils.TimeUtils;
import com.drarara.kit.manager.ActivityStack;
import com.drarara.kit.modular.main.view.activity.VideoEditorActivity;
import com.drarara.kit.type.MediaUploadType;

public class VideoListItemView extends FrameLayout implements View.OnClickListener {

    SimpleDraweeView ivVideoThumbnail;
    View ivTag;
    TextView tvTitle;
    TextView tvTime;
    View lnlRootView;
    ImageView ivNotice;

    private MediaUploadType fileType;
    /**
     * Value assigned by the caller and sent to the editor under EXTRA_INDEX; it is not taken from
     * the bean.
     */
    private long index;
    private String videoPath;
    private Context mContext;
    /**
     * Blocks clicks and hides the notice icon; setDisEnabled has to be called before setVideoInfo
     * for the icon to be hidden, since only setVideoInfo reads the flag for that.
     */
    private boolean disEnabled;
    public static final String EXTRA_INDEX = "index";

    public void setIndex(long index) {
        this.index = index;
    }

    public long getIndex() {
        return index;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public VideoListItemView(Context context) {
        super(context);
        init(context);
    }

    public VideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.item_video_recorded, this);
        ivVideoThumbnail = (SimpleDraweeView) view.findViewById(R.id.ivVideoThumbnail);
        ivTag = view.findViewById(R.id.ivTag);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        ivNotice = (ImageView) view.findViewById(R.id.ivNotice);
        lnlRootView = view.findViewById(R.id.lnlRootView);
        lnlRootView.setOnClickListener(this);
        ivTag.setOnClickListener(this);
    }

    public void setVideoInfo(FileBean bean) {
        this.videoPath = bean.getFilePath();
        this.fileType = bean.getFileType();
        FileSplitter.loadThumbnail(ivVideoThumbnail, bean.getPosterPath());
        tvTitle.setText(bean.getDesc());
        tvTime.setText(String.format(mContext.getResources().getString(R.string.video_record_label_duration), getDuration(bean.getDuration())));
        // Only ever hides the notice; nothing in this class shows it again when the row is reused.
        if (disEnabled) {
            ivNotice.setVisibility(View.GONE);
        }
        setTag(fileType);
    }


    /**
     * Drops everything after the last dot, then formats the whole number, so "12.5" becomes
     * TimeUtils.formatSeconds(12). If parsing fails, the already trimmed text is returned, so
     * "abc.1" yields "abc"; null or empty input comes back unchanged.
     */
    private String getDuration(String duration) {
        if (!TextUtils.isEmpty(duration)) {
            try {
                if (duration.contains(".")){
                    duration = duration.substring(0,duration.lastIndexOf("."));
                }
                duration = TimeUtils.formatSeconds(Long.valueOf(duration));
            } catch (Exception e) {
            }
        }
        return duration;
    }


    /**
     * Sets the tag background for the given file type.
     *
     * @param type file type of the video
     */
    private void setTag(MediaUploadType type) {
        // Only VIDEO counts as original; every other type gets the edited badge.
        switch (type) {
            case VIDEO:
                ivTag.setBackgroundResource(R.drawable.ic_video_original);
                break;
            default:
                ivTag.setBackgroundResource(R.drawable.ic_video_edited);
        }
    }

    @Override
    public void onClick(View v) {
        // The row and the tag icon both route here, so tapping either one behaves the same.
        if (!isDisEnabled()) {
            Bundle bundle = new Bundle();
            // The editor receives the path under "video_path" and the position under EXTRA_INDEX.
            bundle.putString("video_path", videoPath);
            bundle.putLong(EXTRA_INDEX, index);
            // Only VIDEO opens the editor; every other type ignores the click.
            switch (fileType) {
                case VIDEO:
                    ActivityStack.startActivity(mContext, VideoEditorActivity.class, bundle);
                    break;
                default:
            }
        }
    }

    public void setVideoTitle(String title) {
        tvTitle.setText(title);
    }


    public boolean isDisEnabled() {
        return disEnabled;
    }

    public void setDisEnabled(boolean disEnabled) {
        this.disEnabled = disEnabled;
    }
}
