/*
 * Holds only the context passed to ContextHolder and adds no video data operations beyond it.
 */
package com.drarara.kit.modular.main.model;

import android.content.Context;

import com.drarara.kit.modular.base.context.ContextHolder;

/**********************
 *
 * 功能介绍：
 * 视频数据模块.
 *
 ***********************/
public class VideoModel extends ContextHolder {

    public VideoModel(Context context) {
        super(context);
    }
}
