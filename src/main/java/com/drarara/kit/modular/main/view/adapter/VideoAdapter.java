/*
 * Shows a list of FileBean videos in a RecyclerView. Each row holds a VideoListItemView and a
 * delete button, and the button is visible only for EDITED files. Tapping delete opens a confirm
 * dialog. On confirmation, the row's holder hands the file to the DeleteCallBack set through
 * setDeleteCallBack, then removes it from the list and redraws all rows. The constructor keeps the
 * caller's list by reference, so the caller and this adapter see the same removals.
 */
package com.drarara.kit.modular.main.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarara.kit.R;
import com.drarara.kit.bean.FileBean;
import com.drarara.kit.widget.BaseDialog;
import com.drarara.kit.widget.VideoListItemView;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private List<FileBean> fileList;
    private Context mContext;
    /**
     * Stays null until setDeleteCallBack is called; while it is null, confirming a delete changes
     * nothing.
     */
    private DeleteCallBack deleteCallBack;

    public interface DeleteCallBack {
        void onDelete(FileBean fileBean);
    }

    public VideoAdapter(Context mContext, List<FileBean> fileList) {
        this.mContext = mContext;
        this.fileList = fileList;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.bind(fileList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows, so RecyclerView never asks to bind and fileList.get
        // is not reached.
        return fileList != null ? fileList.size() : 0;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Holds the file last bound to this recycled holder, so the dialog deletes the file now on
         * screen rather than the one the holder first showed.
         */
        private FileBean currentFile;
        VideoListItemView videoItemView;
        TextView deleteButton;

        VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = (VideoListItemView) itemView.findViewById(R.id.videoListItemView);
            deleteButton = (TextView) itemView.findViewById(R.id.btnDelete);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // 删除弹出提示框
            showDeleteDialog();
        }

        public void bind(FileBean file) {
            currentFile = file;
            videoItemView.setVideoInfo(file);
            // Each bind passes the current time in milliseconds as the index, so rebinding the
            // same file gives a new value.
            videoItemView.setIndex(System.currentTimeMillis());
            switch (file.getFileType()) {
                // 编辑过的视频可以删除视频
                case EDITED:
                    deleteButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    deleteButton.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * 删除视频对话框
         */
        private void showDeleteDialog() {
            new BaseDialog(mContext)
                    .setTitleText(R.string.tips_title)
                    .setMessage(R.string.transaction_tips_delete_video)
                    .setButton(0, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setButton(2, R.string.btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteItem();
                    dialog.dismiss();
                }
            }).show();
        }

        /**
         * 删除视频列表UI对应项
         */
        private void deleteItem() {
            // The callback runs before the list removal, so the listener receives the bean while
            // it is still listed. notifyDataSetChanged then redraws every row, because the
            // positions after the removed one shift.
            if (deleteCallBack != null) {
                deleteCallBack.onDelete(currentFile);
                fileList.remove(currentFile);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置删除条目的回调
     */
    public void setDeleteCallBack(DeleteCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }
}
