/*
 * Shows a modal signing dialog with a drawing surface, a title, three image buttons and, for
 * signature configs that request it, a small camera preview in the bottom-right corner. The
 * constructor copies the fields it needs from a SignatureObj or SealObj into a
 * SignDialogAttribute, then adjustViewDip turns the dip sizes into pixel sizes.
 * showSignatureDialog builds the whole view tree and shows it. When the user confirms, the
 * recorded strokes are encoded into the SignatureObj and the listener runs, and only then is the
 * drawing view released. Callers set the animation style before showing the dialog, because
 * buildDialog reads it then.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.DoodleView;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DipAdjustable;
import cn.org.bjca.anysign.android.api.core.UI.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.BaseCameraAgent;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 签名输入对话框, 可选显示摄像头预览。
 *
 */
public final class SignatureDialog implements ISingleInputApi, DipAdjustable {



	int pendingX = 0;
	int pendingY = 0;

	String cameraResult;

	Thread workerThread;

	ProgressDialog progressDialog;

	/**
	 * Declared volatile so that a write from one thread is seen by reads on other threads.
	 */
	volatile boolean cancelled = false;

	volatile boolean running = true;

	SignatureObj signatureObj;
	Context context;

	// 屏幕尺寸
	private int screenWidth;
	private int screenHeight;

	// UI Views
	DoodleView signatureView;
	private Dialog dialog;
	private ConfigManager configManager;
	private SignDialogAttribute attribute;
	private Preview previewView;
	private SealObj alternateConfig;

	Bitmap signatureBitmap;
	// 摄像头代理
	BaseCameraAgent cameraAgent;

	private int dialogWidth;
	private int dialogHeight;
	/**
	 * Pixel size of the configured signature box, not of the dialog; scaleSignature multiplies
	 * these by its ratio to get the box the cropped signature must fit in.
	 */
	private float dialogWidthPx;
	private float dialogHeightPx;
	private int buttonBarHeight;
	private int animationStyle;

	OnConfirmListener confirmListener;

	private boolean initialized;

	private int buttonSpacing;
	private int buttonWidth;
	private int buttonHeight;



	private static final float TITLE_SPAN_SCALE = 1.6f;

	private static final int MAX_SIGNATURE_SIZE = 100;
	private static final int DEFAULT_TIMEOUT_MS = 1000;

	/**
	 * Reset to DEFAULT_TIMEOUT_MS each time a camera-enabled dialog is built.
	 */
	int previewDelayMs = DEFAULT_TIMEOUT_MS;

	Handler handler = new MessageHandler(this);

	/**
	 *
	 * @param context
	 * @param config  签章配置封装对象
	 * @param cm 配置管理者
	 * @param unit    按钮宽度
	 * @param density 按钮高度
	 */
	private SignatureDialog(Context context, Object config,
                              ConfigManager cm, int unit, int density) {
		this.context = context;

		this.buttonWidth = unit;

		this.buttonHeight = density;

		this.configManager = cm;
		// Runs before any size is read, so the dipToPixel and screen values below come from the
		// refreshed configuration.
		configManager.checkNeedReConfig();

		this.attribute = new SignDialogAttribute();

		// For a config of any other type the attribute keeps its defaults and signatureObj stays
		// null, which also keeps the camera off.
		if (config instanceof SignatureObj) {
			this.signatureObj = (SignatureObj) config;
			// 设置签章对话框参数
			this.attribute.antialias = signatureObj.antialias;
			this.attribute.penColor = signatureObj.penColor;
			this.attribute.single_dialog_height = signatureObj.single_dialog_height;
			this.attribute.single_dialog_width = signatureObj.single_dialog_width;
			this.attribute.single_height = signatureObj.single_height;
			this.attribute.single_width = signatureObj.single_width;
			this.attribute.title = signatureObj.title;
			this.attribute.titleSpanFromOffset = signatureObj.titleSpanFromOffset;

			this.attribute.titleSpanToOffset = signatureObj.titleSpanToOffset;
		} else if (config instanceof SealObj) {
			// 设置签章对话框参数
			this.attribute.antialias = false;
			this.attribute.penColor = ((SealObj) config).penColor;
			this.attribute.single_dialog_height = ((SealObj) config).canvasHeight;
			this.attribute.single_dialog_width = ((SealObj) config).canvasWidth;
			this.attribute.single_height = ((SealObj) config).sealHeight;
			this.attribute.single_width = ((SealObj) config).sealWidth;
			this.attribute.title = null;

			this.attribute.titleSpanFromOffset = 0;

			this.attribute.titleSpanToOffset = 0;
		}

		// Only the signature box size is converted here; the dialog size is worked out in
		// adjustViewDip, which must run after attribute is filled.
		this.dialogWidthPx = cm.dipToPixel(this.attribute.single_width);
		this.dialogHeightPx = cm.dipToPixel(this.attribute.single_height);


		adjustViewDip();

	}

