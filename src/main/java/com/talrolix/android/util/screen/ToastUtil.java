/*
 * Shows toast messages using one cached long Toast and one cached short Toast, so repeated calls
 * update an existing object instead of making a toast each time. A cached toast is rebuilt when it
 * is null, or when the caller's context has a different hashCode from the stored one.
 * showLongToastMy instead inflates a custom layout and keeps it on screen by re-showing it on a
 * Timer until a second Timer cancels it.
 */
package com.talrolix.android.util.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pub.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtil 
{
	private static Toast LongToast = null;
	
	private static Toast ShortToast = null;
	
	/**
	 * Context the cached toasts were made with, compared only by hashCode and shared by both
	 * caches. A short call with a new context stores it without rebuilding LongToast, so a later
	 * long call with that context reuses the older LongToast.
	 */
	private static Context context = null;
	
	public static void showLongToast(Context context, String content)
	{
		// A null stored context or a different hashCode rebuilds the toast; its placeholder text
		// is always replaced by setText before show.
		if(ToastUtil.context == null || ToastUtil.context.hashCode() != context.hashCode()) 
		{
			ToastUtil.context = context ;
			LongToast = Toast.makeText(context, "Base Long Toast", Toast.LENGTH_LONG);
		}
		else 
		{
			if (LongToast == null)
			{
				LongToast = Toast.makeText(context, "Base Long Toast", Toast.LENGTH_LONG);
			}
		}
		LongToast.setText(content);
		LongToast.show();
	}
	
	public static void showShortToast(Context context, String content) 
	{
		if(ToastUtil.context == null || ToastUtil.context.hashCode() != context.hashCode()) 
		{
			ToastUtil.context = context ;
			ShortToast = Toast.makeText(context, "Base Short Toast", Toast.LENGTH_SHORT);
		}
		else
		{
			if (ShortToast == null)
			{
				ShortToast = Toast.makeText(context, "Base Short Toast", Toast.LENGTH_SHORT);
			}
		}
		ShortToast.setText(content);
		ShortToast.show();
	}
	
	public static void showLongToastCenter(Context context, String content)
	{
		if(ToastUtil.context == null || ToastUtil.context.hashCode() != context.hashCode()) 
		{
			ToastUtil.context = context ;
			LongToast = Toast.makeText(context, "Base Long Toast", Toast.LENGTH_LONG);
		}
		else 
		{
			if (LongToast == null)
			{
				LongToast = Toast.makeText(context, "Base Long Toast", Toast.LENGTH_LONG);
			}
		}
		// Gravity is set on the cached toast itself, so later showLongToast calls stay centred
		// until the cache is rebuilt.
		LongToast.setGravity(Gravity.CENTER, 0, 0);
		LongToast.setText(content);
		LongToast.show();
	}
	
	public static void showShortToastCenter(Context context, String content) 
	{
		if(ToastUtil.context == null || ToastUtil.context.hashCode() != context.hashCode()) 
		{
			ToastUtil.context = context ;
			ShortToast = Toast.makeText(context, "Base Short Toast", Toast.LENGTH_SHORT);
		}
		else
		{
			if (ShortToast == null)
			{
				ShortToast = Toast.makeText(context, "Base Short Toast", Toast.LENGTH_SHORT);
			}
		}
		// As in the long variant, the centre gravity stays on the cached short toast.
		ShortToast.setGravity(Gravity.CENTER, 0, 0);
		ShortToast.setText(content);
		ShortToast.show();
	}
    
    public static void showLongToastMy(Context context,String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.my_toast_layout,null);
        
        TextView mTextView = (TextView) view.findViewById(R.id.toast_msg);
        mTextView.setText(msg);
        // Reuses the cached long toast even when it was made for another context, and replaces its
        // view; the cache is then cleared so later calls make a fresh text toast.
        if( LongToast == null ){
        	LongToast = new Toast(context);
        }
        LongToast.setGravity(Gravity.CENTER,0,0);
        LongToast.setDuration(Toast.LENGTH_LONG);
        LongToast.setView(view);
        // With cnt 4000, the toast is shown at 0 ms and at 3000 ms, then cancelled at 4000 ms.
        showMyToast(LongToast,4000);
        LongToast = null;
    }

    // 每3秒重复显示一次，cnt毫秒后取消
    private static void showMyToast(final Toast toast,final int cnt){
    	// Repeating timer calls show at 0 ms and then every 3000 ms until the second timer cancels
    	// it.
    	final Timer timer = new Timer();
    	timer.schedule(new TimerTask() {  
            @Override  
            public void run() {  
                toast.show();  
            }  
        },0, 3000);
    	// One-shot timer fires after cnt ms, hides the toast and stops the repeat; without
    	// timer.cancel the first timer would keep re-showing the toast.
    	new Timer().schedule(new TimerTask() {  
            @Override  
            public void run() {  
                toast.cancel();  
                timer.cancel();
            }  
        }, cnt); 
    }
}
