/*
 * Holds only the callback type that EditTagGridView uses to report check changes.
 */
package com.talrolix.misp.asp.widget;

/**
 * 标签表格的回调。
 */
public class Lable {

	/** 标签表格中的选择改变后回调，所选标签由 EditTagGridView.getLabelDatas() 取得 */
	public interface LabelCheckListener {
		void OnCheck(EditTagGridView grid);
	}
}