	/**
	 * 旋转bitmap.
	 * @param degree
	 * @param im
	 * @return
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap im) {
		// The matrix rotates about the origin and createBitmap builds a new bitmap with filtering,
		// so for 90 or 270 degrees a 400x200 input comes back as 200x400.
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		int width = im.getWidth();
		int height = im.getHeight();
		Bitmap scaledImg = Bitmap.createBitmap(im, 0, 0, width, height, matrix, true);

		return scaledImg;
	}

	/**
	 * 根据配置对象的类型, 进行属性设置。
	 * @param config
	 */
	private void applyAttributes(Object config) {
		// Rebuilds only the attribute; unlike the constructor it does not recompute dialogWidthPx,
		// dialogHeightPx or the dialog size.
		this.attribute = new SignDialogAttribute();

		if (config instanceof SignatureObj) {
			this.signatureObj = (SignatureObj) config;
			// 设置签章对话框参数
			this.attribute.antialias = signatureObj.antialias;
			this.attribute.penColor = signatureObj.penColor;
			this.attribute.single_dialog_height = signatureObj.single_dialog_height;
			this.attribute.single_dialog_width = signatureObj.single_dialog_width;
			this.attribute.single_height = signatureObj.single_height;
			this.attribute.single_width = signatureObj.single_width;
			this.attribute.title = signatureObj.title;
			this.attribute.titleSpanFromOffset = signatureObj.titleSpanFromOffset;

			this.attribute.titleSpanToOffset = signatureObj.titleSpanToOffset;
		} else if (config instanceof SealObj) {
			// 设置签章对话框参数
			this.attribute.antialias = false;
			this.attribute.penColor = ((SealObj) config).penColor;
			this.attribute.single_dialog_height = ((SealObj) config).canvasHeight;
			this.attribute.single_dialog_width = ((SealObj) config).canvasWidth;
			this.attribute.single_height = ((SealObj) config).sealHeight;
			this.attribute.single_width = ((SealObj) config).sealWidth;
			this.attribute.title = null;

			this.attribute.titleSpanFromOffset = 0;

			this.attribute.titleSpanToOffset = 0;
		}
	}

	/**
	 * 是否span了指定范围的title text。
	 * @return
	 */
	private static boolean hasValidTitleSpan(SignDialogAttribute attribute) {
		// The offsets are inclusive, and attribute.title must be non-null. Example: a title of
		// length 10 with from 2 and to 4 passes; with to 10 it fails.
		return attribute.titleSpanFromOffset >= 0 && attribute.titleSpanFromOffset <= attribute.titleSpanToOffset && attribute.titleSpanToOffset < attribute.title.length();
	}

	/**
	 * 关闭对话框。
	 */
	private void dismissDialog() {
		// After the view is released and nulled, isDrawn returns false and clearDrawing does
		// nothing until the dialog is built again.
		dialog.dismiss();
		if (signatureView != null) {
			signatureView.release();
			signatureView = null;
		}
	}

	/**
	 * 内部构造dialog。
	 *
	 * @throws Throwable
	 */

