package cn.org.bjca.anysign.android.api.Interface;

import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

/**
 * 用于监听音频录制的回调类
 */
public  abstract class OnRecordStatusListener {
	
	/**
	 * 权限被拒绝的回调
	 */
	public abstract void onPermissionDenied();
	
	/**
	 * 开始录制的回调
	 */
	public abstract void onStartRecording();
	/**
	 * 停止录制的回调
	 */
	public abstract void onStopRecording();
	/**
	 * 录制数据保存后的回调
	 * @param dataType 录音的结果
	 * @see MediaType
	 * @param obj 录音的结果值
	 */
	public abstract void onDataSaved(MediaType dataType,Object obj);
}
