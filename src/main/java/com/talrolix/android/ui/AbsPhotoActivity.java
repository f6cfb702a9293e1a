package com.talrolix.android.ui;

/**
 * 拍照/相册选图的基类: 流程与回调见 {@link AbsPhotoActivity2}
 */
public abstract class AbsPhotoActivity extends AbsPhotoActivity2 {

}
