/*
 * Builds and runs a handwriting signature view in one of two layouts, picked by the input type of
 * the SignatureObj passed in: a normal pad with image buttons and an optional camera preview, or a
 * SuperSign layout with a title, an input row, a per-character grid and text buttons. The
 * constructor copies the signature or seal settings into a SignDialogAttribute and sizes
 * everything from screen metrics through adjustViewDip. showSignatureDialog must run next to build
 * the view tree that getMySingleView returns. confirm encodes the recorded strokes into the
 * SignatureObj, notifies the listener and finishes the static host activity; cancel finishes
 * first, then notifies.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.DoodleView;
import cn.org.bjca.anysign.android.api.core.UI.FaceEditText;
import cn.org.bjca.anysign.android.api.core.UI.SignImageSpan;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DipAdjustable;
import cn.org.bjca.anysign.android.api.core.UI.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureApi.Checks;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.core.domain.SignInputType;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.BaseCameraAgent;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SignDialogView implements ISingleInputApi, DipAdjustable{
	/**
	 * Shared by every instance. closeActivity calls finish on it, so setHostActivity must run
	 * before confirm or cancel, or hostActivity.finish() throws NullPointerException.
	 */
	private static Activity hostActivity;
	/**
	 * Captured by adjustViewDip. buildNormalView uses their ratio to give the camera preview the
	 * screen's aspect.
	 */
	private int screenWidth;
	private int screenHeight;
	
	//签名域
	DoodleView signView;
	Bitmap backgroundBitmap;
	private Preview cameraPreview;
	
	private LinearLayout normalContainer;
	private LinearLayout superSignContainer;
	private TextView titleView;
	
	private ConfigManager configManager;
	Context appContext;
	private SignDialogAttribute dialogAttribute;
	OnConfirmListener confirmListener;
	/**
	 * Stays Normal unless the constructor data is a SignatureObj, so a seal always gets the normal
	 * layout.
	 */
	private SignInputType inputType = SignInputType.Normal;
	/**
	 * Set by adjustViewDip to the fit-pixel size of 100. It is subtracted from contentHeight to
	 * get the pad height used in buildNormalView and passed to the track encoder in confirm.
	 */
	private int minContentHeight;
	
	/**
	 * pageMarginTop reuses pageMargin. mergeCount divides the panel width to size the camera
	 * preview. flexHeightRef and flexButtonSizeRef are fed to getFlexablePxSize for the action
	 * button width and height.
	 */
	private final static int
	pageMargin = 50,
	pageMarginTop = pageMargin,
	mergeCount = 4,
	maxWaitMs = 1000,
	previewJpegQuality = 100,
	flexHeightRef = 164,
	flexButtonSizeRef = 41,
	titleTextSize = 18,
	textSizeLarge = 75,
	gapSmall = 15,
	stateOne = 1,
	stateTwo = 2,
	stateThree = 3,
	stateFour = 4,
	stateFive = 5,
	stateSix = 6;
	/**
	 * Relative text size applied to the chosen title span in the normal layout.
	 */
	private final static float titleScale = 1.6f;
	/**
	 * Layout metrics filled by adjustViewDip. On small devices buildSuperSignView then scales the
	 * two pads.
	 */
	private int 
	buttonHeight, horizontalPad, verticalPad, blockWidth, blockHeight, 
	contentWidth, contentHeight ,stripHeight, toolbarHeight, actionButtonWidth, actionButtonHeight, 
	titleWidth;
	public boolean hasDrawn;
	/**
	 * single_width and single_height in pixels. scaleSignature multiplies them by its ratio to get
	 * the box a normal signature must fit in.
	 */
	private float widthPx, heightPx;
	/**
	 * Built from the mass word width, height and per-line count. getCroppedSignature treats its
	 * first and second fields as the largest output width and height.
	 */
	private Checks layoutSpec;
	
	//超级签输入相关
	CharSequence commitmentText;
	TextView firstCharView;
	int commitmentLength = 40, spanCount =0, spanIndex  = 0;
	cn.org.bjca.anysign.android.api.core.UI.FaceEditText inputEditor;
	volatile boolean cameraRunning = false;
	volatile boolean cameraEnabled = true;
	int frameInterval = 1000;
	boolean signaturePending = false;
	/**
	 * One stroke text per grid cell, in cell order. Each point is a line of four comma-separated
	 * fields with x first; confirm shifts and then clears the list.
	 */
	List<String> strokeSegments = new ArrayList<>();
	/**
	 * Collects the cell segments after confirm has shifted them into one coordinate space, then
	 * joins them into one document.
	 */
	private List<String> mergedStrokes = new ArrayList<>();
	Handler uiHandler = new SignHandler(this);
	Handler closeHandler = new RecognizeHandler(this);
	Handler resultHandler = new ResultHandler(this);
	ProgressDialog progressDialog;
	String pendingText;
	Thread workerThread;
	SignatureObj signatureObj;
	BaseCameraAgent cameraAgent;
	
	private int viewFlags, lastSavedState;
	
	//初始化
	public SignDialogView(Context context, Object data){
		this.initialize(context, data);
	}

	/**
	 * Rotates the whole bitmap about its origin with filtering and returns the new bitmap; for
	 * example, 90 degrees turns a 640x480 source into 480x640.
	 */
	public static Bitmap rotateBitmap(int degrees, Bitmap source) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m,
                true);
        return source;
    }

	/**
	 * Static, so one activity serves every instance; it must be set before any path reaches
	 * closeActivity.
	 */
	public static void setHostActivity(Activity hostActivity) {
		SignDialogView.hostActivity = hostActivity;
	}

	/**
	 * Order matters here. The ConfigManager must exist before the attribute sizes are computed
	 * from screen pixels, and adjustViewDip runs last so the layout metrics use the refreshed
	 * configuration.
	 */
	private void initialize(Context context, Object data){
		appContext = context;
		if(data instanceof SignatureObj){
			inputType = ((SignatureObj)data).sign_dlg_type;
		}
		
		//配置全局代理
		configManager = ConfigManager.getInstance(context);
		configManager.checkNeedReConfig();
		
		//配置弹出框属性
		dialogAttribute = new SignDialogAttribute();
		if(data instanceof SignatureObj){
			signatureObj = (SignatureObj)data;
			dialogAttribute.antialias = ((SignatureObj)data).antialias;
			dialogAttribute.penColor = ((SignatureObj)data).penColor;
			dialogAttribute.penSize = ((SignatureObj)data).penSize;
			dialogAttribute.single_height = ((SignatureObj)data).single_height;
			dialogAttribute.single_width = ((SignatureObj)data).single_width;
			dialogAttribute.title = ((SignatureObj)data).title;
			dialogAttribute.titleSpanFromOffset = ((SignatureObj)data).titleSpanFromOffset;
			dialogAttribute.titleSpanToOffset = ((SignatureObj)data).titleSpanToOffset;
			// The signer name doubles as the SuperSign commitment text, one grid cell per
			// character.
			dialogAttribute.commitment = ((SignatureObj)data).Signer.UName;
			// Cell size is the usable row width, minus 3.5 px per character, split evenly across
			// the name and capped at 10% of screen height. Example: width 1080 with the delete
			// button gives (int)(1080*0.84)=907, minus (int)(4*3.5)=14 for a four-letter name, so
			// 893. Then 893/4=223, capped to 192 on a 1920-high screen. An empty name makes the
			// integer division throw ArithmeticException.
			int val;
			val = signatureObj.isShowDeleteBtn ? (int)(configManager.getScreenWidthPixals()*0.84) - (int)(signatureObj.Signer.UName.length()*3.5) : (configManager.getScreenWidthPixals() - (int)(signatureObj.Signer.UName.length()*3.5));
			val = Math.min(val / signatureObj.Signer.UName.length(), (int)(configManager.getScreenHeightPixals() * 0.1));
			dialogAttribute.mass_word_width = val;
			dialogAttribute.mass_word_height = val;
		}else if(data instanceof SealObj){
			dialogAttribute.antialias = false;
			dialogAttribute.penColor = ((SealObj)data).penColor;
			dialogAttribute.single_height = ((SealObj)data).sealHeight;
			dialogAttribute.single_width = ((SealObj)data).sealWidth;
			dialogAttribute.title = null;
			dialogAttribute.titleSpanFromOffset = 0;
			dialogAttribute.titleSpanToOffset = 0;
		}
		
		//布局辅助
		widthPx = configManager.dipToPixel(dialogAttribute.single_width);
		heightPx = configManager.dipToPixel(dialogAttribute.single_height);
		// Button sizes come from fixed reference values scaled by the ConfigManager, not from the
		// screen fractions used elsewhere.
		actionButtonWidth = configManager.getFlexablePxSize(flexHeightRef);
		actionButtonHeight = configManager.getFlexablePxSize(flexButtonSizeRef);
		// layoutSpec depends only on the mass word sizes, so it is valid before adjustViewDip
		// runs.
		layoutSpec = new Checks(dialogAttribute.mass_word_width,
				dialogAttribute.mass_word_height,
				dialogAttribute.mass_words_in_single_line);
		adjustViewDip();
	}
	
	/**
	 * Repeats the attribute copying from initialize, including the cell-size formula. It needs
	 * configManager already set and leaves inputType and all pixel sizes unchanged.
	 */
	private void applyAttributes(Object data) {
		dialogAttribute = new SignDialogAttribute();
		if(data instanceof SignatureObj){
			signatureObj = (SignatureObj)data;
			dialogAttribute.antialias = ((SignatureObj)data).antialias;
			dialogAttribute.penColor = ((SignatureObj)data).penColor;
			dialogAttribute.penSize = ((SignatureObj)data).penSize;
			dialogAttribute.single_height = ((SignatureObj)data).single_height;
			dialogAttribute.single_width = ((SignatureObj)data).single_width;
			dialogAttribute.title = ((SignatureObj)data).title;
			dialogAttribute.titleSpanFromOffset = ((SignatureObj)data).titleSpanFromOffset;
			dialogAttribute.titleSpanToOffset = ((SignatureObj)data).titleSpanToOffset;
			dialogAttribute.commitment = ((SignatureObj)data).Signer.UName;
			int val;
			val = signatureObj.isShowDeleteBtn ? (int)(configManager.getScreenWidthPixals()*0.84) - (int)(signatureObj.Signer.UName.length()*3.5) : (configManager.getScreenWidthPixals() - (int)(signatureObj.Signer.UName.length()*3.5));
			val = Math.min(val/signatureObj.Signer.UName.length(), (int)(configManager.getScreenHeightPixals() * 0.1));
			dialogAttribute.mass_word_width = val;
			dialogAttribute.mass_word_height = val;
		}else if(data instanceof SealObj){
			dialogAttribute.antialias = false;
			dialogAttribute.penColor = ((SealObj)data).penColor;
			dialogAttribute.single_height = ((SealObj)data).sealHeight;
			dialogAttribute.single_width = ((SealObj)data).sealWidth;
			dialogAttribute.title = null;
			dialogAttribute.titleSpanFromOffset = 0;
			dialogAttribute.titleSpanToOffset = 0;
		}
	}
	
	/**
	 * Scales each span's bitmap to the full page size and passes both to drawOverlay; a null span
	 * becomes a null overlay. Each span's drawable must be a BitmapDrawable, or the cast throws
	 * ClassCastException.
	 */
	void updateSignSpans(SignImageSpan horizontalSpan, SignImageSpan verticalSpan){
		signView.drawOverlay(
				horizontalSpan == null ? null : Bitmap.createScaledBitmap(((BitmapDrawable)horizontalSpan.getDrawable()).getBitmap(), signView.pageWidth, signView.pageHeight, true),
				verticalSpan == null	? null : Bitmap.createScaledBitmap(((BitmapDrawable)verticalSpan.getDrawable()).getBitmap(), signView.pageWidth, signView.pageHeight, true)
				);
	}
	
	/**
	 * Requires 0 <= from <= to < title length. With title "ABCDE", from 1 to 3 passes, but to 5
	 * fails. The title must be non-null; the only caller checks this first.
	 */
	private static boolean hasValidTitleSpan(SignDialogAttribute attribute){
		return attribute.titleSpanFromOffset >=0 && attribute.titleSpanFromOffset <= attribute.titleSpanToOffset && attribute.titleSpanToOffset < attribute.title.length();
	}

	/**
	 * Builds superSignContainer top to bottom: title, "handwriting" hint row, input row with an
	 * optional clear button, a hidden focus holder, the handwriting grid over a background hint
	 * character, and the cancel and confirm buttons. It needs signatureObj set, so it only works
	 * for SignatureObj data.
	 */
	private void buildSuperSignView() {
		//初始处理
		final Button BtnConfirm, BtnClear;
		// Any non-positive title size becomes -1, the value buildNormalView treats as "keep the
		// default size".
		if(signatureObj.titleSize <=0){
			signatureObj.titleSize = -1;
		}
		// Pads scale by 90% of screen width over 600; for example, a 720 px wide screen gives
		// 648/600 = 1.08.
		if (configManager.isBelow7InchDevice()) {
			float ratio = (float) ((configManager.getScreenWidthPixals() * 0.9) / 600);
			verticalPad = (int) (verticalPad * ratio);
			horizontalPad = (int) (horizontalPad * ratio);
		}
		
		superSignContainer = new LinearLayout(appContext);
		LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		superSignContainer.setLayoutParams(tempLayoutParams);
		superSignContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		superSignContainer.setOrientation(LinearLayout.VERTICAL);
		superSignContainer.setBackgroundColor(Color.WHITE);
		
		//表格布局
		FrameLayout superSignTableContainer = new FrameLayout(appContext);
		FrameLayout.LayoutParams tableLayoutParam = new FrameLayout.LayoutParams(contentWidth, blockHeight);
		tableLayoutParam.topMargin = gapSmall;
		superSignTableContainer.setPadding(gapSmall, 0, gapSmall, 0);
		superSignTableContainer.setLayoutParams(tableLayoutParam);
		
		//表格背景
		RelativeLayout superSignTableBackground = new RelativeLayout(appContext);
		superSignTableBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		superSignTableBackground.setGravity(Gravity.RIGHT);
		
		//隐藏EditText
		EditText hiddenEditor = new EditText(appContext);
		hiddenEditor.setFocusable(true);
		hiddenEditor.setFocusableInTouchMode(true);
		hiddenEditor.setLayoutParams(new LinearLayout.LayoutParams(1,1));
		hiddenEditor.setInputType(InputType.TYPE_NULL);
		hiddenEditor.requestFocus();
		
		//表格背景图
		RelativeLayout superSignTableLines = new RelativeLayout(appContext);
		ViewGroup.LayoutParams brdLayoutParam = new ViewGroup.LayoutParams(blockWidth, (int)(configManager.getScreenHeightPixals()*0.6));
		superSignTableLines.setLayoutParams(brdLayoutParam);
		superSignTableLines.setBackgroundDrawable(configManager.getSuperSignAcrossMiBackground());
		//背景文字
		firstCharView = new TextView(appContext);
		firstCharView.setLayoutParams(new ViewGroup.LayoutParams(blockWidth, blockHeight));
		firstCharView.setTextSize(textSizeLarge);
		firstCharView.setGravity(Gravity.CENTER);
		firstCharView.setTextColor(Color.parseColor("#5b7b7e80"));
		
		// The pad matches the grid: content width by 60% of screen height. Exceptions here are
		// only printed.
		try{
			signView = new DoodleView(appContext, configManager, contentWidth, (int)(configManager.getScreenHeightPixals()*0.6),true,3,dialogAttribute.antialias);
		}catch(android.content.res.Resources.NotFoundException e){
			e.printStackTrace();
		}catch(Throwable e){
			e.printStackTrace();
		}
		signView.setPenColor(dialogAttribute.penColor);
		signView.setPressure(dialogAttribute.penSize);
		
		if(signatureObj.isShowBgText){
			superSignTableLines.addView(firstCharView);
		}
		superSignTableBackground.addView(superSignTableLines);
		// FrameLayout draws later children on top, so signView is added after the background to
		// sit above the grid and hint character.
		superSignTableContainer.addView(superSignTableBackground);
		superSignTableContainer.addView(signView);
		
		// 输入框
		RelativeLayout superSignSupportPanel = new RelativeLayout(appContext);
		superSignSupportPanel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(configManager.getScreenHeightPixals()*0.15)));
		
		//小叉叉
		ImageButton superSignPanelClearBtn  = new ImageButton(appContext);
		RelativeLayout.LayoutParams clearBtnLayoutParam = new RelativeLayout.LayoutParams((int)(configManager.getScreenWidthPixals()*0.16), RelativeLayout.LayoutParams.MATCH_PARENT);
		clearBtnLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearBtnLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
		superSignPanelClearBtn.setLayoutParams(clearBtnLayoutParam);
		superSignPanelClearBtn.setBackgroundDrawable(configManager.getSuperSignDeleteSigned());
		
		//显示输入框
		inputEditor = new FaceEditText(appContext);
		inputEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		inputEditor.setBackgroundColor(Color.WHITE);
		// On API 14 and up, the soft keyboard is turned off for focus. setShowSoftInputOnFocus is
		// found by reflection so the call also reaches levels where it is not public API, and any
		// failure is only logged. Older levels get TYPE_NULL instead.
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(inputEditor, false);
			}catch(Exception e){
				e.printStackTrace();
			}
		} else {
			inputEditor.setInputType(InputType.TYPE_NULL);
		}
		inputEditor.setHorizontallyScrolling(false);
		inputEditor.setLongClickable(false);
		inputEditor.setGravity(Gravity.CENTER_VERTICAL);
		inputEditor.setRedrawCallback(new DialogConfirmCallback(this));
		inputEditor.setOnClickListener(new ClearClickListener(this));
		
		if (signatureObj.isShowDeleteBtn) {
			inputEditor.setLayoutParams(new ViewGroup.LayoutParams(
					(int) (configManager.getScreenWidthPixals() * 0.84),
					buttonHeight));
			superSignSupportPanel.addView(inputEditor);
			superSignSupportPanel.addView(superSignPanelClearBtn);
		} else {
			inputEditor.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight));
			superSignSupportPanel.addView(inputEditor);
		}
		((InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEditor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏软键盘
		
		//签名标题
		titleView = new TextView(appContext);
		titleView.setLayoutParams(new ViewGroup.LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT));
		titleView.setText(dialogAttribute.title);
		titleView.setLineSpacing(configManager.getFitPxSize(16), 1);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, (int)(configManager.getScreenHeightPixals()*0.03), 0, (int)(configManager.getScreenHeightPixals()*0.03));
		titleView.setTextSize(titleTextSize);
		titleView.setTextColor(signatureObj.titleColor);
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		
		
		//承诺书
		commitmentText = dialogAttribute.commitment;
		commitmentLength = commitmentText.length();
		firstCharView.setText(commitmentText.subSequence(0, 1));
		signView.setFinishListener(new SignReadyCallback(this));

		// Hint row layout: a short grey line at 5% of width, the label with a 44x44 pen icon, then
		// a grey line that fills the rest.
		LinearLayout supportPanelContainer = new LinearLayout(appContext);
		supportPanelContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		supportPanelContainer.setOrientation(LinearLayout.HORIZONTAL);
		supportPanelContainer.setGravity(Gravity.CENTER_VERTICAL);

		View supportPanelSplitLeft = new View(appContext);
		View supportPanelCenter = new View(appContext);
		LinearLayout.LayoutParams supportPanelSplitLeftParam = new LinearLayout.LayoutParams((int)(configManager.getScreenWidthPixals()*0.05),3);
		LinearLayout.LayoutParams supportPanelSplitRightParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,3);
		supportPanelSplitLeft.setLayoutParams(supportPanelSplitLeftParam);
		supportPanelSplitLeft.setBackgroundColor(Color.parseColor("#d4d4d4"));
		supportPanelCenter.setLayoutParams(supportPanelSplitRightParam);
		supportPanelCenter.setBackgroundColor(Color.parseColor("#d4d4d4"));
		
		TextView supportPanelLabel = new TextView(appContext);
		supportPanelLabel.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		supportPanelLabel.setText("手写签名");
		supportPanelLabel.setGravity(Gravity.CENTER_VERTICAL);
		supportPanelLabel.setTextSize(11);
		supportPanelLabel.setTextColor(Color.parseColor("#666666"));
		supportPanelLabel.setPadding(10, 0, 10, 0);
		Drawable drawable_pen = configManager.getSuperSignPen();
		drawable_pen.setBounds(0, 0, 44, 44);
		supportPanelLabel.setCompoundDrawables(drawable_pen, null, null, null);
		supportPanelLabel.setCompoundDrawablePadding(10);
		
		supportPanelContainer.addView(supportPanelSplitLeft);
		supportPanelContainer.addView(supportPanelLabel);
		supportPanelContainer.addView(supportPanelCenter);

		//对话框确认键和取消键
		BtnConfirm = new Button(appContext);
		BtnClear = new Button(appContext);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				configManager.getScreenWidthPixals() / 2 - 1, (int) (configManager.getScreenHeightPixals() * 0.11));
		BtnConfirm.setLayoutParams(btnLayoutParams);
		BtnClear.setLayoutParams(btnLayoutParams);
		BtnConfirm.setText("确认");
		BtnConfirm.setTextColor(Color.parseColor("#008CE6"));
		BtnConfirm.setTextSize(titleTextSize);
		BtnConfirm.setBackgroundColor(Color.TRANSPARENT);
		BtnConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		BtnClear.setText("取消");
		BtnClear.setTextColor(Color.parseColor("#FF5454"));
		BtnClear.setTextSize(titleTextSize);
		BtnClear.setBackgroundColor(Color.TRANSPARENT);
		BtnClear.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		GradientDrawable btnSuperSignSplitLineBorder = new GradientDrawable();
		btnSuperSignSplitLineBorder.setStroke(3, Color.parseColor("#d4d4d4"));
		btnSuperSignSplitLineBorder.setColor(Color.parseColor("#F7F7F7"));
		LinearLayout btnPanelContainer = new LinearLayout(appContext);
		btnPanelContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnPanelContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		btnPanelContainer.setBackgroundDrawable(btnSuperSignSplitLineBorder);
		View superSignBtnSplitLine = new View(appContext);
		LinearLayout.LayoutParams superSignSplitLineLayoutParams = new LinearLayout.LayoutParams(3, LinearLayout.LayoutParams.MATCH_PARENT);
		superSignBtnSplitLine.setLayoutParams(superSignSplitLineLayoutParams);
		superSignBtnSplitLine.setBackgroundColor(Color.parseColor("#d4d4d4"));
		btnPanelContainer.addView(BtnClear);
		btnPanelContainer.addView(superSignBtnSplitLine);
		btnPanelContainer.addView(BtnConfirm);
		
		//把上面新建的View加到主superSignContainer中
		superSignContainer.addView(titleView,-1,-2);//标题
		superSignContainer.addView(supportPanelContainer, -1, -2); //输入框提示
		superSignContainer.addView(superSignSupportPanel,contentWidth,buttonHeight);//输入框
		superSignContainer.addView(hiddenEditor);
		superSignContainer.addView(superSignTableContainer,contentWidth, (int)(configManager.getScreenHeightPixals()*0.58));//手写区
		superSignContainer.addView(btnPanelContainer,contentWidth,(int)(configManager.getScreenHeightPixals()*0.11));//按钮以及分割线
		
		//button事件:增加按压效果
		SuperSignButtonTouchListener superSignButtonTouchListener = new SuperSignButtonTouchListener(this,BtnConfirm,BtnClear,superSignPanelClearBtn);
        BtnConfirm.setOnTouchListener(superSignButtonTouchListener);
        BtnClear.setOnTouchListener(superSignButtonTouchListener);
        superSignPanelClearBtn.setOnTouchListener(superSignButtonTouchListener);
	}
	
	/**
	 * Finishes the host first, then releases and drops the pad. After this, isDrawn returns false
	 * and clearDrawing does nothing. confirm reads the pad's data before it calls here.
	 */
	final void closeActivity(){
		hostActivity.finish();
		if(signView != null){
			signView.release();
			signView = null;
		}
	}

	/**
	 * TargetApi only silences the API-level checks for ALIGN_PARENT_START/END and setBackground
	 * used below.
	 */
	@TargetApi(17)
	private void buildNormalView() throws Throwable {
		final ImageButton BtnConfirm, BtnClear, BtnDelete;
		final RelativeLayout.LayoutParams params;
		final Preview preview;
		FrameLayout normalRootView;
		RelativeLayout signViewContainer = null;

		final ConfigManager f = configManager;
		final SignDialogAttribute sda = dialogAttribute;
		int panelWidth = contentWidth;
		// Pad height: the content height minus the reserved minimum. confirm passes the same value
		// to the track encoder.
		int mHeight = contentHeight - minContentHeight;
		final Context context = appContext;
		boolean antialias = sda.antialias;
        // The root FrameLayout stacks, in add order: optional title, the container holding the
        // camera preview, the pad, then the buttons, so later ones draw on top.
        normalRootView = new FrameLayout(context);
        normalRootView.setLayoutParams(new FrameLayout.LayoutParams(panelWidth, contentHeight)); //对话框控件布局   
        
        signViewContainer = new RelativeLayout(context);
        signViewContainer.setLayoutParams(new FrameLayout.LayoutParams(panelWidth, contentHeight - minContentHeight)); //对话框控件布局   
        
        normalContainer = new LinearLayout(context);
        normalContainer.setLayoutParams(
        		new LinearLayout.LayoutParams(
        				LayoutParams.WRAP_CONTENT,
        				LayoutParams.WRAP_CONTENT));
         normalContainer.setGravity(Gravity.TOP);
        normalContainer.setBackgroundDrawable(f.getSingleBackground());
        // In the normal layout, -1 for size or color means the default.
        if(sda.title != null){
        	 TextView tvtitle = new TextView(context);
             tvtitle.setPadding(
            		 f.getFitPxSize(40),
            		 f.getFitPxSize(20), 
            		 f.getFitPxSize(40),
            		 0);
             tvtitle.setTextScaleX(1.1f);
             tvtitle.setLayoutParams(new ViewGroup.LayoutParams(panelWidth, LayoutParams.WRAP_CONTENT));
             tvtitle.setGravity(Gravity.CENTER);
             if(signatureObj.titleSize != -1)tvtitle.setTextSize(signatureObj.titleSize);
             if(signatureObj.titleColor != -1){
            	 tvtitle.setTextColor(signatureObj.titleColor);
             }else{
            	 tvtitle.setTextColor(Color.parseColor("#7b515151"));
             }
             // setSpan takes an exclusive end, while titleSpanToOffset is inclusive, hence the +1.
             // For example, from 2 to 4 enlarges characters 2, 3 and 4.
             SpannableString ss = new SpannableString(sda.title);
              
             boolean hasSpan = hasValidTitleSpan(sda);
    		 if(hasSpan)ss.setSpan(
    				 new RelativeSizeSpan(titleScale), 
    				 sda.titleSpanFromOffset, 
    				 sda.titleSpanToOffset + 1, 
    				 //next position
    				 Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             tvtitle.setText(ss);
             normalRootView.addView(tvtitle);
        }
          
        // The preview is a quarter of the panel width, with height from the screen aspect.
        // Example: panel 1080 on a 1080x1920 screen gives width 270, ratio 0.5625, height 480. It
        // sits bottom-right with small margins.
        if(isCameraEnabled()){
	        frameInterval = 1000;
	        preview = cameraPreview = new Preview(context, 640, 480, true, previewJpegQuality);
	        preview.post(new FaceDetectionStarter(this,preview));
	        preview.setCameraCallback(new CameraInitCallback(this));
	        RelativeLayout.LayoutParams   layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
	        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			float oldChanged = (float)screenWidth/screenHeight;
	        layoutParams.width = panelWidth/mergeCount;
	        layoutParams.height = (int)(layoutParams.width /oldChanged);
	        layoutParams.rightMargin = layoutParams.bottomMargin = f.getFitPxSize(5);
	        
	        preview.setLayoutParams(layoutParams);
	         
	        signViewContainer.addView(preview);
	        if(!isCameraEnabled()){
	        	preview.setVisibility(View.INVISIBLE);
	        }
	        cameraAgent = new PreviewCameraAgent(this,preview);
        }
        
        // Unlike the SuperSign path, construction failures are rethrown to the caller of
        // showSignatureDialog.
        try{
        	signView = new DoodleView(
	   				context,
	   				f, 
	   				panelWidth, 
	   				mHeight, 
	   				true, 
	   				1,
	   				antialias);
        }catch(android.content.res.Resources.NotFoundException e){
        	throw e;
        }catch(Throwable e){
        	throw e;
        }
        signView.setPenColor(sda.penColor);
        signView.setPressure(dialogAttribute.penSize);
        
        BtnConfirm = new ImageButton(context);
        BtnClear = new ImageButton(context); 
        BtnDelete = new ImageButton(context);
        
        // Confirm is anchored bottom-left with a 40 px left margin, clear bottom-center, and the
        // cancel button bottom-right with a 40 px right margin. START/END and LEFT/RIGHT are both
        // set so the layout holds with or without RTL-aware rules.
        params = new RelativeLayout.LayoutParams(actionButtonWidth, actionButtonHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        params.addRule(RelativeLayout.ALIGN_PARENT_START,-1);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);

        {
        	int leftMargin = 40;
        	int rightMargin = 0;
        	int topMargin = 0;
        	int bottomMargin = 0;
        	params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
        
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(actionButtonWidth, actionButtonHeight);
        params0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(actionButtonWidth, actionButtonHeight);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        params1.addRule(RelativeLayout.ALIGN_PARENT_END,-1);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        {
        	int leftMargin = 0;
        	int rightMargin = 40;
        	int topMargin = 0;
        	int bottomMargin = 0;
        	params1.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
        BtnConfirm.setLayoutParams(params);
        BtnClear.setLayoutParams(params0);
        BtnDelete.setLayoutParams(params1);
        RelativeLayout signActionContainer = new RelativeLayout(context);
        signActionContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        signActionContainer.addView(BtnConfirm);
        signActionContainer.addView(BtnClear);
        signActionContainer.addView(BtnDelete);
        
        //set confirm,clear and cancel image resources

        BtnConfirm.setBackground(f.getOK());
        BtnClear.setBackground(f.getClear());
        BtnDelete.setBackground(f.getCancel());
        
        // One shared listener gets every button, the config and the attributes, so it can handle
        // confirm, clear and cancel.
        NormalSignButtonTouchListener buttonTouchListener = new NormalSignButtonTouchListener(
        		this,
        		BtnConfirm,
        		f,
        		context,
        		BtnClear,
        		BtnDelete,
        		sda);
        
        BtnConfirm.setOnTouchListener(buttonTouchListener);
        BtnClear.setOnTouchListener(buttonTouchListener);
        BtnDelete.setOnTouchListener(buttonTouchListener);
        // signView is added after signViewContainer so strokes draw over the camera preview. The
        // buttons come last to stay on top.
        normalRootView.addView(signViewContainer);
        normalRootView.addView(signView);
        normalRootView.addView(signActionContainer);
        normalContainer.addView(normalRootView);
	}
	
	/**
	 * Same pad release as closeActivity, but without finishing the host.
	 */
	private void releaseSignatureView(){
		if(signView != null){
			signView.release();
			signView = null;
		}
	}
	
	/**
	 * Only a SignatureObj with openCamera set turns the camera on; seal data never does.
	 */
	final boolean isCameraEnabled() {
		return signatureObj != null && signatureObj.openCamera;
	}
	
	/**
	 * Moves the background hint to the character at cursor index / 4 and blanks it once the
	 * content length / 4 equals the commitment length. Example: commitment "ABC" with cursor 8
	 * shows "C"; content length 12 clears it. Out-of-range positions leave the hint as it was.
	 */
	protected final void updateCharHint() {
		new SpannableString(commitmentText);
		int len = inputEditor.getCursorIndex()/4;
		if(inputEditor.getContent().length()/4 == commitmentText.length()){
			firstCharView.setText("");
		}else{
			if(len >=0 && len < commitmentText.length()){
				firstCharView.setText(commitmentText.subSequence(len, len + 1));
			}
		}
	}
	
	/**
	 * The dialog height is the smaller of the screen height and the screen height minus the system
	 * bar, raised to at least fit(100). Example: 1920 with a 72 px bar gives 1848. If fit(100)
	 * were 150, the pad height would be 1698. Width-based fields all follow the full screen width.
	 */
	@Override
	public final void adjustViewDip() {
		final ConfigManager f = configManager;
		int width = f.getScreenWidthPixals();
		int height = f.getScreenHeightPixals();
		final int systemBarHeight = f.getSystemBarHeight();
		
		screenWidth = width;
		screenHeight = height;
		
		int panelHeight = height;
		int screenContentHeight = height - systemBarHeight;
		int finalDialogHeight = panelHeight < screenContentHeight ? panelHeight : screenContentHeight;
		int contentHeight = f.getFitPxSize(100);
		if(finalDialogHeight < contentHeight){
			minContentHeight = contentHeight;
			finalDialogHeight = contentHeight;
		}else{
			minContentHeight = contentHeight;
		}
		this.titleWidth = (int) (width*0.9);
		this.contentWidth = width;
		this.blockWidth = width;
		this.blockHeight = (int)(height*0.6);
		this.buttonHeight = (int)(height*0.15);
		f.getFitPxSize(gapSmall);
		this.horizontalPad = f.getFitPxSize(50);
		this.verticalPad = f.getFitPxSize(pageMarginTop);
		this.contentHeight = finalDialogHeight;
	}

	/**
	 * Takes the pad's page bitmap and resets the pad bounds. It then scales the page down to fit
	 * the layoutSpec box, keeping its aspect. A page already smaller on the limiting side is
	 * returned as is. A scaled source is recycled. It returns null if reading the page throws or
	 * yields nothing.
	 */
	protected final Bitmap getCroppedSignature( ) {
		Checks checks = layoutSpec;

		Bitmap canvas = null;
		try
 {
			canvas = signView.getPageBitmap();
		} catch (Throwable e) {
			return null;
		}
		signView.resetBounds();
		if (canvas == null) {
			return null;
		}

		float originalWidth = canvas.getWidth();
		float originalHeight = canvas.getHeight();
		Bitmap targetBitmap;

		// The side that limits is chosen by comparing aspects. Example: a 200x100 box (2) against
		// a 1000x400 page (2.5) takes the width branch and gives 200x80.
		if (checks.first / checks.second >= originalWidth / originalHeight) {
			if (originalHeight < checks.second) {
				targetBitmap = canvas;
			} else {
				Rect from = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
				Rect to = new Rect(0, 0, (int) (originalWidth * (checks.second / originalHeight)), checks.second);
				targetBitmap = Bitmap.createBitmap(to.width(), to.height(), Bitmap.Config.ARGB_8888);
				Canvas canvas1 = new Canvas(targetBitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				canvas1.drawBitmap(canvas, from, to, paint);
				canvas.recycle();
			}
		} else {
			if (originalWidth < checks.first) {
				targetBitmap = canvas;
			} else {
				Rect from = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
				Rect to = new Rect(0, 0, checks.first, (int) (checks.first / originalWidth * originalHeight));
				targetBitmap = Bitmap.createBitmap(to.width(), to.height(), Bitmap.Config.ARGB_8888);
				Canvas canvas1 = new Canvas(targetBitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				canvas1.drawBitmap(canvas, from, to, paint);
				canvas.recycle();
			}
		}
		return targetBitmap;
	}

	/**
	 * Maps the display rotation to degrees, then subtracts 90. ROTATION_0 gives -90, ROTATION_90
	 * gives 0 and ROTATION_270 gives 180; an unknown value also gives -90.
	 */
	public final int getRotationDegrees(   ) 
	{
		WindowManager wm = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}
		degrees = degrees - 90;
		return degrees;
	}
	

	@Override
	public final void cancel() {
		closeActivity();
		if(confirmListener != null)confirmListener.onCancel();
	}

	@Override
	public final void clearDrawing() {
		if (signView != null) {
			signView.clear();
		}
	}

	/**
	 * In SuperSign mode, each cell's points are moved right by blockWidth times the cell index,
	 * joined, and counted by lines. In normal mode the pad's recorded data is used. Either way the
	 * track is encoded into signatureObj.Points for a pad of contentWidth by the pad height.
	 */
	@Override
	public final void confirm() {
		if (inputType == SignInputType.SuperSign) {
			if (strokeSegments != null && strokeSegments.size() > 0) {
				for (int idx = 0; idx < strokeSegments.size(); idx++) {
					String segment = strokeSegments.get(idx);
					if(idx == 0){
						mergedStrokes.add(segment);
					}else{
						// 后续格子的横坐标按格宽平移
						String[] segmentPoints = segment.split("\n");
						StringBuffer buffer = new StringBuffer();
		        		for(String p: segmentPoints){
		        			String[] parts = p.split(",");
							int x = Integer.parseInt(parts[0]) + blockWidth * idx;
							parts[0] = (new StringBuilder(String.valueOf(x))).toString();
							buffer.append((new StringBuffer(String.valueOf(x) + "," + parts[1] + "," + parts[2] + "," + parts[3] + "\n")).toString());
		        		}
		        		mergedStrokes.add(buffer.toString());
					}
				}
			}
			strokeSegments.clear();
			
			StringBuilder docBuilder = new StringBuilder();
			for(String ps:mergedStrokes){
				docBuilder.append(ps); 
			}
			String document = docBuilder.toString();
			// An empty document still splits into one empty element, so pointsCount is 1, not 0.
			String[] pts = document.split("\n");
	        int pointsCount = pts.length;
	        if(signatureObj != null){
				// A null Points gets a fresh encoding; an existing one is updated in place.
				if (signatureObj.Points == null) {
					signatureObj.Points = GenUtil.getEncodedTrackInfo(
							signatureObj.Signer,
							signatureObj.penColor,
							document,
							pointsCount,
							contentWidth, contentHeight - minContentHeight);
				} else {
					GenUtil.setEncodedTrackInfo(
							signatureObj.Signer,
							signatureObj.Points,
							signatureObj.penColor,
							document,
							pointsCount,
							contentWidth, contentHeight - minContentHeight);
				}
				// With recording enabled, the raw stroke text is kept next to the encoding.
				if (signatureObj.enableSignatureRecording) {
					signatureObj.pointStrackString = document;
				}
	        }
		} else {
			if(signatureObj != null){
				if (signatureObj.Points == null) {
					signatureObj.Points = GenUtil.getEncodedTrackInfo(
							signatureObj.Signer, 
							signatureObj.penColor,
							signView.getRecordedData(), 
							signView.getRecordedCount(),
							contentWidth, contentHeight - minContentHeight);
				} else {
					GenUtil.setEncodedTrackInfo(
							signatureObj.Signer, 
							signatureObj.Points, 
							signatureObj.penColor,
							signView.getRecordedData(), 
							signView.getRecordedCount(),
							contentWidth, contentHeight - minContentHeight);
				}
				if (signatureObj.enableSignatureRecording) {
					signatureObj.pointStrackString = signView.getRecordedData();
				}
			}
		}
		// The listener runs while the pad still exists, before closeActivity releases it.
		if(confirmListener != null)confirmListener.onConfirm();
		closeActivity();
	}

	@Override
	public final void destroy() {
		
	}

	@Override
	public final void dismiss() {
		if(confirmListener != null)confirmListener.onDismiss();
	}

	@Override
	public final View getDoodleView() {
		return null;
	}

	@Override
	public final View getMySingleView() {
		return inputType == SignInputType.SuperSign ? superSignContainer : normalContainer;
	}

	@Override
	public final Bitmap getOrignalSignature() throws Throwable {
		return signView.cropSignature(null);
	}

	@Override
	public final boolean isDrawn() {
		return signView != null ? signView.hasDrawn : false;
	}

	@Override
	public final Bitmap scaleSignature(float ratio) throws Throwable{
		if (inputType == SignInputType.SuperSign) {
	        
			Editable edit= inputEditor.getEditableText();
			SignImageSpan[] spans = edit.getSpans(0, edit.length(), SignImageSpan.class);
			// Swap sort putting spans in ascending spanIndex order, the order the characters were
			// written.
			for(int i = 0; i < spans.length; i++){
				for(int j = i; j < spans.length; j++){
					if(spans[j].spanIndex < spans[i].spanIndex){
						SignImageSpan temp = spans[i];
						spans[i] = spans[j];
						spans[j] = temp;
					}
				}
			}
			int resultBitmapHeight = 0, added = 0, lineWidth = 0;
			Bitmap resultBitmap = null,  tempBitmap = null;
			Paint paint = new Paint(Paint.DITHER_FLAG);
			
			// A zero per-line count makes the modulo below throw ArithmeticException.
			int signsPerLine = (short)dialogAttribute.mass_words_in_single_line;
			
			// The first span fixes the row height. An index divisible by signsPerLine starts a new
			// row below; others extend the current row. Example: three 100x100 spans, two per
			// line: 100x100, then 200x100, then 200x200 with the third at (0, 100).
			for(int i = 0; i < spans.length; i++){
				if(resultBitmap == null){
					resultBitmap = ((BitmapDrawable)spans[i].getDrawable()).getBitmap();
					if(resultBitmap == null){
						return null;
					}
					resultBitmapHeight = resultBitmap.getHeight();
					continue;
				}
				tempBitmap = ((BitmapDrawable)spans[i].getDrawable()).getBitmap();
				if (i % signsPerLine == 0) {
	               Bitmap nbmp = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight()+resultBitmapHeight, Bitmap.Config.ARGB_8888);
	               Canvas canvas = new Canvas();
	               canvas.setBitmap(nbmp);
	  
	               canvas.drawBitmap(resultBitmap, 0, 0, paint);
	               canvas.drawBitmap(tempBitmap, 0, 0 + resultBitmap.getHeight(), paint);
	               added+=resultBitmapHeight;
	               resultBitmap = nbmp.copy(Bitmap.Config.ARGB_8888, true);
	               lineWidth = tempBitmap.getWidth();
	           } else{
	                if(added == 0){
	                	Bitmap nbmp = Bitmap.createBitmap(resultBitmap.getWidth() + tempBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		                Canvas canvas = new Canvas();
		                canvas.setBitmap(nbmp);
		                canvas.drawBitmap(resultBitmap, 0, 0, paint);
		                canvas.drawBitmap(tempBitmap, 0 + resultBitmap.getWidth(), added, paint);
		                tempBitmap.getWidth();
		                resultBitmap = nbmp.copy(Bitmap.Config.ARGB_8888, false);
	                }else {
	    	            Bitmap nbmp2 = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
	    	            Canvas canvas = new Canvas();
	    	            canvas.setBitmap(nbmp2);
	    	        	canvas.drawBitmap(tempBitmap, lineWidth, added, paint);
	    	            lineWidth += tempBitmap.getWidth();
	    	            resultBitmap= nbmp2.copy(Bitmap.Config.ARGB_8888, false);
	                }
	             
	            }
	           
	         }      
			
			return resultBitmap;
		}
		
		Bitmap orignalBitmap = null;
		try
		{
			orignalBitmap = signView.cropSignature(null);
		}catch (Throwable e){ throw e; }
		
		float originalWidth = orignalBitmap.getWidth();
		float originalHeight = orignalBitmap.getHeight();
		Matrix matrix = new Matrix();
		float targetWidth = widthPx * ratio;
		float targetHeight = heightPx * ratio;

		// Example: widthPx 300, heightPx 150, ratio 2 gives a 600x300 target (ratio 2). A 1200x400
		// crop (ratio 3) is width-limited and scaled by 0.5 to 600x200.
		float targetRatio = targetWidth / targetHeight;
		float originalRatio = originalWidth / originalHeight;
		if (targetRatio > originalRatio) {
			if (originalHeight < targetHeight) {
				return orignalBitmap;
			}
			float scaleRatio = (targetHeight / originalHeight);
			matrix.postScale(scaleRatio, scaleRatio);
			orignalBitmap = Bitmap.createBitmap(orignalBitmap, 0, 0, (int) originalWidth, (int) originalHeight, matrix, true);
		} else {
			if (originalWidth < targetWidth) {
				return orignalBitmap;
			}
			float scaleRatio = targetWidth / originalWidth;
			matrix.postScale(scaleRatio, scaleRatio);
			orignalBitmap = Bitmap.createBitmap(orignalBitmap, 0, 0, (int) originalWidth, (int) originalHeight, matrix, true);
		}
		return orignalBitmap;
	}

	@Override
	public final void setAnimation(int resId) {
	}

	@Override
	public final void setOnConfirmListener(OnConfirmListener l) {
		this.confirmListener = l;
	}

	@Override
	public final void showSignatureDialog() throws Throwable {
		if (SignInputType.Normal == inputType) {
			buildNormalView();
		} else if (SignInputType.SuperSign == inputType) {
			buildSuperSignView();
		}
	}
}
