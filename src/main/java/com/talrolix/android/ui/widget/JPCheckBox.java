/*
 * Yes/no toggle made of two inflated buttons, holding a three-state Boolean: null while neither is
 * chosen, true after the left button, false after the right. Clicks update the button backgrounds
 * and notify the listener. setChecked updates only the backgrounds and does not call the listener.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.pub.R;

/**
 * 功能：关于检查的自定义view
 */
public class JPCheckBox extends LinearLayout implements View.OnClickListener {
	private Button yesBtn;
	private Button noBtn;
	private Context context;
	/**
	 * Starts null from init, so isChecked can return null and unboxing it without a check throws.
	 */
	private Boolean checked;
	private OnJpCheckedListener checkedListener;

	public JPCheckBox(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public JPCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		
	}
    
	private void init(){
		checked = null;
		// Attaches the layout to this view; it has to contain jp_checkbox_left_btn and
		// jp_checkbox_right_btn or the listener setup below fails.
		LayoutInflater.from(context).inflate(R.layout.jp_check_box, this, true);
		
		yesBtn = (Button) findViewById(R.id.jp_checkbox_left_btn);
		noBtn = (Button) findViewById(R.id.jp_checkbox_right_btn);
		
		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
	}
	
	public void setOnJpCheckedListener(OnJpCheckedListener checkedListener){
		this.checkedListener = checkedListener;
	}
	
	public Boolean isChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
		referShow();
	}
       
	/**
	 * The pressed drawable marks the chosen side; null shows both buttons unpressed.
	 */
	private void referShow(){
		if(checked!=null){
			if(checked){
				yesBtn.setBackgroundResource(R.drawable.jp_check_yes_p);
				noBtn.setBackgroundResource(R.drawable.jp_check_no);
			}else{
				yesBtn.setBackgroundResource(R.drawable.jp_check_yes);
				noBtn.setBackgroundResource(R.drawable.jp_check_no_p);
			}
		}else{
			yesBtn.setBackgroundResource(R.drawable.jp_check_yes);
			noBtn.setBackgroundResource(R.drawable.jp_check_no);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicking the already chosen button notifies the listener again.
		if(v.getId() == R.id.jp_checkbox_left_btn){//选中
			yesBtn.setBackgroundResource(R.drawable.jp_check_yes_p);
			noBtn.setBackgroundResource(R.drawable.jp_check_no);
			checked = true;
			if(checkedListener!=null){
				checkedListener.onChecked(checked);
			}
		}else if(v.getId() == R.id.jp_checkbox_right_btn){//取消
			yesBtn.setBackgroundResource(R.drawable.jp_check_yes);
			noBtn.setBackgroundResource(R.drawable.jp_check_no_p);
			checked = false;
			if(checkedListener!=null){
				checkedListener.onChecked(checked);
			}
		}
	}
	
	public interface OnJpCheckedListener{
		public void onChecked(Boolean checked);
	}

}
