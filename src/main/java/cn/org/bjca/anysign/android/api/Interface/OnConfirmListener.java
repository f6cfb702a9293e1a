package cn.org.bjca.anysign.android.api.Interface;

/** 
 * @Description:  
 * 取消、确定的回调方法 
 * 用于拍照或者录制音视频会话框 
 */
public interface OnConfirmListener {
	/**
	 *  点击确定回调方法
	 */
	public abstract void onConfirm();
	/**
	 * 取消回调方法
	 */
	public abstract void onCancel();
	
	/**
	 * 取消拍照类型监听
	 */
	public abstract void onDismiss();
	/**
	 *  点击确定回调方法
	 */
	public abstract void onCameraConfirm(int picTypeCode,byte[] picData);
}
