/*
 * Full-screen image viewer. It shows a bitmap passed in the intent right away, then downloads the
 * large version of picture picId and swaps it in. A layout listener gives the ZoomImageView the
 * usable screen size once the status bar height is known, and a tap on the image closes the
 * screen.
 */
package com.talrolix.misp.asp.ui.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.ZoomImageView;

public class HZShowImageActivity  extends Activity {
	private ViewTreeObserver viewTreeObserver;
	/**
	 * 屏幕的宽高
	 */
	private int window_width, window_height;
	/**
	 * 状态栏的高度
	 */
	private int state_height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hz_show_pic);
		// A missing extra gives 0, which still goes into the download URL.
		long picId = getIntent().getLongExtra("picId", 0);
		Bitmap bitmap = (Bitmap) getIntent().getParcelableExtra("bitmap");
		WindowManager manager = getWindowManager();
		// 获取屏幕宽高
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		final ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar1);
		
		final ZoomImageView dragImageView = (ZoomImageView) findViewById(R.id.div_main);
		if (bitmap != null)
			dragImageView.setImageBitmap(bitmap);
		dragImageView.setmActivity(this);// 设置图片的父Activity
		viewTreeObserver = dragImageView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Does its work only while the status bar height is unknown. For example,
						// a screen 1920 pixels high with a frame top of 72 gives the view a height
						// of 1848, plus the screen width.
						if (state_height == 0) {
							// 获取状况栏高度
							Rect frame = new Rect();
							getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							state_height = frame.top;
							dragImageView.setScreen_H_W(window_height
									- state_height, window_width);
						}

					}
				});
		// 监听点击结束事件
		dragImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Builds the URL that asks for the big variant of the picture identified by picId.
		String oherUrl = HttpClient.configOherUrl(this, "/map/servlet/getSmspPictureServlet?pictureId="+picId+"&pictureType=big", 1);
		LogUtil.error(HZShowImageActivity.class, "configUrl   "+oherUrl);
		HttpClient.requestImageByUrl(this, new OnImageLoadListener() {
			@Override
			public void onLoad(Bitmap bitmap) {
				// A null result leaves the preview and the progress bar showing.
				if(bitmap!=null){
					bar.setVisibility(View.GONE);
					dragImageView.setImageBitmap(bitmap);
				}
			}
		}, oherUrl);
	}
}
