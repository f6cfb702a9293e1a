package cn.org.bjca.anysign.android.api.Interface;

import android.content.Context;

import cn.org.bjca.anysign.android.api.plugin.AudioObj;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;

/**
 * 开启录音、拍照功能的接口类
 * 
 */
public interface ISignPluginAPI {

	/**
	 * 获取API的版本号
	 * @return 版本号字符串
	 */
	public abstract String getAPIVersion();

	/**
	 * 开启录音功能前，请先调用此函数设置APP环境
	 * @param context
	 */
	public abstract void setContext(Context context);

	/**
	 * 设置录音状态监听方法
	 * @param listener 监听器
	 */
	public abstract void setOnRecordStatusListener(OnRecordStatusListener listener);

	/**
	 * 拍照
	 * @param ph 照片的对象模型 
	 * @see PhotoObj
	 * @return 成功返回0，失败返回非0
	 */
	public abstract int takePicture(PhotoObj ph);

	/**
	 * 开始录音
	 * @param audio 录音的对象模型
	 * @see AudioObj
	 * @return 成功返回0，失败返回非0
	 */
	public abstract int startAudioRecording(AudioObj audio);

	/**
	 * 停止录音
	 * @return 成功返回0，失败返回非0
	 */
	public abstract int stopAudioRecording();

	/**
	 * 释放资源,以防内存泄露
	 */
	public abstract void finalizeAPI();
}