	@SuppressLint("NewApi")
	private void buildDialog() throws Throwable {

		// 配置信息
		ConfigManager cm = configManager;
		final SignDialogAttribute attr = attribute;
		Context ctx = context;

		// lower layer
		int dialogWidth = this.dialogWidth;
		// The drawing area is the dialog height minus the button bar. confirm uses the same
		// difference when it encodes strokes, so the two must stay in step.
		int dialogHeight = this.dialogHeight - buttonBarHeight;
		// attach to a frame layout
		FrameLayout frame = new FrameLayout(ctx);
		frame.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, dialogHeight));


		// Fills the whole drawing area so the preview can be pinned to its bottom-right corner.
		RelativeLayout previewContainer = new RelativeLayout(ctx);
		FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
		previewContainer.setLayoutParams(containerParams);


		// root layout
		LinearLayout root = new LinearLayout(ctx);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(cm.getSingleBackground()); // 窗体背景

		// title
		if (attr.title != null) {
			TextView title = new TextView(ctx);
			title.setPadding(cm.getFitPxSize(40), cm.getFitPxSize(20), cm.getFitPxSize(40), 0);
			title.setTextScaleX(1.1f);
			title.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			title.setGravity(Gravity.CENTER);
			title.setTextColor(Color.parseColor("#7b515151"));
			SpannableString spannableString = new SpannableString(attr.title);
			boolean validTitleSpan = hasValidTitleSpan(attr);
			if (validTitleSpan) {
				RelativeSizeSpan resize = new RelativeSizeSpan(SignatureDialog.TITLE_SPAN_SCALE); // 放大
				// The span end is exclusive, so one is added to include the character at
				// titleSpanToOffset; the marked characters are drawn 1.6 times larger.
				spannableString.setSpan(resize, attr.titleSpanFromOffset, attr.titleSpanToOffset + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			title.setText(spannableString);
			frame.addView(title);
		}

		if(isCameraEnabled()) {
			// 摄像头预览区域
			previewDelayMs = DEFAULT_TIMEOUT_MS;
			previewView = new Preview(ctx, 640, 480, true, 100);
			final Preview preview = previewView;
			// Posted rather than run at once, so it runs only after the preview has been attached
			// and laid out.
			preview.post(new FaceDetectionEnabler(this, preview));
			preview.setCameraCallback(new CameraStateListener(this));
			RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			previewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			previewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			// The preview takes a quarter of the dialog width and the screen's aspect ratio.
			// Example: dialogWidth 800 on a 1080x1920 screen gives a width of 200 and a height of
			// 200/0.5625, or 355.
			int desiredWidth = dialogWidth/4;
			float aspect = (float)screenWidth/screenHeight;
			int desiredHeight = (int)(desiredWidth/aspect);
			previewParams.width = desiredWidth;
			previewParams.height = desiredHeight;
			previewParams.rightMargin = previewParams.bottomMargin = cm.getFitPxSize(5);
			preview.setLayoutParams(previewParams);
			previewContainer.addView(preview);
			if (!isCameraEnabled()) {
				preview.setVisibility(View.INVISIBLE);
			}
			cameraAgent = new CameraAgent(this, preview);
		}


		try {
			signatureView = new DoodleView(ctx, configManager, dialogWidth, dialogHeight, true, 1, attr.antialias);
		} catch (Throwable t) {
			throw t;
		}
		signatureView.setPenColor(attr.penColor);

		// buttons (ok, clear, cancel) layout
		TableLayout bLayout = new TableLayout(ctx);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(dialogWidth, buttonBarHeight);
		bLayout.setLayoutParams(tableLayoutParams);
		bLayout.setOrientation(LinearLayout.HORIZONTAL);
		bLayout.setGravity(Gravity.CENTER);
		bLayout.setBackgroundColor(Color.TRANSPARENT);


		ImageButton btn_ok = new ImageButton(ctx);
		ImageButton btn_clear = new ImageButton(ctx);
		ImageButton btn_cancel = new ImageButton(ctx);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

		btn_ok.setLayoutParams(btnLayoutParams);
		btn_clear.setLayoutParams(btnLayoutParams);
		btn_cancel.setLayoutParams(btnLayoutParams);



		LinearLayout firstLayout = new LinearLayout(ctx);
		firstLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		firstLayout.setGravity(Gravity.CENTER);

		LinearLayout secondLayout = new LinearLayout(ctx);
		LinearLayout thirdLayout = new LinearLayout(ctx);


		// Two gaps sit between three buttons. If they do not fit, the gap shrinks to share the
		// leftover width: buttonWidth 200, spacing 150 and dialogWidth 800 give 900, so the gap
		// becomes 100. The field keeps the smaller value until adjustViewDip runs again.
		int tempwidth = buttonWidth * 3 + (buttonSpacing << 1);
		if (tempwidth > dialogWidth)
			buttonSpacing = (dialogWidth - buttonWidth * 3) >> 1;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSpacing, LinearLayout.LayoutParams.MATCH_PARENT);
		secondLayout.setLayoutParams(layoutParams);
		thirdLayout.setLayoutParams(layoutParams);

		firstLayout.addView(btn_ok);
		firstLayout.addView(secondLayout);
		firstLayout.addView(btn_clear);
		firstLayout.addView(thirdLayout);
		firstLayout.addView(btn_cancel);
		bLayout.addView(firstLayout);
		btn_ok.setBackgroundDrawable(cm.getOK());
		btn_clear.setBackgroundDrawable(cm.getClear());
		btn_cancel.setBackgroundDrawable(cm.getCancel());

		// set button click listeners
		View.OnTouchListener btnTouchListener = new ButtonTouchListener(this, btn_ok, cm, ctx, btn_clear, btn_cancel, attr);

		// 绑定btns事件监听器
		btn_ok.setOnTouchListener(btnTouchListener);
		// One listener handles all three buttons and tells them apart by the button instances
		// passed to its constructor.
		btn_clear.setOnTouchListener(btnTouchListener);
		btn_cancel.setOnTouchListener(btnTouchListener);



		/**************************** add subviews ****************************/
		frame.addView(previewContainer);
		// Added last, so the drawing surface is on top of the title and the camera preview.
		frame.addView(signatureView);

		root.addView(frame);
		root.addView(bLayout);



		// An animationStyle of 0 means setAnimation was never called, so the default dialog theme
		// is used.
		if (animationStyle != 0)
			dialog = new Dialog(ctx, animationStyle);
		else
			dialog = new Dialog(ctx);
		Dialog dialog = this.dialog;
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Together with setCancelable(false), neither the back key nor a touch outside closes the
		// dialog; only the buttons end it.
		dialog.setCanceledOnTouchOutside(false);

		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.onWindowAttributesChanged(dialog.getWindow().getAttributes());
		dialog.show();
		// The content is set after show(), on a window whose background is transparent, so only
		// the root layout's own background is visible.
		dialog.getWindow().setContentView(root);

	}

	// 释放signaturePad
	private void releaseSignatureView() {
		// Releases the drawing view without dismissing the dialog.
		if (signatureView != null) {
			signatureView.release();
			signatureView = null;
		}
	}

	/**
	 * True only for a SignatureObj config that asks for the camera; a SealObj config never opens
	 * it.
	 */
	final boolean isCameraEnabled() {
		return signatureObj != null && signatureObj.openCamera;
	}

	/**
	 * 获取窗口管理者角度偏移量。
	 * @return
	 */
	public final int getRotationOffset() {
		// Returns the display rotation less 90: ROTATION_0 gives -90, ROTATION_90 gives 0,
		// ROTATION_180 gives 90 and ROTATION_270 gives 180. Any other value leaves degree at 0 and
		// yields -90.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		int degree = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 0;
			break;
		case Surface.ROTATION_90:
			degree = 90;
			break;
		case Surface.ROTATION_180:
			degree = 180;
			break;
		case Surface.ROTATION_270:
			degree = 270;
			break;
		}
		degree -= 90;
		return degree;
	}

	// override--
	@Override
	public final void adjustViewDip() {
		ConfigManager cm = configManager;
		this.screenWidth = cm.getScreenWidthPixals();
		this.screenHeight = cm.getScreenHeightPixals();
		int startY = cm.getSystemBarHeight();

		// The dialog width is the configured width capped at the screen width.
		int config_dialogWidth = cm.dipToPixel(attribute.single_dialog_width);
		int config_dialogHeight = cm.dipToPixel(attribute.single_dialog_height);

		int dialogWidth = Math.min(screenWidth, config_dialogWidth);
		int dialogHeight = screenHeight - startY;

		// The height is the configured height capped at the screen height below the system bar,
		// then raised to at least the button bar height. Example: screen 1920, bar 60 and config
		// 1200 give 1200.
		if (config_dialogHeight < dialogHeight) {
			dialogHeight = config_dialogHeight;
		}
		// When the floor applies, dialogHeight equals buttonBarHeight, so the drawing area height
		// in buildDialog comes out as zero.
		int maxSignatureHeight = cm.getFitPxSize(MAX_SIGNATURE_SIZE);
		if (dialogHeight < maxSignatureHeight) {
			dialogHeight = maxSignatureHeight;
		}
		this.dialogWidth = dialogWidth;
		this.buttonBarHeight = maxSignatureHeight;
		this.dialogHeight = dialogHeight;

		// Default gap between buttons; buildDialog may reduce it to fit the dialog width.
		this.buttonSpacing = cm.getFitPxSize(50);
	}

	@Override
	public final void cancel() {
		// The dialog and drawing view are released before onCancel runs, so the listener cannot
		// read the drawing any more.
		dismissDialog();
		if (confirmListener != null) {
			confirmListener.onCancel();
		}
	}

	@Override
	public final void clearDrawing() {
		if (signatureView != null) {
			signatureView.clear();
		}
	}

	@Override
	public final void confirm() {

		// A SealObj config leaves signatureObj null, so confirming only notifies the listener.
		if (signatureObj != null) {
			if (signatureObj.Points == null) {
				// The strokes are encoded against the drawing area size, not the full dialog. An
				// existing Points value is updated in place rather than replaced.
				signatureObj.Points = GenUtil.getEncodedTrackInfo(signatureObj.Signer, signatureObj.penColor, signatureView.getRecordedData(), signatureView.getRecordedCount(), dialogWidth, dialogHeight - buttonBarHeight);
			} else {
				GenUtil.setEncodedTrackInfo(signatureObj.Signer, signatureObj.Points, signatureObj.penColor, signatureView.getRecordedData(), signatureView.getRecordedCount(), dialogWidth, dialogHeight - buttonBarHeight);
			}

			// The raw recorded data is kept only when recording is enabled.
			if (signatureObj.enableSignatureRecording) {
				signatureObj.pointStrackString = signatureView.getRecordedData();
			}

		}
		// The listener runs before dismissDialog releases the drawing view, so onConfirm is the
		// last point where getOrignalSignature or scaleSignature can read it.
		if (confirmListener != null) {
			confirmListener.onConfirm();
		}
		dismissDialog();
	}



	@Override
	public final void destroy() {
	}

	@Override
	public final void dismiss() {
		// Only notifies the listener; it does not close the dialog.
		if (confirmListener != null) {
			confirmListener.onDismiss();
		}
	}

	@Override
	public final View getDoodleView() {
		return null;
	}

	@Override
	public final View getMySingleView() {
		return null;
	}

	@Override
	public final Bitmap getOrignalSignature() throws Throwable {
		// Reads the live drawing view, so it is valid only between showSignatureDialog and the end
		// of the dialog; after that signatureView is null.
		return signatureView.cropSignature(null);
	}

	@Override
	public final boolean isDrawn() {
		// False before the dialog is built and after it closes.
		return signatureView != null ? signatureView.hasDrawn : false;
	}

	@Override
	public final Bitmap scaleSignature(float recX) throws Throwable {
		// 按比例缩小
		Bitmap bitMap = signatureView.cropSignature(null);
		float w = bitMap.getWidth();
		float h = bitMap.getHeight();

		Matrix matrix = new Matrix();
		// The target box is the configured signature box scaled by recX.
		float sw = dialogWidthPx * recX, sh = dialogHeightPx * recX;

		// 横向偏移
		if ((sw / sh) > (w / h)) {
			// The box is relatively wider than the image, so height limits the fit. Example: a
			// 400x200 image and a 300x100 box give 3 > 2 and a scale of 0.5, so 200x100. An image
			// already shorter than the box is returned unscaled, so it is never enlarged.
			if (h < sh) {
				return bitMap;
			}
			float scaleRate = sh / h;
			matrix.postScale(scaleRate, scaleRate);
			bitMap = Bitmap.createBitmap(bitMap, 0, 0, (int) w, (int) h, matrix, true);
		} else {
			// Width limits the fit here, and an image narrower than the box is returned as is.
			if (w < sw) {
				return bitMap;
			}
			float scaleRate = sw / w;
			matrix.postScale(scaleRate, scaleRate);
			bitMap = Bitmap.createBitmap(bitMap, 0, 0, (int) w, (int) h, matrix, true);
		}
		return bitMap;
	}

	@Override
	public final void setAnimation(int id) {
		// buildDialog reads this as the Dialog theme, so it must be set before
		// showSignatureDialog.
		animationStyle = id;
	}

	@Override
	public final void setOnConfirmListener(OnConfirmListener listener) {
		// Read only when the user confirms, cancels or dismisses, so it may be set before or after
		// the dialog is shown.
		confirmListener = listener;
	}

	@Override
	public final void showSignatureDialog() throws Throwable {
		// Each call builds a new view tree and a new dialog, replacing the references from any
		// earlier call.
		buildDialog();
	}

}
