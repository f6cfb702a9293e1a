/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and caching its back
 * image, title, right image, right text and placeholder views. Optional XML attributes set the
 * title and whether the back and right images show, and public setters later change text, images,
 * visibility and click listeners. Showing an image also hides the matching grid placeholder. The
 * bar listens to its own back image, so a back click finishes the hosting Activity until another
 * listener is installed there.
 */
package com.talrolix.misp.asp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;

/**
 * 自定义标题头
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private ImageView backImage;
	private ImageView rightImage;
	private TextView titleName;  
	private View leftGrid;
	private View rightGrid;
	private TextView rightText;
	private View  rightTextView;
	private OnClickListener onBackClickListener;
	
	/**
	 * Read only in onClick and changed only by setBackClickListener.
	 */
	private boolean isDefault = true;//是否执行默认的返回行为(结束Activity)
	
	
	public CommonTitleBar(Context context) {
		super(context);
		// Set before init because init inflates with this context and onClick casts it to
		// Activity.
		mContext = context;
		init(null);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext =  context;
		init(attrs);
	}

	/**
	 * Must run from a constructor before any setter, since every setter uses the views cached
	 * here; with null attrs the views keep the layout's own visibility.
	 */
	void init(AttributeSet attrs){
		LayoutInflater.from(mContext).inflate(R.layout.common_title_bar_layout, this, true);
  		backImage = (ImageView)findViewById(R.id.custom_back);
		// Makes this bar the back image's listener so onClick can finish the Activity;
		// setBackbtnOnClickListener and setBackClickListener overwrite it.
		backImage.setOnClickListener(this);
  		titleName = (TextView) findViewById(R.id.common_title_name);
		rightImage = (ImageView)findViewById(R.id.custom_right_view);
		leftGrid = findViewById(R.id.custom_back_grid);
		rightGrid = findViewById(R.id.custom_right_grid);
		rightTextView = findViewById(R.id.custom_right_text_view);
		rightText = (TextView) findViewById(R.id.custom_right_text);
		//设置标题、返回按钮、右侧按钮
		if(attrs != null){
			TypedArray typedArray = mContext.obtainStyledAttributes(attrs,R.styleable.TitleBar);
			// Attributes are read by position in R.styleable.TitleBar: 0 title, 1 back visible, 2
			// right visible, 3 right drawable; both flags default to false when absent.
			String titleNameStr = typedArray.getString(0);
			titleName.setText(titleNameStr);
	
			// 实现按钮影藏
			boolean backButtonVisible = typedArray.getBoolean(1, false);
			// A false flag leaves the back image at whatever visibility the layout gives it.
			if (backButtonVisible) {
				setBackBtnVisible();
			}
			boolean rightButtonVisible = typedArray.getBoolean(2, false);
			Drawable rightImgDrawable = typedArray.getDrawable(3);
			if(rightButtonVisible){
				// If no drawable attribute is given, the image is cleared but still shown.
				rightImage.setImageDrawable(rightImgDrawable);
				rightImage.setVisibility(View.VISIBLE);
				rightGrid.setVisibility(View.INVISIBLE);
			}else{
				rightImage.setVisibility(View.INVISIBLE);
				rightGrid.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置titlebar名字
	 * @param string
	 */
	public void setTitleName(String string) {
		titleName.setText(string);
	}
	
	/**
	 * 设置左按钮可见
	 */
	public void setBackBtnVisible(){
		backImage.setVisibility(View.VISIBLE);
		// The placeholder becomes INVISIBLE rather than GONE, so it keeps its space in the
		// RelativeLayout.
		leftGrid.setVisibility(View.INVISIBLE);
	}
	
	/** 同 setBackBtnVisible */
	public void showBackButton(){
		setBackBtnVisible();
	}

	/** 同 setBackBtnVisible */
	public void init(){
		setBackBtnVisible();
	}

	/** 同 setBackBtnVisible */
	public void initView(){
		setBackBtnVisible();
	}

	/** 同 setBackBtnVisible */
	public void applyStyle(){
		setBackBtnVisible();
	}

	/** 同 setBackBtnVisible */
	public void setDefaultStyle(){
		setBackBtnVisible();
	}

	/** 显示右按钮 */
	public void showRightImage(){
		rightImage.setVisibility(View.VISIBLE);
	}

	/** 同 setRightImageGone */
	public void hideRightImage(){
		setRightImageGone();
	}

	/**
	 * 设置返回按钮点击事件
	 * @param onClickListener
	 */
	public void setBackbtnOnClickListener(OnClickListener onClickListener){
		onBackClickListener = onClickListener;
		// The given listener replaces this bar on the back image, so onClick, and its default
		// finish, no longer runs for back clicks.
		backImage.setOnClickListener(onBackClickListener);
	}
	
	/**
	 * 设置右按钮的图片
	 */
	public void setRightImage(int id){
		rightImage.setImageResource(id);
		rightImage.setVisibility(View.VISIBLE);
		rightGrid.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 设置右按钮不可见
	 */
	public void setRightImageGone(){
		rightImage.setVisibility(View.INVISIBLE);
		rightGrid.setVisibility(View.INVISIBLE);
	}	
	/**
	 * 设置右按钮的图片
	 */
	public void setRightImage(int id, int visiable){
		rightImage.setImageResource(id);
		rightImage.setVisibility(View.VISIBLE);
		rightGrid.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 设置右侧文本
	 * @param textName
	 */
	public void setRightText(String textName){
		// The separate right text view is hidden while the text itself is shown, so only one of
		// the two occupies the right side.
		rightTextView.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(textName);
	}
	/**
	 * 设置右侧文本不可见
	 */
	public void setRightTextGone(){
		rightTextView.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 设置右侧图片并设置右边距
	 */
	public void setRightImageAndMargin(int id){
		rightImage.setImageResource(id);
		rightImage.setBackgroundDrawable(null);
		rightImage.setVisibility(View.VISIBLE);
		
		// These new params replace the ones from the inflated layout, dropping any earlier rules;
		// the margin of 20 is in pixels, not dp.
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = 20;
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		rightImage.setLayoutParams(params);
	}	
	/**
	 * 设置右侧图片点击事件
	 * @param onClickListener
	 */
	public void setRightImageClickListener(OnClickListener onClickListener){
		rightImage.setOnClickListener(onClickListener);
	}
	
	/**
	 * 设置右侧文本点击事件
	 * @param onClickListener
	 */
	public void setRightTextClickListener(OnClickListener onClickListener){
		rightText.setOnClickListener(onClickListener);
	}
	
	/**
	 *  设置后退按钮点击事件及是否保留默认后退行为
	 * @param onClickListener
	 */
	public void setBackClickListener(OnClickListener onClickListener,boolean isFinishActivity){
		// Stores the flag read by onClick, then installs the given listener on the back image in
		// place of this bar.
		isDefault = isFinishActivity;
		backImage.setOnClickListener(onClickListener);
	}
	
	
	@Override
	public void onClick(View v) {
		// isShown also requires every ancestor to be visible, so a hidden bar never finishes the
		// Activity; a context that is not an Activity makes the click do nothing.
		if(v.getId() == R.id.custom_back){
			if(isDefault&&backImage.isShown()){
				if(mContext instanceof Activity){
					LogUtil.info("CommonTitleBar", "isDefault");
					Activity mActivity = (Activity)mContext;
					mActivity.finish();
				}
			}
		}
	}
	
	
	
}
