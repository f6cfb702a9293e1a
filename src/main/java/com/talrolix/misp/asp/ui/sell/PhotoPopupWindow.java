/*
 * Popup activity that lets the user take or pick a photo, crops it, and uploads it as a head
 * picture. A button tap calls the base class's camera or album crop, whose result arrives in
 * onPhotoBack, which sends the image through HttpClient with `requestHandler`. The server reply
 * then comes back in onServerMessage and is shown as a toast. Each exit path plays the same slide
 * animation pair.
 */
package com.talrolix.misp.asp.ui.sell;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.UploadHeadPicRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.UploadHeadPicResponseVO;

/**
 * 拍照弹出页
 * 
 */
public class PhotoPopupWindow extends AbsPhotoActivity implements
		View.OnClickListener {
	/** 拍照返回并上传头像后置为true **/
	public static boolean isFromPhoto = false;

	private TextView take_photo;
	private TextView pick_photo;
	private TextView cancel;

	@Override
	public void onServerMessage(Message msg) {
		// Only upload replies are handled; any other message is ignored.
		if (msg.obj != null && msg.obj instanceof UploadHeadPicResponseVO) {
			UploadHeadPicResponseVO headPicResponseVO = (UploadHeadPicResponseVO) msg.obj;
			// Success is the string code "200"; any other code shows the server's own message.
			if ("200".equals(headPicResponseVO.getCode())) {
				ToastUtil.showLongToast(this, "头像上传成功");
			} else {
				ToastUtil.showLongToast(this, headPicResponseVO.getShowMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photopopupwindow);
		initView();
	}

	private void initView() {
		take_photo = (TextView) findViewById(R.id.btn_take_photo);
		pick_photo = (TextView) findViewById(R.id.btn_pick_photo);
		cancel = (TextView) findViewById(R.id.btn_cancel);
		take_photo.setOnClickListener(this);
		pick_photo.setOnClickListener(this);
	}

	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,
			String savePath) {
		// A null bitmap leaves the popup open and the flag unchanged.
		if (bitmap != null) {
			uploadImage(bitmap);
			// Set once the request is sent, whatever the server later answers.
			isFromPhoto = true;
			finish();
		}
	}

	void uploadImage(Bitmap bitmap) {
		UploadHeadPicRequestVO headPicRequestVO = new UploadHeadPicRequestVO();
		// The bitmap is sent as a Base64 PNG string inside the request object.
		headPicRequestVO.setPictureInstream(BitmapUtil.getBase64StringFromBitmap(bitmap, Bitmap.CompressFormat.PNG));
		HttpClient.requestTextSetUser(this, requestHandler, "5024", headPicRequestVO);
	}

	/**
	 * 触碰外部 退出界面
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		// Returning true consumes every touch that reaches the activity, so such a touch closes
		// the popup.
		overridePendingTransition(R.anim.photo_pup_bottom_in, R.anim.photo_pupbuttom_out);
		return true;
	}

	/**
	 * 手机后退键 退出界面
	 */
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.photo_pup_bottom_in, R.anim.photo_pupbuttom_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// The crop size follows screen density, for example 213x213 at density 3.0 and 142x142
			// at density 2.0.
			if (ScreenManager.getDensity() > 2 ) {
				takePhotoAndCrop("home", "agentheader.jpg", 213, 213, -1);
			}else {
				takePhotoAndCrop("home", "agentheader.jpg", 142, 142, -1);
			}
			break;
		case R.id.btn_pick_photo:
			if (ScreenManager.getDensity() > 2) {
				clickAlbumAndCrop("home", "agentheader.jpg", 213, 213, -1);
			}else {
				clickAlbumAndCrop("home", "agentheader.jpg", 142, 142, -1);
			}
			break;
		case R.id.btn_cancel:
			finish();
			overridePendingTransition(R.anim.photo_pup_bottom_in,R.anim.photo_pupbuttom_out);
			break;

		default:
			break;
		}

	}
}
