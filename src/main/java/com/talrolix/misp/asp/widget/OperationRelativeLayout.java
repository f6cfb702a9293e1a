/*
 * A form row whose behaviour is chosen by its String tag: TEXTVIEW, DROPVIEW, DATEVIEW, EDITTEXT,
 * CHECKBOX or RADIOBUTTON. Most public methods read the tag, call setView to find and cache the
 * matching child, then act on that child. For the text-like kinds and CHECKBOX the child is the
 * view with id value; for RADIOBUTTON it is the group radio with its buttons left and right.
 * Values pass in and out as strings: text for the text kinds, "Y"/"N" for a checkbox and "L"/"R"
 * for the radio pair. setListener routes click, text-change or check-change events to a single
 * ListenerRel, and the other overloads and alias methods delegate to the ones above.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;

public class OperationRelativeLayout extends RelativeLayout {

	/**
	 * setValue shows this placeholder for an empty DATEVIEW or DROPVIEW value, and getValue then
	 * returns this text rather than an empty string.
	 */
	public static final String PLEASE_CHOOSE="请选择";
	
	/** 输入框 */
	private EditText mEt;
	/** 复选框 */
	private CheckBox mCb;
	/** 显示值的TextView */
	private TextView mTv;
	/** 描述文本 */
	private TextView mKeyTv;
	/** RadioButton设置 */
	private RadioButton mRbL,mRbR;
	/** RadioGroup设置 */
	private RadioGroup mRg;
	
	public OperationRelativeLayout(Context context) {
		super(context);
	}

	public OperationRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OperationRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * 公用方法
	 * 初始化View
	 * @param tag
	 */
	private void setView(String tag){
		// Each lookup fills a field only while it is still null, so later calls reuse it.
		// TEXTVIEW, DROPVIEW and DATEVIEW all share mTv, because they all use the child id value.
		// An unrecognised tag fills nothing, so callers that check for null do nothing.
		if(null==tag||"".equals(tag) )
			return;
		
		if(tag.equals("TEXTVIEW")||tag.equals("DROPVIEW")||tag.equals("DATEVIEW")){
			if(null==mTv)
				mTv=(TextView) findViewById(R.id.value);
		
		}else if(tag.equals("EDITTEXT")){
			if(null==mEt)
				mEt = (EditText) findViewById(R.id.value);
		
		}else if(tag.equals("CHECKBOX")){
			if(null==mCb)
				mCb=(CheckBox) findViewById(R.id.value);
				
		}else if(tag.equals("RADIOBUTTON")){
			// If any one of the three radio views is missing, all three are looked up again
			// together.
			if(null==mRg||null==mRbL||null==mRbR){
				mRg = (RadioGroup) findViewById(R.id.radio);
	          	mRbL = (RadioButton) findViewById(R.id.left);
	          	mRbR = (RadioButton) findViewById(R.id.right);
			}
		}
	}
	
	/**
	 * 设置控件描述
	 * @param value
	 */
	public void setKeyValue(String value){
		// Looked up on every call without setView, because the key label has the same id whatever
		// the tag is.
		mKeyTv = (TextView) findViewById(R.id.key);
		if(null!=mKeyTv)
			mKeyTv.setText(value);
	}
	
	/**
	 * 设置编辑框输入类型
	 */
	public void setEditInputType(int InputType){
		final String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;
		setView(tag);
		// Negative input types are ignored; any other value goes unchanged to
		// EditText.setInputType.
		if(null!=mEt&&InputType>=0)
			mEt.setInputType(InputType);
	}

	/**
	 * 设置编辑框hint
	 */
	public void setEditHint(String str){
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;
		setView(tag);
		mEt.setHint(str);
	}
	
	/**
	 * 设置编辑框hint颜色
	 */
	public void setEditHintColor(int color){
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;
		setView(tag);
		mEt.setHintTextColor(color);
	}
	
	/**
	 * 设置TextView的Hint
	 */
	public void setTextViewHint(String str){
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;
		
		setView(tag);
		mTv.setHint(str);
	}
	
	/**
	 * 设置RadioButton的Name
	 */
	public void setRadioButtonName(String left,String right){
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;
		
		setView(tag);
		if(null==mRbL||null==mRbR)
			return;
		mRbL.setText(left);
		mRbR.setText(right);
	}
	
	/**
	 * 设置TextView左侧或右侧的图标
	 */
	public void setTVDrawable(String dictate,int id,int lenth,int height){
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;
		
		// dictate picks the side: "R" puts the icon on the right and "L" on the left. Any other
		// non-empty string loads the drawable but attaches nothing.
		if(null==dictate||"".equals(dictate) )
			return;
		if(id<0)
			return;
		setView(tag);
		
		if(null==mTv)
			return;
		Drawable drawable =  getResources().getDrawable(id);
		if(null==drawable)
			return;
		// setCompoundDrawables draws with the drawable's own bounds, so these arguments fix its
		// size; for example, lenth 40 and height 40 give a 40 by 40 pixel icon.
		drawable.setBounds(0, 0, lenth, height);
		if(dictate.equals("R"))
			mTv.setCompoundDrawables(null, null, drawable, null);
		else if(dictate.equals("L"))
			mTv.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * 将不同的string内容填写在控件上
	 * @param value
	 */
	public void setValue(String value){
		String tag=(String) getTag();
		// Any exception thrown during the dispatch is caught and logged, so a bad call does not
		// reach the caller.
		try {
			if(null==tag||"".equals(tag) )
				return;

			setView(tag);
			
			if(tag.equals("TEXTVIEW")){
				if(null==mTv)
					return;
				mTv.setText(value);
				// Every kind resets its text color to the fixed 0xFF666666 after writing, which
				// replaces any color set earlier by setViewShowColor.
				mTv.setTextColor(0xFF666666);
			
			}else if(tag.equals("DATEVIEW")){
				if(null==mTv)
					return;
				
				// An empty or null value shows PLEASE_CHOOSE instead; setValue("abc") shows abc,
				// while setValue("") shows the placeholder.
				if(isEmpty(value))
					mTv.setText(PLEASE_CHOOSE);
				else
					mTv.setText(value);
				mTv.setTextColor(0xFF666666);
			
			}else if(tag.equals("EDITTEXT")){
				if(null==mEt)
					return;
				mEt.setText(value);
				mEt.setTextColor(0xFF666666);
			
			}else if(tag.equals("CHECKBOX")){
				if(null==mCb)
					return;
				// Only "Y" and "N" change the check state; an empty value or any other string
				// keeps the current state.
				if(!isEmpty(value)){
					if(value.equals("Y")){
						mCb.setChecked(true);
					
					}else if(value.equals("N")){
						mCb.setChecked(false);
					}
				}
				mCb.setTextColor(0xFF666666);
				
			}else if(tag.equals("RADIOBUTTON")){
				if(null==mRg||null==mRbL||null==mRbR)
					return;
				mRbL.setTextColor(0xFF666666);
				mRbR.setTextColor(0xFF666666);
				// "L" or "R" checks that button, and an empty value clears both. Any other
				// non-empty string changes neither.
				if(!isEmpty(value)){
					if(value.equals("L")){
						mRbL.setChecked(true);
					}else if(value.equals("R")){
						mRbR.setChecked(true);
					}
				}else{
					mRbL.setChecked(false);
					mRbR.setChecked(false);
				}
				
			}else if(tag.equals("DROPVIEW")){
				if(null==mTv)
					return;
				
				if(isEmpty(value))
					mTv.setText(PLEASE_CHOOSE);
				else
					mTv.setText(value);
				mTv.setTextColor(0xFF666666);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("OperationRelativeLayout====", "Method--setValue--error");
		}
	}
	
	/**
	 * 将不同的string内容填写在控件上(无默认)
	 * @param value
	 */
	public void setValueNoDefultHint(String value){
		// Unlike setValue, the text kinds show the value as given even when it is empty, with no
		// placeholder, and exceptions are not caught here.
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;

		setView(tag);
		if(tag.equals("TEXTVIEW")){
			if(null==mTv)
				return;
			mTv.setText(value);
			mTv.setTextColor(0xFF666666);
		}else if(tag.equals("DATEVIEW")){
			if(null==mTv)
				return;
			
			mTv.setText(value);
			mTv.setTextColor(0xFF666666);
		}else if(tag.equals("EDITTEXT")){
			if(null==mEt)
				return;
			mEt.setText(value);
			// The hint is set to the same value, so it stays visible if the user clears the text.
			mEt.setHint(value);
			mEt.setTextColor(0xFF666666);
		}else if(tag.equals("CHECKBOX")){
			if(null==mCb)
				return;
			if(!isEmpty(value)){
				if(value.equals("Y")){
					mCb.setChecked(true);
				}else if(value.equals("N")){
					mCb.setChecked(false);
				}
			}
			mCb.setTextColor(0xFF666666);
		}else if(tag.equals("RADIOBUTTON")){
			if(null==mRg||null==mRbL||null==mRbR)
				return;
			mRbL.setTextColor(0xFF666666);
			mRbR.setTextColor(0xFF666666);
			if(!isEmpty(value)){
				if(value.equals("L")){
					mRbL.setChecked(true);
				}else if(value.equals("R")){
					mRbR.setChecked(true);
				}
			}else{
				mRbL.setChecked(false);
				mRbR.setChecked(false);
			}
		}else if(tag.equals("DROPVIEW")){
			if(null==mTv)
				return;
			mTv.setText(value);
			mTv.setTextColor(0xFF666666);
		}
	}
	
	/**
	 * 设置view是否可点击
	 * @param isFoucseAble
	 */
	public void setViewFoucsable(boolean isFoucseAble){
		
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;
		// Every call is logged at error level with the flag and the tag.
		LogUtil.error("控件是否可点击", isFoucseAble+"--"+tag);
		setView(tag);
		if(tag.equals("TEXTVIEW")){
			if(null==mTv)
				return;
			
			mTv.setFocusable(isFoucseAble);
			mTv.setClickable(isFoucseAble);
			
			// For TEXTVIEW, DATEVIEW, EDITTEXT and DROPVIEW the row itself also follows the flag,
			// which matters because setListener puts click listeners on the row. CHECKBOX and
			// RADIOBUTTON change only their child views.
			setFocusable(isFoucseAble);
			setClickable(isFoucseAble);
			mTv.setTextColor(0xFF666666);
		}else if(tag.equals("DATEVIEW")){
			if(null==mTv)
				return;
			
			mTv.setFocusable(isFoucseAble);
			mTv.setClickable(isFoucseAble);
			
			setFocusable(isFoucseAble);
			setClickable(isFoucseAble);
			mTv.setTextColor(0xFF666666);
		}else if(tag.equals("EDITTEXT")){
			if(null==mEt)
				return;
			
			mEt.setFocusable(isFoucseAble);
			mEt.setClickable(isFoucseAble);
			
			setFocusable(isFoucseAble);
			setClickable(isFoucseAble);
			mEt.setTextColor(0xFF666666);
			
		}else if(tag.equals("CHECKBOX")){
			if(null==mCb)
				return;
			
			mCb.setFocusable(isFoucseAble);
			mCb.setClickable(isFoucseAble);
			
			mCb.setTextColor(0xFF666666);
			
		}else if(tag.equals("RADIOBUTTON")){
			LogUtil.error("控件是否可点击", isFoucseAble+"a");
			if(null==mRg||null==mRbL||null==mRbR)
				return;
			LogUtil.error("控件是否可点击", isFoucseAble+"b");
			mRbL.setTextColor(0xFF666666);
			mRbR.setTextColor(0xFF666666);
			
			mRg.setFocusable(isFoucseAble);
			mRg.setClickable(isFoucseAble);
			mRbL.setFocusable(isFoucseAble);
			mRbL.setClickable(isFoucseAble);
			mRbR.setFocusable(isFoucseAble);
			mRbR.setClickable(isFoucseAble);
			
		}else if(tag.equals("DROPVIEW")){
			if(null==mTv)
				return;
			
			mTv.setFocusable(isFoucseAble);
			mTv.setClickable(isFoucseAble);
			
			setFocusable(isFoucseAble);
			setClickable(isFoucseAble);
			
			mTv.setTextColor(0xFF666666);
		}
	}
	
	/**
	 * 公用方法
	 * 根据不同的View取出不同的内容
	 */
	public String getValue(){
		// Returns null for a null or empty tag, an unknown tag, a missing child, or a radio pair
		// with neither side checked. Text is trimmed, so "  a " comes back as "a".
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return null;

		setView(tag);
		if(tag.equals("TEXTVIEW")||tag.equals("DROPVIEW")){
			if(null!=mTv)
				return mTv.getText().toString().trim();
		}else if(tag.equals("EDITTEXT")){
			if(null!=mEt)
				return mEt.getText().toString().trim();
		}else if(tag.equals("CHECKBOX")){
			if(null!=mCb)
				return mCb.isChecked()?"Y":"N";
		}else if(tag.equals("DATEVIEW")){
			if(null!=mTv)
				return mTv.getText().toString().trim();
		}else if(tag.equals("RADIOBUTTON")){
			if(null!=mRbL&&null!=mRbR){
				if(mRbL.isChecked()){
					return "L";
				}else if(mRbR.isChecked()){
					return "R";
				}
			}
		}
		return null;
	}

	/**
	 * 设置每个控件的字体颜色
	 * @param color
	 */
	public void setViewShowColor(int color) {
		String tag = (String) getTag();

		// For the text kinds, the hint color is the same as the text color only when color is
		// exactly 0xFFFE0000; any other color gets a light gray hint. CHECKBOX and RADIOBUTTON
		// change only the text color.
		setView(tag);
		if (null == tag || "".equals(tag))
			return;

		if (tag.equals("TEXTVIEW") || tag.equals("DATEVIEW")||tag.equals("DROPVIEW")) {
			if (null == mTv)
				return;
			if (color == 0xFFFE0000) {
				mTv.setTextColor(color);
				mTv.setHintTextColor(color);
			} else {
				mTv.setTextColor(color);
				mTv.setHintTextColor(Color.LTGRAY);
			}
		} else if (tag.equals("EDITTEXT")) {
			if (null == mEt)
				return;
			mEt.setTextColor(color);
			if(color==0xFFFE0000)
				mEt.setHintTextColor(0xFFFE0000);
			else
				mEt.setHintTextColor(Color.LTGRAY);

		} else if (tag.equals("CHECKBOX")) {
			if (null == mCb)
				return;
			mCb.setTextColor(color);

		} else if (tag.equals("RADIOBUTTON")) {
			if (null == mRbL || null == mRbR)
				return;
			mRbL.setTextColor(color);
			mRbR.setTextColor(color);
		}
	}
	
	/**
	 * The callbacks installed below read this field when an event fires, so a later setListener
	 * call also changes what listeners installed earlier invoke.
	 */
	private ListenerRel listener;
	
	public interface ListenerRel{
		void doSomething();
	}
	
	/**
	 * The field is assigned before the tag check, so it is stored even when the tag is empty. Each
	 * call adds listeners again; for EDITTEXT the watchers add up, so two calls fire doSomething
	 * twice per change.
	 */
	public void setListener(ListenerRel listenerRel) {
		this.listener = listenerRel;
		
		String tag=(String) getTag();
		if(null==tag||"".equals(tag) )
			return;
		setView(tag);
		// For TEXTVIEW both the row and the inner text view fire the callback, so a tap on either
		// one reaches it.
		if(tag.equals("TEXTVIEW")){
			if(mTv!=null){
				this.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.doSomething();
					}
				});
				mTv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.doSomething();
					}
				});
			}
		}else if(tag.equals("DATEVIEW")){
			if(null!=mTv){
				mTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.doSomething();
					}
				});
			}
			// For DATEVIEW, and likewise DROPVIEW, the row's click listener is installed even when
			// mTv was not found.
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.doSomething();
				}
			});
		}else if(tag.equals("EDITTEXT")){
			if(null==mEt)
				return;
			mEt.addTextChangedListener(new TextWatcher() {
			     //输入框内容变化时触发doSomething
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Fires on every change, including text written by setValue or
					// setValueNoDefultHint, not only on typing.
					listener.doSomething();
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
		}else if(tag.equals("CHECKBOX")){
			if(null==mCb)
				return;
			// setChecked calls made by setValue also pass through this callback.
			mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				//选择状态变化时触发doSomething
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					listener.doSomething();	
				}
			});

		}else if(tag.equals("RADIOBUTTON")){
			if(null==mRg)
				return;
			// Checks made in code by setValue also trigger this, as well as user taps.
			mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				//选中项变化时触发doSomething
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					listener.doSomething();
				}
			});
		}else if(tag.equals("DROPVIEW")){
			if(mTv!=null){
				mTv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.doSomething();
					}
				});
			}
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.doSomething();
				}
			});
		}
	}
	
	/**
	 * 每次点击或改动时回调，参数为本控件。
	 */
	public interface OperationClickListener {
		void onOperationClick(View v);
	}

	/**
	 * Wraps an OperationClickListener as a ListenerRel and passes this row as the view.
	 */
	public void setListener(final OperationClickListener operationClickListener) {
		setListener(new ListenerRel() {
			@Override
			public void doSomething() {
				operationClickListener.onOperationClick(OperationRelativeLayout.this);
			}
		});
	}

	/**
	 * The same wrapping for a plain OnClickListener, so text and check changes are reported as
	 * clicks on this row.
	 */
	public void setListener(final OnClickListener onClickListener) {
		setListener(new ListenerRel() {
			@Override
			public void doSomething() {
				onClickListener.onClick(OperationRelativeLayout.this);
			}
		});
	}

	/** 由界面切换的标志：回调中先置 false 再写回值，写回引起的那次回调再置回 true */
	private boolean editing = true;

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	/** 同 getValue */
	public String getText() {
		return getValue();
	}

	/** 同 getValue */
	public String getValueText() {
		return getValue();
	}

	/** 同 setRadioButtonName */
	public void setRadioText(String left, String right) {
		setRadioButtonName(left, right);
	}

	/** 同 setRadioButtonName */
	public void setRadioButtonText(String left, String right) {
		setRadioButtonName(left, right);
	}

	/** 同 setTVDrawable */
	public void setSideImage(String dictate, int id, int lenth, int height) {
		setTVDrawable(dictate, id, lenth, height);
	}

	/**
	 * 判断是否为空
	 * 关于String字符串的数据
	 * @param str
	 * @return
	 */
	private static boolean isEmpty(String str) {
		// True for null or a zero-length string only, so a value of "  " counts as non-empty.
		return TextUtils.isEmpty(str);
	}
}
