/*
 * Base class for the proposal form rows. It holds the parameter being edited and the context,
 * reads sizes and colours from a view-parameter map, and builds the shared name label. Subclasses
 * call getCommomView first in getView and place their value view RIGHT_OF the label's id. The
 * constructor sets the styling and then registers the new widget in ProposalWidgetBuilder's cache
 * under a key built from the parameter name. As a result, a widget is cached before its getView
 * runs.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;

import java.util.Map;

/**
 * 被支持的所有控件的父类。
 */
public abstract class ProposalWidget {
	/**
	 * These three are static, so every widget shares the values from whichever widget was most
	 * recently built with a non-null map.
	 */
	protected static int startMargin;
	protected static float textSize;
	protected static int valueMarginRight;
	/**
	 * These defaults apply only when viewParams is null; in that case valueInitColor stays at the
	 * int default of 0.
	 */
	protected int startColor = 0xFFFE0000;
	protected int nameColor = 0xFF7D8972;
	protected int valueTrueColor = 0xFF98CC1B;
	protected int valueWrongColor = 0xFFFE0000;
	protected int valueUnChangeColor = 0xFF777D6F;

	protected String isPremToIns;

	/**
	 * Keys that the constructor reads from viewParams.
	 */
	public String CLASS_TAG = "classTag";
	private String TEXTSIZE = "textSize";
	private String STARTMARGIN = "startMargin";
	private String VALUE_MARGIN_RIGHT = "valueMarginRight";
	private String START_COLOR = "startColor";
	private String NAME_COLOR = "nameColor";
	private String VALUE_TRUE_COLOR = "valueTrueColor";
	private String VALUE_WRONG_COLOR = "valueWrongColor";
	private String VALUE_UNCHANGE_COLOR = "valueUnChangeColor";
	private String VALUE_INIT_COLOR = "valueInitColor";
	protected int valueInitColor;
	protected TextView nameTextView;
	protected CbsParamVO cbsParamVO;

	protected Context context;

	public ProposalWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
		this.cbsParamVO = cbsParamVO;
		this.context = context;
		if (null != viewParams) {
			// Each key must be present in the map, because a missing key returns null and unboxing
			// it throws a NullPointerException.
			textSize = viewParams.get(TEXTSIZE);
			// The increment is added to the base value just read from the map, so it does not
			// build up across widgets. Widths above 700 add 2, 601 to 700 add 1, 501 to 600 add 2,
			// and the rest add 0.5. For example, a base of 14 at width 650 gives 15.
			if (ScreenManager.getScreenWidth() > 700) {
				textSize = textSize + 2;
			}else if (ScreenManager.getScreenWidth() > 600) {
				textSize = textSize + 1;
			} else if (ScreenManager.getScreenWidth() > 500) {
				textSize = textSize + 2;
			} else {
				textSize = (float) (textSize + 0.5);
			}
			// Margins arrive in dp and are stored in pixels; the colours are used as they are.
			startMargin = dp2px(context, viewParams.get(STARTMARGIN));
			valueMarginRight = dp2px(context, viewParams.get(VALUE_MARGIN_RIGHT));
			startColor = viewParams.get(START_COLOR);
			nameColor = viewParams.get(NAME_COLOR);
			valueTrueColor = viewParams.get(VALUE_TRUE_COLOR);
			valueWrongColor = viewParams.get(VALUE_WRONG_COLOR);
			valueUnChangeColor = viewParams.get(VALUE_UNCHANGE_COLOR);
			valueInitColor = viewParams.get(VALUE_INIT_COLOR);
		}
		// Runs at the end of the base constructor, before any subclass constructor body.
		cacheWidge();
	}

	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
	public static int dp2px(Context context, float dpVal) {
		// Multiplies by the display density and truncates the result; for example, 10dp at density
		// 1.5 gives 15 and at density 1.33 gives 13.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context
				.getResources().getDisplayMetrics());
	}

	/** 根据手机的分辨率从 sp 的单位 转成为 px(像素) */
	public static float sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Returns the product plus 0.5 as a float; for example, 12sp at scaledDensity 2.0 gives
		// 24.5.
		return (spValue * fontScale + 0.5f);
	}

	public CbsParamVO getParamVO() {
		return cbsParamVO;
	}

	/** 获取整理视图 */
	public abstract View getView();

	/** 获取 value */
	public abstract String getValue();

	/** 获取显示的规范 value */
	public abstract String getValueDesc();

	/** 返回是否正确 */
	public abstract boolean isRight();

	/** 显示错误的状态 */
	public abstract void showWrong();

	/** 显示的控件是否是可见的 */
	public abstract boolean isShow();

	/** 设置不可再修改 */
	public abstract void setUnChange();

	/** 设置显示的视图和真正的 value 值 */
	public abstract void setValueAndTag(String valueDesc, Object tag);

	/** 获取显示值的视图 */
	public abstract View getVauleView();

	/** 获取公共的视图，创建起来是相对布局 */
	protected RelativeLayout getCommomView() {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(Color.TRANSPARENT);

		nameTextView = new TextView(context);
		// Subclasses anchor their value view to this id with RIGHT_OF cbsParamVO.hashCode().
		nameTextView.setId(cbsParamVO.hashCode());
		nameTextView.setTextSize(textSize);
		nameTextView.setTextColor(valueUnChangeColor);
		nameTextView.setGravity(Gravity.CENTER);
		nameTextView.setText(cbsParamVO.getParamNameDesc());
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		nameParams.setMargins(startMargin, 0, 0, 0);
		nameParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode() + 1);
		relativeLayout.addView(nameTextView, nameParams);
		return relativeLayout;
	}

	/** 将当前的视图进行缓存 */
	protected void cacheWidge() {
		ProposalWidgetBuilder.putWidget(
				ProposalWidgetBuilder.getCacheValueKey(cbsParamVO.getParamName()), this);
	}
}
