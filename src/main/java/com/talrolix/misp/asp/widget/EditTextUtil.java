/*
 * Static helpers that restrict what an EditText accepts. They set a numeric input type, a fixed
 * character set, a length filter, or a limit on decimal places.
 */
package com.talrolix.misp.asp.widget;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.widget.EditText;

/**
 * 输入框的输入限制。
 */
public class EditTextUtil {

	/** 只能输入数字 */
	public static void setCanOnleInputNumber(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	/** 只能输入所给的字符；inputType 为弹出的键盘类型 */
	public static void setEditTextCamInputChars(EditText editText, final char[] chars, final int inputType) {
		// The new key listener replaces the current one. Characters outside chars are dropped, and
		// inputType decides which soft keyboard is shown.
		editText.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				return chars;
			}

			@Override
			public int getInputType() {
				return inputType;
			}
		});
	}

	/** 最多输入 maxLength 个字符 */
	public static InputFilter getMaxLengthInputFiler(int maxLength) {
		return new InputFilter.LengthFilter(maxLength);
	}

	/** 小数点后最多 digits 位 */
	public static InputFilter getFloatNumInputFilter(final int digits) {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Builds the text as it would read after the edit and rejects the whole edit if
				// more than digits characters follow the first point. With digits 2, typing 5 into
				// "1.23" gives "1.235", which is refused. Returning null keeps the edit as typed.
				String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
						+ dest.subSequence(dend, dest.length());
				int point = result.indexOf('.');
				if (point >= 0 && result.length() - point - 1 > digits) {
					return "";
				}
				return null;
			}
		};
	}
}
