/*
 * Gives single-choice behaviour to RadioButtons at any depth inside this layout. After inflation,
 * bindButtons walks the tree once, gives id-less buttons a generated id, attaches a shared
 * listener and records any button that is already checked. When a button becomes checked, the
 * listener finds the previous one by id, unchecks it, and records the new id.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：其中的 RadioButton 可以放在任意层的子布局里，同一时刻只有一个被选中。
 */
public class XRadioGroup extends LinearLayout {
	private int checkedId = View.NO_ID;
	/**
	 * Set while the old button is being unchecked, so that its own callback is ignored.
	 */
	private boolean protectFromCheckedChange;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Uncheck events are ignored, so checkedId keeps the id of the last checked button.
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			protectFromCheckedChange = true;
			if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
				View old = findViewById(checkedId);
				if (old instanceof RadioButton) {
					((RadioButton) old).setChecked(false);
				}
			}
			protectFromCheckedChange = false;
			checkedId = buttonView.getId();
		}
	};

	public XRadioGroup(Context context) {
		super(context);
	}

	public XRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only buttons present at inflation are bound; buttons added later are not tracked.
		bindButtons(this);
	}

	private void bindButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				if (child.getId() == View.NO_ID) {
					child.setId(View.generateViewId());
				}
				((RadioButton) child).setOnCheckedChangeListener(childListener);
				// If several buttons start checked, the last one in tree order is the one
				// recorded.
				if (((RadioButton) child).isChecked()) {
					checkedId = child.getId();
				}
			} else if (child instanceof ViewGroup) {
				bindButtons((ViewGroup) child);
			}
		}
	}

	/** 选中按钮的 id，没有选中时为 View.NO_ID(-1) */
	public int getCheckedRadioButtonId() {
		return checkedId;
	}
}
