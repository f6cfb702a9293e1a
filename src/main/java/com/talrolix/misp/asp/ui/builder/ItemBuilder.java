/*
 * Builds Android views in code and appends them to a LinearLayout the caller passes in: one text
 * line per product selling point, one inflated row per visit record (alternate rows shaded, and a
 * tap opens the customer screen), and a two-column question and answer row. A static initializer
 * runs once, when the class is first used. It sets margin and text-size values from the screen
 * width that ScreenManager reports. The three methods read those values and keep no other state.
 */
package com.talrolix.misp.asp.ui.builder;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.product.AttachVO;
import com.talrolix.misp.asp.pub.vo.product.ProductDetailVO;
import com.talrolix.misp.asp.pub.vo.product.UserViewRecordVO;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;
import com.talrolix.misp.business.vo.row.RowVO;

import java.util.List;

/**
 * 页面辅助类，列表项View创建类
 */
public class ItemBuilder {
	
	private static String tag = ItemBuilder.class.getSimpleName(); 
	
	/**
	 * Top and bottom margin, in pixels after the int cast, around each question row built by
	 * getProblemConditionsViews.
	 */
	private static float listTopMargin;
	
	/**
	 * Top margin, in pixels, above each selling-point line added by inflatDetailsLinear.
	 */
	private static float detailsTopMargin;

	/**
	 * Passed to TextView.setTextSize(float), which reads it as scaled pixels (sp).
	 */
	private static float textSize;
	
	private static float datailsTitle;
	
	private static float relateMarginRight;
	
	/**
	 * The width checks are strict and run from widest to narrowest. A width of 720 takes the first
	 * branch and exactly 700 takes the second. A width of 540 takes the third, and exactly 500 or
	 * less falls through to the last.
	 */
	static
	{
		if (ScreenManager.getScreenWidth() > 700)
		{
			listTopMargin = 7;

			detailsTopMargin = 10;

			textSize = 13;

			datailsTitle = 18;
			
			relateMarginRight = 19;
		}
		else if(ScreenManager.getScreenWidth() > 600)
		{
			listTopMargin = 5;

			detailsTopMargin = 8;

			textSize = 12;

			datailsTitle = 15;
			
			relateMarginRight = 12;
			
		}
		else if(ScreenManager.getScreenWidth() > 500)
		{
			listTopMargin = 5;

			detailsTopMargin = 8;

			textSize = 14;

			datailsTitle = 18;
			
			relateMarginRight = 12;
			
		}
		else
		{
			listTopMargin = 5;

			detailsTopMargin = 6;

			textSize = 13;

			datailsTitle = 17;
			
			relateMarginRight = 10;
		}
	}
	
	/**
	 * 创建产品详情介绍View
	 * @param context
	 * @param parentView 父容器
	 * @param feature 产品卖点
	 */
	public static void inflatDetailsLinear(Context context,LinearLayout parentView,List<String> feature,List<AttachVO> listAtt,ProductDetailVO detailVO){
		// A null list adds nothing, and an empty list also adds nothing because the loop never
		// runs.
		if(feature != null){
		// One LayoutParams instance is shared by every line, so all lines get the same top margin.
		// The float margin is truncated by the int cast.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, (int)detailsTopMargin, 0, 0);
		for(String string:feature){
			TextView textViewName = new TextView(context);
			// Adds 2 pixels of extra line spacing and keeps the spacing multiplier at 1.
			textViewName.setLineSpacing(2, 1);
			textViewName.setTextSize(textSize);
			textViewName.setText(string);
			textViewName.setTextColor(-0x82768e);
			parentView.addView(textViewName, layoutParams);
		}
		}
		
	}
	
