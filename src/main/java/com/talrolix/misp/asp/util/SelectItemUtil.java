package com.talrolix.misp.asp.util;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;

import java.util.List;

/**
 * 下拉列表与单选按钮的代码、名称转换，数据来自 ComData。
 */
public class SelectItemUtil {

	public static List<SelectItemVO> getItemList(String codeType, Context context) {
		return ComData.getDropListNew(codeType, context);
	}

	public static String getItemName(String codeType, String code) {
		return ComData.getDescByCodeNew(codeType, code);
	}

	public static String getItemCode(String codeType, String name) {
		return ComData.getCodeByDescNew(codeType, name);
	}

	/** 代码转为按钮一侧（L/R） */
	public static String toRadioText(String code, String leftCode, String rightCode) {
		return ComData.getRadioSide(code, leftCode, rightCode);
	}

	/** 按钮一侧（L/R）转为代码 */
	public static String toRadioCode(String radioSide, String leftCode, String rightCode) {
		return ComData.getRadioCode(radioSide, leftCode, rightCode);
	}
}
