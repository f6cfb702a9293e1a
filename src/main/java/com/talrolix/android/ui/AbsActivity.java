/*
 * Base activity that gives subclasses a shared request Handler, a swipe-right-to-close gesture,
 * and MobclickAgent analytics calls around resume and pause. requestHandler toasts the common
 * failure codes 10000 to 10003 and then passes every message, whatever its code, to the abstract
 * onServerMessage. The gesture detector is built in onCreate and consulted first in
 * dispatchTouchEvent, so a qualifying fling finishes the activity.
 */
package com.talrolix.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talrolix.android.ui.annotation.FindViewId;
import com.talrolix.android.util.java.ReflexUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.android.util.screen.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * 描述：封装Activity
 * 类别：公共
 */
public abstract class AbsActivity extends Activity {
	private GestureDetector mGestureDetector;
	//------------handler的 大类别--------------
	protected Handler requestHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000://网络异常
				ToastUtil.showShortToast(AbsActivity.this, "网络异常,请稍后重试");
				break;

			case 10001://错误消息
				if(msg.obj!=null&& (msg.obj instanceof String)){//提示 错误消息
					ToastUtil.showLongToast(AbsActivity.this, (String)msg.obj);
					
				}
				// Clearing obj after the toast means onServerMessage receives 10001 and 10002
				// messages with obj already null.
				msg.obj = null ;
				break;
			case 10002://错误消息
				if(msg.obj!=null&& (msg.obj instanceof String)){//提示 错误消息
					ToastUtil.showLongToast(AbsActivity.this, (String)msg.obj);
					
				}
				msg.obj = null ;
				break;
			case 10003://服务数据异常
				ToastUtil.showShortToast(AbsActivity.this, "服务数据异常");
				break;
				
			default:
				break;
			}
			// Runs for every code, including the four handled above, so subclasses have to ignore
			// codes they do not want.
			onServerMessage(msg);	//子类重载实现更多的消息类型。
			
		};
	};
	/**反射方式：通过注解查找组件 ，并将值注入对应的field<br/>
	* 
	* 此作废<br/>
	**/
	@Deprecated
	public <T extends AbsActivity> void findViewId1(T t){
		//找到这个类对应的.class对象
        Class<? extends AbsActivity> beanClass = t.getClass();
        //获取里面定义的所有的变量
        Field[] fileds = beanClass.getDeclaredFields();
        // getDeclaredFields covers only fields declared on the runtime class itself, not those
        // inherited from superclasses.
        for (Field field : fileds) {
            //找到变量对应的注解
            FindViewId annotation = field.getAnnotation(FindViewId.class);
            if (annotation != null) {
            	String fieldName = field.getName();
            	field.setAccessible(true);
                try {  
                    // If no view has the annotated id, findViewById returns null; the resulting
                    // exception is printed and that field is skipped.
                    LogUtil.error(t, fieldName+" : "+field.getType()+" : "+ findViewById(annotation.viewId()).getClass().getSimpleName());
                    ReflexUtil.setFieldValue(t, fieldName, field.getType(), findViewById(annotation.viewId()));
                } catch (Exception  e) {
                	e.printStackTrace();
                	 // A missing setter is the only failure turned into a RuntimeException; any
                	 // other failure is printed and the loop goes on.
                	 if(e instanceof NoSuchMethodException){
             			throw new RuntimeException("成员变量 " + fieldName + " 是否忘记提供setter方法?");
             		}
                }
            }
        }
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//设置滑动手势返回
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override  
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
			boolean f = false;
			float x1 = e1.getRawX();  
			float y1 = e1.getRawY();  
			float x2 = e2.getRawX();  
			float y2 = e2.getRawY();  
			//如果起始X坐标在屏幕的左侧，并且终点大于起始坐标，并且X轴距离比Y轴距离大150以上，并且向右滑动超过350
			if((x1 < ScreenManager.getScreenWidth()/6)&&(x2 > x1)&&(Math.abs(x1-x2) > (Math.abs(y1-y2)+150))&&((x2-x1)>350)){  
			f = true;  
			finish();   
			}
			return f;  
			}
		}	); 
		
		
		//友盟统计场景类型：普通
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 定义handler回调方法<br/>
	 * 
	 * @param msg
	 */
	public abstract void onServerMessage(Message msg);

	
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		 super.onPause();
		
	}
	
	@Override
	public void startActivity(Intent intent) {
		
		super.startActivity(intent);

	}
	@Override
	public void finish() {
	
		super.finish();
		
		
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports the event handled, such as the finishing fling, the event is
		// consumed and not passed on to the views.
		if(mGestureDetector.onTouchEvent(ev))   
		
		return true;
		
	   return super.dispatchTouchEvent(ev);
	}
	
	
}