	/**
	 * 创建被访记录View
	 * @param context
	 * @param parentView 父容器
	 * @param userViewList 被访记录
	 * @param alertContent 无记录时的提示
	 */
	public static void inflatViewedHistory(final Context context,LinearLayout parentView,final List<UserViewRecordVO> userViewList,String alertContent){
        
		// With no records, a single centered hint (alertContent) is added 200 pixels below the top
		// instead of any rows.
		if(userViewList == null || userViewList.size() == 0){
			 LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			 layoutParams2.setMargins(0, 200, 0, 0);
	            TextView alert = new TextView(context);
	            alert.setGravity(Gravity.CENTER);
	            alert.setTextSize(textSize);
	            alert.setText(alertContent);
	            parentView.addView(alert, layoutParams2);
		}else{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
		// Starts true and flips after each row, so rows 1, 3, 5 and so on get the gray background.
		// The others keep the background from the layout.
		boolean isGray = true;
        for(final UserViewRecordVO userViewRecordVO:userViewList){
            // Inflated with a null root, so the root's layout params in the XML are not applied.
            // The params passed to addView below set the width.
            View view = LayoutInflater.from(context).inflate(R.layout.customer_footprint_list, null);
            TextView warranty_name = (TextView) view.findViewById(R.id.warranty_name);
            TextView browse_time = (TextView) view.findViewById(R.id.browse_time);
            RelativeLayout footPrint = (RelativeLayout) view.findViewById(R.id.foot_print_item);
            
            if(isGray){
            	footPrint.setBackgroundColor(0xffe6e8e3);
            }
            isGray = isGray ? false:true;
            
            warranty_name.setText(userViewRecordVO.getRealName());
            LogUtil.info(tag, "userViewRecordVO.getViewTime()"+userViewRecordVO.getViewTime());
            browse_time.setText(userViewRecordVO.getViewTime());
            parentView.addView(view,layoutParams);
            // Makes the whole inflated row take focus and clicks, so a tap on any part of it
            // reaches the listener.
            view.setFocusable(true);
            view.setClickable(true);
            // Each listener captures its own final loop element, so tapping a row opens the
            // customer whose userId belongs to that row.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                	
                    Intent intent = new Intent(context, CustomerInfoActivity.class);
                    // The id is sent as a String extra under the key "customerId", converted with
                    // String.valueOf.
                    intent.putExtra("customerId", String.valueOf(userViewRecordVO.getUserId()));
                    context.startActivity(intent);
                }
            });
        }        
		}
	}
	
	
	
	
	/**
	 *创建保险问题View
	 * @param context
	 * @param parentView 父容器
	 * @param commonVO 用来数据绑定
	 */
	public static void getProblemConditionsViews(Context context,LinearLayout parentView,RowVO commonVO){
        
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// The same listTopMargin is applied above and below the row.
		layoutParams.setMargins(0, (int)listTopMargin, 0, (int)listTopMargin);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Weight sum 10 with child weights 3.5 and 6.5 splits the row width 35% for the question
		// and 65% for the answer.
		linearLayout.setWeightSum(10);
		//问题
		TextView textViewName = new TextView(context);
		textViewName.setTextSize(textSize);
		textViewName.setTextColor(-0x65606e);
		textViewName.setGravity(Gravity.LEFT);
		textViewName.setText(commonVO.getRowName());
		LinearLayout.LayoutParams layoutParamsName = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT); 
		layoutParamsName.weight = (float) 3.5;
		// Width 0 makes the weight, not MATCH_PARENT, decide the column width. The same holds for
		// the answer column below.
		layoutParamsName.width = 0;
		// Fixed 60-pixel left margin, not scaled by screen width like the other spacing.
		layoutParamsName.setMargins(60, 0, 0, 0);
		//回答
		TextView textViewdesc = new TextView(context);
		textViewdesc.setTextSize(textSize);
		textViewdesc.setTextColor(-0xaaaaab);
		// Fixed 70-pixel left padding between the question column and the answer text.
		textViewdesc.setPadding(70, 0, 0, 0);
		textViewdesc.setText(commonVO.getRowValue());
        LogUtil.debug(tag,"  textViewName " +commonVO.getRowName() +"  commonVO.getRowValue() "+ commonVO.getRowValue());
		LinearLayout.LayoutParams layoutParamsValue = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT); 
		layoutParamsValue.weight = (float) 6.5;
		layoutParamsValue.width = 0;
		
		linearLayout.addView(textViewName, layoutParamsName);
		linearLayout.addView(textViewdesc, layoutParamsValue);
		
		parentView.addView(linearLayout, layoutParams);
	}
}
