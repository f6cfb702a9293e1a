/*
 * Shows a mission's icon, name and number, a progress bar with three level marks, and click and
 * vote counts. getView inflates the layout and reads the XML attributes once. It stores the level
 * thresholds and uses the third level as the bar's maximum. setProgress then fills the bar, places
 * the first two level labels by those thresholds and slides the current-value text to match. The
 * other setters only change text, images and visibility.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;

/**
 * 需求量化控件
 */
public class MissionBar extends RelativeLayout {
	private ProgressBar progressbar ;
	private TextView currentNumber ;
	private LinearLayout voteLayout ;
	private TextView clickNumber ;
	private TextView voteNumber ;
	private TextView level1Text ;
	private TextView level2Text ;
	private TextView level3Text ;
	private TextView mission_text ;
	private TextView mission_name ;
	private ImageView icon ;
	private Drawable drawable ;
	/**
	 * level1 and level2 are set only from XML attributes, and setProgress uses them to place the
	 * level labels.
	 */
	private int level1 ;
	private int level2;
	Context context ;
	public MissionBar(Context context) {
		super(context);
		this.context = context ;
		getView(null);
	}

	public MissionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		getView(attrs) ;
	}
	public MissionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ;
		getView(attrs);
	}
	/**
	 * 设置当前值 
	 * @param value 
	 */
	public void setProgress(int value){
		// 进度条更新
		progressbar.setProgress(value);
		currentNumber.setText(""+value);
		// 标题值更新
		int max = progressbar.getMax();
		// Values above the maximum are clamped only for positioning; the bar and the text still
		// get the raw value.
		float current = value > max ? (float) max : value ;
		float dot = current/max ;
		// space is the number of pixels per unit over 80% of the bar width, truncated to an int.
		// For example, width 500 and max 100 give space 4, so a level1 of 20 puts its label 80 px
		// in. A level2 of 50 then puts the second label 120 px further on. Before layout the width
		// is 0, so every offset is 0.
		int space = (int) ((progressbar.getWidth() * 0.8)/max );
		LogUtil.debug("View", "distance :"+space+"   getprogress :"+progressbar.getProgress());
		RelativeLayout.LayoutParams rl =   (LayoutParams) level1Text.getLayoutParams();
		rl.leftMargin = level1*space;
		level1Text.setLayoutParams(rl);
		RelativeLayout.LayoutParams level2Text_params = (LayoutParams) level2Text.getLayoutParams();
		// This margin is the gap from level1 to level2, not the distance from the start.
		level2Text_params.leftMargin = (level2 - level1)*space;
		level2Text.setLayoutParams(level2Text_params);
		//文本偏移
		TranslateAnimation animation = new TranslateAnimation(0.0f, dot * progressbar.getWidth(),
				0.0f, 0.0f);
		// The text slides by dot times the full width: a value of 50 out of 100 on a 500 px bar
		// moves it 250 px. fillAfter keeps the text there, and each call starts again from the
		// text's laid-out position.
		animation.setDuration(500);
		animation.setFillAfter(true);
		currentNumber.startAnimation(animation);
		
	}
	/**
	 * 设置等级值进度标题
	 * @param level1
	 * @param level2
	 * @param level3
	 */
	public void setLevelNumber(int level1 , int level2 ,int level3){
		// Only the labels change here; the thresholds and the bar maximum stay as read from XML.
		level1Text.setText("初"+level1);
		level2Text.setText("中"+level2);
		level3Text.setText("高"+level3);
	}
	/**
	 * 设置名称图标和内容(如果是没有编号可以给missionNo - "").
	 * @param missionName
	 * @param missionNo 
	 * @param icoSourceBitmap
	 */
	public void setNameAndIcon(String missionName , String missionNo
			,Bitmap icoSourceBitmap){
		icon.setImageBitmap(icoSourceBitmap);
		mission_name.setText(missionName);
		if (null==missionNo||"".equals(missionNo)) {
			mission_text.setVisibility(View.GONE);
		}else{
			mission_text.setVisibility(View.VISIBLE);
			mission_text.setText(missionNo);
		}
		
	}
	/**
	 * 设置点击量和投票量(如果是否没有投票功能 - 传"").
	 * @param click 点击量
	 * @param vote 投票量
	 */
	public void setClickRateAndVote(String click ,String vote ){
		// The vote row is shown on every call, including when empty strings are passed, in which
		// case the counts simply appear blank.
		voteLayout.setVisibility(View.VISIBLE);
		clickNumber.setText(click);
		voteNumber.setText(vote);
	}
	
	void getView(AttributeSet attrs){
	RelativeLayout	missionBar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mission_item, this , true);
		currentNumber =(TextView) missionBar.findViewById(R.id.current_number);
		progressbar = (ProgressBar) missionBar.findViewById(R.id.progressbar);
		voteLayout = (LinearLayout) missionBar.findViewById(R.id.vote_layout);
		level1Text = (TextView) missionBar.findViewById(R.id.level1);
		level2Text = (TextView) missionBar.findViewById(R.id.level2);
		level3Text = (TextView) missionBar.findViewById(R.id.level3);
		mission_text = (TextView) missionBar.findViewById(R.id.mission_text);
		mission_name = (TextView)missionBar.findViewById(R.id.mission_name);
		clickNumber = (TextView) missionBar.findViewById(R.id.clickNumber);
		voteNumber = (TextView) missionBar.findViewById(R.id.voteNumber);
		icon = (ImageView) missionBar.findViewById(R.id.mission_icon);
		String name = null;
		if (null!=attrs) {			
			// Attributes are read by index in the styleable's order: 0 is the icon, 1 the name, 2
			// to 4 the three levels (defaulting to 0), and 5 the mission number.
			TypedArray t =context.obtainStyledAttributes(attrs , R.styleable.MissionBar);
			drawable = t.getDrawable(0);
			String missionNo = t.getString(5);
			level1 = t.getInteger(2, 0);
			level2 = t.getInteger(3,0);
			final int level3 = t.getInteger(4, 0);
			name = t.getString(1);
			t.recycle();
			level1Text.setText("初:"+level1);
			level2Text.setText("中:"+level2);
			level3Text.setText("高:"+level3);
			mission_text.setText(missionNo);
			mission_name.setText(name);
			// The third level becomes the maximum, so progress is measured against it. Without
			// attributes the maximum stays at the ProgressBar default.
			progressbar.setMax(level3);
			LogUtil.debug(getClass(), " drawable : "+drawable+"  name :"
					+name+"  level1Name :"+ level1
					+" level2Name :"+ level2+" level3Name "+level3);
		}
		// drawable stays null when there are no attributes or no icon attribute, which leaves the
		// layout's image unchanged.
		if(null!=drawable)
		icon.setImageDrawable(drawable);
	}
}
