package cn.org.bjca.anysign.android.api.core.UI;

/**
 * 事件监听接口
 *
 */
public interface ActionListener {
	
	/**
	 * 事件触发回调函数
	 */
	void onAction();
}
