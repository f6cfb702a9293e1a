package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 批注输入框类型
 */
public enum CommentInputType {
	/** 逐字输入 */
	Normal,
	/** 可滚动输入 */
	Scrollable,
	/** 白板输入 */
	WhiteBoard,
	/** 双屏输入 */
	TwoScreen
}
