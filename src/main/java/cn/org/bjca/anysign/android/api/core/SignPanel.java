/*
 * Builds a handwritten comment or signature panel for one of the input modes Normal, WhiteBoard,
 * Scrollable or TwoScreen, and then turns what the user wrote into a bitmap. The constructor
 * copies pen and character-size settings from a CommentObj or DialogParams into a
 * SignDialogAttribute, checks the per-character image sizes, and works out pixel sizes from the
 * display and ConfigManager. show() then builds the view tree for the chosen mode. Normal,
 * WhiteBoard and Scrollable only store their root layout in static fields that getContainer
 * returns, while TwoScreen places its layout in a Dialog that cannot be cancelled.
 * getSignatureBitmap collects the result: in Normal mode it tiles the SignImageSpan bitmaps from
 * the edit field into rows, and otherwise it asks the board or dual-screen view.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import cn.org.bjca.anysign.android.api.core.UI.BaseSignPanel;
import cn.org.bjca.anysign.android.api.core.UI.DoodleView;
import cn.org.bjca.anysign.android.api.core.UI.DualScreenView;
import cn.org.bjca.anysign.android.api.core.UI.FaceEditText;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureApi.Checks;
import cn.org.bjca.anysign.android.api.core.UI.SignImageSpan;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

/**
 * The layout roots and the activity are static, so they are shared by every SignPanel. Building a
 * newer panel replaces what getContainer returns, and setActivity affects every instance's
 * finishSigning.
 */
public class SignPanel {
	/**
	 * Both values pass through config.getFlexablePxSize in the constructor and become the toolbar
	 * button width and height in the board and dual-screen layouts.
	 */
	private static final int BUTTON_SIZE_PX = 164;
	private static final int ICON_SIZE_PX = 41;
	/**
	 * PADDING_DP becomes padding, which is the height of the blank spacer at the top of the Normal
	 * layout. DIALOG_HEIGHT_DP becomes bottomBarHeight, which is the toolbar row height and is
	 * also subtracted from the board height.
	 */
	private static final int PADDING_DP = 15;
	private static final int DIALOG_HEIGHT_DP = 55;
	private static final int BUTTON_WIDTH_DP = 50;
	private static final int BUTTON_HEIGHT_DP = 50;
	private static final int PADDING_SMALL = 1;
	private static final int STYLE_TWO = 2;
	private static final int BUTTON_COUNT_THREE = 3;
	private static final int STYLE_FOUR = 4;
	private static final int STYLE_FIVE = 5;
	private static final int STYLE_SIX = 6;
	/**
	 * BUTTON_TEXT_SIZE is the text size of the Normal mode confirm and cancel buttons.
	 * BACKGROUND_TEXT_SIZE is the size of the large character drawn behind the pen area.
	 */
	private static final int BUTTON_TEXT_SIZE = 18;
	private static final int BACKGROUND_TEXT_SIZE = 75;
	private static final int LINE_COUNT = 4;
	/**
	 * Relative size of the highlighted next character. It is always used for the first highlight,
	 * and later only while currentEditBarTextSize is -1, meaning not configured.
	 */
	private static final float EDIT_TEXT_SCALE = 1.3f;


	/**
	 * Set by the most recent layout build of any instance, and read back through getContainer.
	 * Each stays null until a Normal, WhiteBoard or Scrollable build has run.
	 */
	private static  LinearLayout normalLayout;
	private static  LinearLayout panelLayout;


	/**
	 * finishSigning calls finish() on this activity, so setActivity must have been called before
	 * signing ends.
	 */
	static Activity activity;

	private int mode;

	public boolean isSigning;

	/**
	 * Which views exist depends on the mode. twoScreenView is used only in TwoScreen and
	 * whiteBoardView only in WhiteBoard and Scrollable, while penView, inputEdit, commitmentView
	 * and backgroundTextView belong to the Normal layout.
	 */
	DualScreenView twoScreenView;
	BaseSignPanel whiteBoardView;
	DoodleView penView;
	FaceEditText inputEdit;
	TextView commitmentView;
	String lastText;
	TextView backgroundTextView;

	/**
	 * Created only for TwoScreen; the other modes never show a dialog themselves.
	 */
	private Dialog dialog;

	OnConfirmListener confirmListener;
	/**
	 * The commitment text as read back from commitmentView. updateTextHighlight indexes it one
	 * character per written character.
	 */
	CharSequence text;
	/**
	 * Stays null until a Normal mode getSignatureBitmap stores the spans it sorted; getSpans
	 * returns this array.
	 */
	private SignImageSpan[] spans;

	/* configurations */
	int textSize;
	/**
	 * The effective mode. It defaults to Scrollable, and the constructor changes it only for an
	 * accepted type.
	 */
	private CommentInputType inputType;
	/**
	 * Starts at 200 and is converted once by getFitPxSize in the constructor. It is the widest gap
	 * placed between toolbar buttons, and the layouts shrink it when the row would not fit.
	 */
	private int maxWidth;

	ConfigManager config;
	private int padding;
	private int dialogWidth;
	private int dialogHeight;
	private int screenWidth;
	private int deleteHeight;
	private int canvasWidth;
	private int canvasHeight;
	private int editWidth;
	private int bottomBarHeight;
	private int deleteWidth;
	private int deleteButtonHeight;

	/**
	 * Settings copied from the constructor's attributes object. Later code reads only this copy,
	 * except the Normal layout, which also reads commentObj.
	 */
	private SignDialogAttribute attribute;
	private int buttonWidth;
	private int buttonHeight;
	/**
	 * Built from the checked character width, height and count per line. getScaledBitmap uses
	 * first as the target width and second as the target height.
	 */
	private Checks massBitmapSpec;

	/* state variables */
	boolean isDone;
	/**
	 * 0 means the Dialog is created with the default theme.
	 */
	private int dialogTheme;
	boolean isDistinguish;
	Context context;
	/**
	 * Non-null only when the constructor was given a CommentObj. The Normal layout,
	 * updateTextHighlight and show's Normal branch dereference it without a check.
	 */
	CommentObj commentObj;
	/**
	 * Both handlers are built with a reference to this panel in the constructor.
	 */
	Handler uiHandler;
	Handler handler;

	/**
	 * Leaves context, config, attribute, the handlers and inputType null. show() then matches no
	 * mode and builds nothing, and getSignatureBitmap returns null.
	 */
	public SignPanel() {
		super();
	}

	/**
	 * Stores the mode and context, copies settings from attributes, checks the character-image
	 * sizes and works out all pixel sizes once. The spans argument is not kept.
	 */
	public SignPanel(CommentInputType type, Context context, Object attributes, SignImageSpan[] spans) {
		// Defaults are set before the type check, so a rejected or null type leaves Scrollable in
		// place.
		inputType = CommentInputType.Scrollable;
		maxWidth = 200;
		textSize = 40;
		isDone = false;
		dialogTheme = 0;
		isDistinguish = false;
		// The handlers are created here, before any view exists, so they are available to whatever
		// receives this panel later.
		uiHandler = new SignMessageHandler(this);
		handler = new ErrorMessageHandler(this);

		// Only Scrollable, WhiteBoard and Normal are accepted. Any other value, including
		// TwoScreen, keeps the Scrollable default.
		if (null != type)
			if (type == CommentInputType.Scrollable || type == CommentInputType.WhiteBoard
					|| type == CommentInputType.Normal) {
				inputType = type;
			}

		this.context = context;
		// Cleared so that getSpans returns null until a Normal mode getSignatureBitmap has run.
		this.spans = null;
		config = ConfigManager.getInstance(this.context);
		// load attributes
		attribute = new SignDialogAttribute();
		// A CommentObj supplies pen and character-size settings and is also kept as commentObj. A
		// DialogParams supplies colour, id, line count and its own input type. Any other object,
		// including null, leaves every SignDialogAttribute default in place.
		if (attributes instanceof CommentObj) {
			commentObj = (CommentObj) attributes;
			attribute.antialias = commentObj.antialias;
			attribute.penColor = commentObj.penColor;
			attribute.penSize = commentObj.penSize;
			attribute.Cid = commentObj.Cid;
			attribute.commitment = commentObj.commitment;
			attribute.mass_word_width = commentObj.mass_word_width;
			attribute.mass_word_height = commentObj.mass_word_height;
			attribute.mass_words_in_single_line = commentObj.mass_words_in_single_line;
			// Distinguishing is enabled only if both the caller asks for it and DistinguishManager
			// reports it enabled.
			attribute.isdistinguish = commentObj.isdistinguish
					&& DistinguishManager.getInstance().enabled;
		} else if (attributes instanceof DialogParams) {
			attribute.penColor = ((DialogParams) attributes).penColor;
			attribute.Cid = ((DialogParams) attributes).cid;
			attribute.lines = ((DialogParams) attributes).lines;
			attribute.mass_dlg_type = ((DialogParams) attributes).inputType;
		}
		/* end of load attributes */

		/* init sizes */
		config.checkNeedReConfig();
		// Button sizes use the flexible conversion, while padding and bar height below use
		// getFitPxSize.
		buttonWidth = config.getFlexablePxSize(BUTTON_SIZE_PX);
		buttonHeight = config.getFlexablePxSize(ICON_SIZE_PX);

		// If any one of the three sizes is zero or negative, all three are replaced together. For
		// example, a width of 0 with a height of 90 still ends as 50 by 75 with 25 per line.
		if (attribute.mass_word_width <= 0 || attribute.mass_word_height <= 0 || attribute.mass_words_in_single_line <= 0) {
			AnySignLogger.w_full("mass_word_width, mass_word_height, mass_words_in_single_line must be > 0, ignoring your value");
			attribute.mass_word_width = 50;
			attribute.mass_word_height = 75;
			attribute.mass_words_in_single_line = 25;
		}
		// Built after the check, so Checks always receives positive values.
		massBitmapSpec = new Checks(attribute.mass_word_width, attribute.mass_word_height, attribute.mass_words_in_single_line);

		// The dialog, commitment and edit widths come from the WindowManager display, while the
		// canvas, delete-button and spacer sizes come from ConfigManager's screen size.
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		padding = config.getFitPxSize(PADDING_DP);
		// On a 1080x1920 display this gives dialogWidth 972 and dialogHeight 384.
		dialogWidth = (int) (screenWidth * 0.9);
		dialogHeight = (int) (screenHeight * 0.2);
		this.screenWidth = config.getScreenWidthPixals();
		// If config also reports 1080x1920, then deleteHeight and deleteButtonHeight are (int)
		// 345.6 = 345, canvasHeight is (int) 940.8 = 940, and deleteWidth is (int) 172.8 = 172.
		deleteHeight = (int) (config.getScreenHeightPixals() * 0.18);
		canvasWidth = config.getScreenWidthPixals();
		canvasHeight = (int) (config.getScreenHeightPixals() * 0.49);
		// 84% of the display width, for example (int) 907.2 = 907 on a 1080-pixel display. The
		// Normal layout divides it by the character width to get words per line.
		editWidth = (int) (screenWidth * 0.84);
		bottomBarHeight = config.getFitPxSize(DIALOG_HEIGHT_DP);

		deleteWidth = (int) (config.getScreenWidthPixals() * 0.16);
		deleteButtonHeight = (int) (config.getScreenHeightPixals() * 0.18);
		// Converts the 200 set above. The board layouts later read the converted value as their
		// gap width.
		maxWidth = config.getFitPxSize(maxWidth);
	}

	/**
	 * Shifts the second element left by four bits and ORs in the first. For example, {35, 2} gives
	 * 32 | 35 = 35, which is the value intToBytes(35) was built from. The array needs at least two
	 * elements, and Java sign-extends a negative byte before the OR.
	 */
	public static int combineNibbles(byte[] bytes) {
		return bytes[1] << 4 | bytes[0];

	}

	/**
	 * Returns normalLayout for Normal and panelLayout for every other type, including null. Each
	 * is whatever the last build stored, or null before any build.
	 */
	public static View getContainer(CommentInputType type) {

		return CommentInputType.Normal == type ? normalLayout : panelLayout;

	}

	/**
	 * Copies the text into a char array and returns a new String. Space (32) becomes char 12288,
	 * and each char from 33 to 126 is raised by 65248. Control characters and anything from 127 up
	 * stay unchanged. For example, 'A' (65) becomes 65313.
	 */
	private static String toFullWidth(CharSequence charSequence) {
		char[] cs = charSequence.toString().toCharArray();
		int i = 0;
		for (; i < cs.length; i++) {
			if (cs[i] == 32) {
				cs[i] = (char) 12288;
			} else if (cs[i] < 127 && cs[i] > 32) {
				cs[i] = (char) (cs[i] + 65248);
			}
		}
		return new String(cs);
	}

	/**
	 * Static, so a single call covers every panel, and the last caller wins.
	 */
	public static void setActivity(Activity activity) {
		SignPanel.activity = activity;
	}

	/**
	 * Scales each span's bitmap to penView's page size and passes both to drawOverlay, with null
	 * standing for an absent span. penView must exist, so this works only after a Normal layout
	 * was built. Each span's drawable must be a BitmapDrawable.
	 */
	void setSpanImages(SignImageSpan span, SignImageSpan span2) {
		penView.drawOverlay(span == null ? null : Bitmap.createScaledBitmap(((BitmapDrawable) span.getDrawable()).getBitmap(),
				penView.pageWidth, penView.pageHeight, true), span2 == null ? null : Bitmap.createScaledBitmap(
				((BitmapDrawable) span2.getDrawable()).getBitmap(), penView.pageWidth, penView.pageHeight, true));

	}

	/**
	 * Replaces attribute with a fresh copy, using the same rules as the constructor. It does not
	 * rerun the size check or rebuild massBitmapSpec. A DialogParams argument leaves any earlier
	 * commentObj in place.
	 */
	private void loadAttributes(Object attributes) {
		this.attribute = new SignDialogAttribute();
		if (attributes instanceof CommentObj) {
			commentObj = (CommentObj) attributes;
			attribute.antialias = commentObj.antialias;
			attribute.penColor = commentObj.penColor;
			attribute.penSize = commentObj.penSize;
			attribute.Cid = commentObj.Cid;
			attribute.commitment = commentObj.commitment;
			attribute.mass_word_width = commentObj.mass_word_width;
			attribute.mass_word_height = commentObj.mass_word_height;
			attribute.mass_words_in_single_line = commentObj.mass_words_in_single_line;
			attribute.isdistinguish = commentObj.isdistinguish
					&& DistinguishManager.getInstance().enabled;
		} else if (attributes instanceof DialogParams) {
			attribute.penColor = ((DialogParams) attributes).penColor;
			attribute.Cid = ((DialogParams) attributes).cid;
			attribute.lines = ((DialogParams) attributes).lines;
			attribute.mass_dlg_type = ((DialogParams) attributes).inputType;
		}
	}

	/**
	 * Puts the low byte in element 0 and value >> 4, truncated to a byte, in element 1. For
	 * example, 35 gives {35, 2}, which combineNibbles turns back into 35.
	 */
	public static byte[] intToBytes(int value) {
		return new byte[]{(byte) value, (byte) (value >> 4)};
	}

	/**
	 * Writes each byte as two hex digits, masking with 0xFF so negative bytes read as 0 to 255. A
	 * digit is padded with a leading 0, and the whole string is upper-cased, so {10, -1} gives
	 * "0AFF".
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuilder buf = new StringBuilder("");
		if (bytes.length > 0) {
			for (int i = 0; i < bytes.length; i++) {
				int j = bytes[i] & 0xFF;
				String perUnitString = Integer.toHexString(j);
				if (perUnitString.length() < 2) {
					buf.append(0);
				}
				buf.append(perUnitString);
			}
			return buf.toString().toUpperCase();
		}
		// An empty array gives null rather than "". A null array throws at the length check.
		return null;
	}

	/**
	 * Only the TwoScreen dialog reads this value, so it must be set before show() to take effect.
	 */
	private void setDialogTheme(int theme) {
		dialogTheme = theme;
	}

	/**
	 * Lower-case hex with no padding. A negative value comes out as eight digits of its
	 * two's-complement form.
	 */
	private static String intToHex(int value) {

		return Integer.toHexString(value);
	}

	/**
	 * Recomputes the same size fields as the constructor from the current display and config
	 * values.
	 */
	private void updateSizes() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		padding = config.getFitPxSize(PADDING_DP);
		dialogWidth = (int) (screenWidth * 0.9);
		dialogHeight = (int) (screenHeight * 0.2);
		this.screenWidth = config.getScreenWidthPixals();
		deleteHeight = (int) (config.getScreenHeightPixals() * 0.18);
		canvasWidth = config.getScreenWidthPixals();
		canvasHeight = (int) (config.getScreenHeightPixals() * 0.49);
		editWidth = (int) (screenWidth * 0.84);
		bottomBarHeight = config.getFitPxSize(DIALOG_HEIGHT_DP);

		deleteWidth = (int) (config.getScreenWidthPixals() * 0.16);
		deleteButtonHeight = (int) (config.getScreenHeightPixals() * 0.18);
		maxWidth = config.getFitPxSize(maxWidth);
	}

	/**
	 * Builds the TwoScreen content, a DualScreenView above a row holding the OK and cancel
	 * buttons, then creates the dialog, shows it and puts the content into its window.
	 */
	@SuppressLint("InlinedApi")
	private void buildTwoScreenLayout() throws Throwable {
		Context ctx = this.context;
		ConfigManager cfg = this.config;
		Drawable mainBgDrawable = null;
		mainBgDrawable = cfg.getTwoScreenMainBg();


		// Stays all zero unless the background is a nine-patch, in which case getPadding fills it.
		// The board size is reduced only by that padding.
		final Rect rect = new Rect();
		LinearLayout mainLayout = new LinearLayout(ctx);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundDrawable(mainBgDrawable);
		if (mainBgDrawable instanceof NinePatchDrawable) {
			NinePatchDrawable patchy = (NinePatchDrawable) mainBgDrawable;
			patchy.getPadding(rect);
		}

		ImageButton leftBtn = new ImageButton(ctx);
		ImageButton rightBtn = new ImageButton(ctx);
		// Board width is the config screen width minus the left and right padding. Board height is
		// the usable area height minus the bar and the top and bottom padding, and only the
		// vertical padding goes through dipToPixel.
		ViewGroup.LayoutParams vg = new ViewGroup.LayoutParams(
				cfg.getScreenWidthPixals() - rect.left
						- rect.right, cfg.getAppUsableAreaHeight() - bottomBarHeight
						- cfg.dipToPixel(rect.bottom)
						- cfg.dipToPixel(rect.top));
		twoScreenView = new DualScreenView(ctx, vg, cfg,
				attribute.commitment, massBitmapSpec);

		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		leftBtn.setLayoutParams(btnLp);
		rightBtn.setLayoutParams(btnLp);
		leftBtn.setBackgroundDrawable(cfg.getOK());
		rightBtn.setBackgroundDrawable(cfg.getCancel());

		LinearLayout btnPanel = new LinearLayout(ctx);
		btnPanel.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		btnPanel.setGravity(Gravity.CENTER);

		// btn_general is an empty spacer, 200 fit-pixels wide, placed between the two buttons.
		LinearLayout btn_general = new LinearLayout(ctx);
		LinearLayout btn3 = new LinearLayout(ctx);
		LinearLayout btn4 = new LinearLayout(ctx);
		LinearLayout.LayoutParams spcLp = new LinearLayout.LayoutParams(cfg.getFitPxSize(200), LayoutParams.MATCH_PARENT);
		btn_general.setLayoutParams(spcLp);
		btn3.setLayoutParams(spcLp);
		btn4.setLayoutParams(spcLp);
		btnPanel.addView(leftBtn);
		btnPanel.addView(btn_general);
		btnPanel.addView(rightBtn);
		mainLayout.addView(twoScreenView);
		mainLayout.addView(btnPanel, LayoutParams.MATCH_PARENT,
				bottomBarHeight);
		// A single listener instance receives touches from both buttons.
		TwoScreenConfirmCancelTouchListener click = new TwoScreenConfirmCancelTouchListener(this, leftBtn, cfg,
				rightBtn);
		leftBtn.setOnTouchListener(click);
		rightBtn.setOnTouchListener(click);

		// A non-zero theme id set through setDialogTheme selects the themed constructor.
		if (0 != dialogTheme) {
			dialog = new Dialog(ctx, dialogTheme);
		} else {
			dialog = new Dialog(ctx);
		}
		dialog.setOnDismissListener(new SignDialogDismissListener(this));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Android requires requestWindowFeature before content is added, so this must stay ahead
		// of show() and setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Neither the back key nor an outside touch closes the dialog, so it ends only through the
		// code that handles the buttons or through dismissal.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// The content view is set on the window only after show().
		dialog.show();
		dialog.getWindow().setContentView(mainLayout);
		// Clearing both flags lets the window take focus and work with the input method.
		dialog.getWindow().clearFlags(
				LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * Builds the WhiteBoard layout, with a ScrollableInputPanel above OK, eraser and cancel
	 * buttons. It stores the root in the static panelLayout and shows nothing itself.
	 */
	@SuppressLint("InlinedApi")
	private void buildWhiteBoardLayout() {
		Context ctx = this.context;
		ConfigManager cfg = this.config;
		Drawable mainBgDrawable = null;
		mainBgDrawable = cfg.getMultiBackgroundScroll();

		int mw = maxWidth;
		final Rect rect = new Rect();
		// Replaces the static root, so getContainer now returns this panel's layout.
		panelLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams vg3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		panelLayout.setLayoutParams(vg3);
		panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		panelLayout.setOrientation(LinearLayout.VERTICAL);
		panelLayout.setBackgroundDrawable(mainBgDrawable);

		if (mainBgDrawable instanceof NinePatchDrawable) {
			NinePatchDrawable patchy = (NinePatchDrawable) mainBgDrawable;
			patchy.getPadding(rect);
		}

		ImageButton leftBtn = new ImageButton(ctx);
		ImageButton btn2 = new ImageButton(this.context);
		ImageButton rightBtn = new ImageButton(ctx);

		ViewGroup.LayoutParams vg = new ViewGroup.LayoutParams(
				cfg.getScreenWidthPixals() - rect.left
						- rect.right, cfg.getAppUsableAreaHeight() - bottomBarHeight
						- cfg.dipToPixel(rect.bottom)
						- cfg.dipToPixel(rect.top));
		// In WhiteBoard mode the board is a ScrollableInputPanel, created with the shared
		// attribute and massBitmapSpec.
		whiteBoardView = new ScrollableInputPanel(this,
				CommentInputType.WhiteBoard, ctx, vg, cfg, attribute, massBitmapSpec);

		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		leftBtn.setLayoutParams(btnLp);
		btn2.setLayoutParams(btnLp);
		rightBtn.setLayoutParams(btnLp);

		leftBtn.setBackgroundDrawable(cfg.getOK());
		btn2.setBackgroundDrawable(this.config.getEraser());
		rightBtn.setBackgroundDrawable(cfg.getCancel());

		LinearLayout bottomBar = new LinearLayout(ctx);
		bottomBar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bottomBar.setGravity(Gravity.CENTER);

		LinearLayout gapL = new LinearLayout(ctx);
		LinearLayout gapR = new LinearLayout(ctx);
		// 宽度调整：按钮+间距宽度超过屏幕宽度时，缩减间距
		int gap = mw;
		// Three buttons and two gaps must fit in the board width. With width 1000, buttonWidth 300
		// and mw 200, 900 + 400 > 1000, so each gap becomes (1000 - 900) >> 1 = 50. If the buttons
		// alone are wider, the negative result is clamped to 0.
		if (buttonWidth * 3 + (mw << 1) > vg.width) {
			gap = buttonWidth * 3;
			gap = (vg.width - gap) >> 1;

			if (gap >= 0) {
				mw = gap;
			} else {
				mw = 0;
			}

		}
		LinearLayout.LayoutParams vg4 = new LinearLayout.LayoutParams(mw,
				LayoutParams.MATCH_PARENT);

		gapL.setLayoutParams(vg4);
		gapR.setLayoutParams(vg4);
		// The order OK, gap, eraser, gap, cancel places the eraser in the middle.
		bottomBar.addView(leftBtn);
		bottomBar.addView(gapL);
		bottomBar.addView(btn2);
		bottomBar.addView(gapR);
		bottomBar.addView(rightBtn);
		panelLayout.addView(whiteBoardView);
		panelLayout.addView(bottomBar, LayoutParams.MATCH_PARENT,
				bottomBarHeight);
		// A single listener instance receives touches from all three buttons.
		ToolbarTouchListener click = new ToolbarTouchListener(this, leftBtn, cfg, btn2,
				rightBtn);
		leftBtn.setOnTouchListener(click);
		rightBtn.setOnTouchListener(click);
		btn2.setOnTouchListener(click);
	}

	/**
	 * Builds the Scrollable layout, with a FixedInputPanel above OK and cancel buttons. It stores
	 * the root in the static panelLayout and shows nothing itself.
	 */
	@SuppressLint("InlinedApi")
	private void buildScrollableLayout() {
		Context ctx = this.context;
		int mw = maxWidth;
		ConfigManager cfg = this.config;

		Drawable mainBgDrawable = null;
		mainBgDrawable = cfg.getMultiBackgroundScroll();
		final Rect rect = new Rect();
		panelLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams vg3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		panelLayout.setLayoutParams(vg3);
		panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		panelLayout.setOrientation(LinearLayout.VERTICAL);
		panelLayout.setBackgroundDrawable(mainBgDrawable);
		if (mainBgDrawable instanceof NinePatchDrawable) {
			NinePatchDrawable patchy = (NinePatchDrawable) mainBgDrawable;
			patchy.getPadding(rect);
		}

		ImageButton leftBtn = new ImageButton(ctx);
		ImageButton rightBtn = new ImageButton(ctx);

		ViewGroup.LayoutParams vg = new ViewGroup.LayoutParams(
				cfg.getScreenWidthPixals() - rect.left
						- rect.right, cfg.getAppUsableAreaHeight() - bottomBarHeight
						- cfg.dipToPixel(rect.bottom)
						- cfg.dipToPixel(rect.top));
		// In Scrollable mode the board is a FixedInputPanel.
		whiteBoardView = new FixedInputPanel(this,
				CommentInputType.Scrollable, ctx, vg, cfg, attribute, massBitmapSpec);

		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		leftBtn.setLayoutParams(btnLp);
		rightBtn.setLayoutParams(btnLp);
		leftBtn.setBackgroundDrawable(cfg.getOK());
		rightBtn.setBackgroundDrawable(cfg.getCancel());

		LinearLayout bottomBar = new LinearLayout(ctx);
		LinearLayout.LayoutParams vg2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomBar.setLayoutParams(vg2);
		bottomBar.setGravity(Gravity.CENTER);

		LinearLayout gap = new LinearLayout(ctx);
		// 宽度调整：按钮+间距宽度超过屏幕宽度时，缩减间距
		int gap2 = mw;
		// Two buttons and one gap must fit. With width 1000, buttonWidth 450 and mw 200, 900 + 200
		// > 1000, so the gap becomes 1000 - 900 = 100. A negative remainder is clamped to 0.
		if (buttonWidth * 2 + mw > vg.width) {
			gap2 = buttonWidth << 1;

			gap2 = vg.width - gap2;
			if (gap2 >= 0) {
				mw = gap2;
			} else {
				mw = 0;
			}
		}

		LinearLayout.LayoutParams vg4 = new LinearLayout.LayoutParams(mw,
				LayoutParams.MATCH_PARENT);
		gap.setLayoutParams(vg4);

		bottomBar.addView(leftBtn);
		bottomBar.addView(gap);
		bottomBar.addView(rightBtn);

		panelLayout.addView(whiteBoardView);
		panelLayout.addView(bottomBar, LayoutParams.MATCH_PARENT,
				bottomBarHeight);
		ConfirmCancelTouchListener click = new ConfirmCancelTouchListener(this, leftBtn, cfg,
				rightBtn);
		leftBtn.setOnTouchListener(click);
		rightBtn.setOnTouchListener(click);
	}

	/**
	 * Releases the pen view and nulls the field, so a second call does nothing.
	 */
	private void releaseWriter() {
		if (null != penView) {
			penView.release();
			penView = null;
		}

	}

	/**
	 * Moves the highlight to the next character of the commitment that has not been written yet,
	 * or shows the finished message once every character has been written. It reads commentObj,
	 * inputEdit, commitmentView and backgroundTextView, so it works only after a Normal layout
	 * exists.
	 */
	void updateTextHighlight() {
		SpannableString spannableString = new SpannableString(text);
		// Every four units of the edit field's cursor index and content length count as one
		// commitment character. For example, a cursor at 8 highlights character 2, the third one.
		int currentIndex = inputEdit.getCursorIndex() / 4;
		// For example, a 10-character commitment counts as done when the content length is 40 to
		// 43.
		if (inputEdit.getContent().length() / 4 == text.length()) {
			commitmentView.setText("您已输入完毕！");
			backgroundTextView.setText("");
		} else if (currentIndex >= 0 && currentIndex < text.length()) {
			// A value of -1 means no size was configured, so the default 1.3 scale is used;
			// otherwise the configured value is the relative size.
			if (commentObj.currentEditBarTextSize == -1) {
				spannableString.setSpan(new RelativeSizeSpan(EDIT_TEXT_SCALE), currentIndex, currentIndex + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				spannableString.setSpan(new RelativeSizeSpan(commentObj.currentEditBarTextSize), currentIndex, currentIndex + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			spannableString.setSpan(
					new ForegroundColorSpan(commentObj.currentEditBarTextColor),
					currentIndex, currentIndex + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The large character behind the pen area shows the same next character. A cursor out
			// of range leaves both views unchanged.
			backgroundTextView.setText(text.subSequence(currentIndex,
					currentIndex + 1));
			commitmentView.setText(spannableString);
		}
	}

	/**
	 * Takes the pen page bitmap, clears the pad and shrinks the bitmap, keeping its aspect ratio,
	 * to fit the target width and height in massBitmapSpec. It never enlarges.
	 */
	@SuppressLint("InlinedApi")
	final Bitmap getScaledBitmap() {
		Bitmap rawBitmap = null;
		Checks spec = massBitmapSpec;
		// A failure here, including a null penView, returns null before the pad is cleared.
		try {
			rawBitmap = penView.getPageBitmap();
		} catch (Throwable t1) {
			return rawBitmap;
		}
		// The pad is cleared after every successful capture, so each call uses up the current
		// page.
		penView.clear();
		if (rawBitmap != null) {
			float w = rawBitmap.getWidth();
			float h = rawBitmap.getHeight();
			// The ratio test picks which side limits the scale. If the image is relatively taller
			// than the target, height limits it, and an image already shorter than the target
			// height is returned unscaled. The width case works the same way.
			if ((float) spec.first / spec.second >= w / h) {
				if (h < spec.second) {
					return rawBitmap;
				}
			} else {
				if (w < spec.first) {
					return rawBitmap;
				}
			}

			Rect inRect, outRect;
			// With target 50x75 and a 300x600 page, 0.667 >= 0.5, so height limits and the ratio
			// is 75/600 = 0.125, giving 37x75. A 600x300 page is width-limited, with 50/600 giving
			// 50x25.
			if ((float) spec.first / spec.second >= w / h) {
				float ratio = spec.second / h;
				inRect = new Rect(0, 0, rawBitmap.getWidth(), rawBitmap.getHeight());
				outRect = new Rect(0, 0, (int) (w * ratio), spec.second);
			} else {
				float ratio = spec.first / w;
				inRect = new Rect(0, 0, rawBitmap.getWidth(), rawBitmap.getHeight());
				outRect = new Rect(0, 0, spec.first, (int)(ratio * h));
			}
			// Drawn with filtering into a new ARGB_8888 bitmap of the output size.
			Bitmap bitmap = Bitmap.createBitmap(outRect.width(), outRect.height(), Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(rawBitmap, inRect, outRect, paint);
			// The source is recycled, so a caller owns only the returned scaled bitmap.
			rawBitmap.recycle();
			rawBitmap = bitmap;

		}
		return rawBitmap;
	}

	/**
	 * Releases the board view if there is one, finishes the static activity and then releases the
	 * pen view. A null activity throws before the pen view is released.
	 */
	void finishSigning() {
		if (null != whiteBoardView)
			whiteBoardView.release();

		activity.finish();


		if (null != penView) {
			penView.release();
			penView = null;
		}

	}

	/**
	 * Builds the Normal layout top to bottom: spacer, commitment text, a label row, the edit field
	 * with an optional delete button, a hidden focus field, the pen area over its background, and
	 * a cancel and confirm row. It assumes commentObj is set.
	 */
	@SuppressLint("NewApi")
	private void buildNormalLayout() {
		float editTextSize = config
				.getFitPxSize(30);
		float textViewSize = config
				.getFitPxSize(18);

		// Zero or negative sizes are stored as -1, which later code reads as "not configured".
		if (commentObj.editBarTextSize <= 0) {
			commentObj.editBarTextSize = -1;
		}
		if (commentObj.currentEditBarTextSize <= 0) {
			commentObj.currentEditBarTextSize = -1;
		}

		// Replaces the static root that getContainer returns for Normal.
		normalLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dialogLayoutParm1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		normalLayout.setLayoutParams(dialogLayoutParm1);
		normalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		normalLayout.setOrientation(LinearLayout.VERTICAL);
		normalLayout.setBackgroundColor(Color.WHITE);

		// 设置用户签名容器
		final FrameLayout frameLayout = new FrameLayout(context);
		// Same size as penView, so the background and the pen surface line up.
		final FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(
				screenWidth, canvasHeight);
		frameLayoutParam.topMargin = 15;
		frameLayout.setPadding(15, 0, 15, 0);

		frameLayout.setLayoutParams(frameLayoutParam);
		// 画板背景容器
		RelativeLayout sighContainer = new RelativeLayout(context);
		sighContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		sighContainer.setGravity(Gravity.RIGHT);
		// 用于获取焦点的编辑框
		EditText et = new EditText(context);
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		// A 1x1 field with TYPE_NULL input takes the initial focus, so focus does not start in
		// inputEdit.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				1, 1);
		et.setLayoutParams(layoutParams);
		et.setInputType(InputType.TYPE_NULL);
		// 获得焦点
		et.requestFocus();
		// Carries the config background drawable behind the pen area.
		RelativeLayout sigContainer = new RelativeLayout(context);
		ViewGroup.LayoutParams sigParamsLayout = new ViewGroup.LayoutParams(
				canvasWidth, canvasHeight);
		sigContainer.setLayoutParams(sigParamsLayout);
		sigContainer.setBackgroundDrawable(config
				.getSuperSignAcrossMiBackground());
		// 显示签字文本提示信息的框
		backgroundTextView = new TextView(context);
		// Full canvas size with centred text, so the next character to write appears large behind
		// the strokes.
		ViewGroup.LayoutParams sigParamsLayout2 = new ViewGroup.LayoutParams(
				canvasWidth, canvasHeight);
		backgroundTextView.setLayoutParams(sigParamsLayout2);
		backgroundTextView.setTextSize(BACKGROUND_TEXT_SIZE);
		backgroundTextView.setGravity(Gravity.CENTER);
		backgroundTextView.setTextColor(Color.parseColor("#5b7b7e80"));
		// 手写输入容器DoodleView
		try {
			// If construction throws, the error is printed and the next lines use whatever penView
			// already held. On a first build that is null, so they throw.
			penView = new DoodleView(context, config,
					screenWidth, canvasHeight, true,
					3, attribute.antialias);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		penView.setPenColor(attribute.penColor);
		penView.setPressure(attribute.penSize);
		// The hint character is added only when the CommentObj asks for it.
		if (commentObj.isShowBgText)
			sigContainer.addView(backgroundTextView);
		sighContainer.addView(sigContainer);
		// A FrameLayout draws later children on top, so the background goes in first and penView
		// second, above it.
		frameLayout.addView(sighContainer);
		frameLayout.addView(penView);

		// 设置数量多文本框，以及删除按钮
		RelativeLayout inputEditLayout = new RelativeLayout(context);
		inputEditLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 设置删除按钮
		ImageButton deleteBtn = new ImageButton(context);
		RelativeLayout.LayoutParams deleteBtnLayout = new RelativeLayout.LayoutParams(
				deleteWidth, deleteButtonHeight);
		deleteBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		deleteBtn.setLayoutParams(deleteBtnLayout);
		deleteBtn.setBackgroundDrawable(config.getSuperSignDeleteSigned());
		// 设置显示文本的编辑框
		inputEdit = new FaceEditText(context);
		// Words per line is editWidth divided by the character width, for example 907 / 50 = 18.
		inputEdit.setWordsPerLine(editWidth / (commentObj.mass_word_width));
		inputEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		inputEdit.setBackgroundColor(Color.WHITE);

		// Below API 14 the keyboard is avoided by setting TYPE_NULL input. On newer devices
		// setShowSoftInputOnFocus(false) is looked up and called by reflection, and if that fails
		// the trace is printed and the step is skipped.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			inputEdit.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			java.lang.reflect.Method method;
			try {
				method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(inputEdit, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		inputEdit.setSingleLine(false);
		inputEdit.setTextSize(editTextSize);
		inputEdit.setLines(3);
		inputEdit.setHorizontallyScrolling(false);
		inputEdit.setLongClickable(false);
		inputEdit.setRedrawCallback(new RedrawCallbackAdapter(this));
		inputEdit.setOnClickListener(new CancelClickListener(this));
		// With the delete button the field takes 84% of the screen width, leaving room for the
		// button on the right; without it the field fills the row.
		if (commentObj.isShowDeleteBtn) {
			inputEdit.setLayoutParams(new ViewGroup.LayoutParams(
					(int) (config.getScreenWidthPixals() * 0.84), deleteHeight));
			inputEditLayout.addView(inputEdit);
			inputEditLayout.addView(deleteBtn);
		} else {
			inputEdit.setLayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, deleteHeight));
			inputEditLayout.addView(inputEdit);
		}

		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks the input method to hide any keyboard for the edit field's window.
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// 显示签名要约文本提示
		commitmentView = new TextView(context);
		commitmentView.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth,
				dialogHeight));
		commitmentView.setText(attribute.commitment);
		commitmentView.setLineSpacing(config.getFitPxSize(16), 1);
		commitmentView.setTextSize(textViewSize);
		commitmentView.setPadding(0, 0, 0, 20);
		commitmentView.setTextColor(commentObj.editBarTextColor);
		commitmentView.setEllipsize(TruncateAt.valueOf("END"));

		// Line count is dialogHeight divided by the line height times currentEditBarTextSize. With
		// the -1 default the result is negative and is made positive. For example, 384 / (48 * -1)
		// = -8 becomes 8, and setLines then receives 7.
		int lineColunt = (int) (dialogHeight / (commitmentView.getLineHeight() * commentObj.currentEditBarTextSize));
		if (lineColunt < 0) {
			lineColunt = -lineColunt;
		}
		commitmentView.setLines(--lineColunt);
		// Read back from the view so that later highlighting indexes exactly what it displays.
		text = commitmentView.getText();// 获取提示内容text
		// textSize now holds the commitment's character count, not a font size.
		textSize = text.length();
		SpannableString spannableString = new SpannableString(text);
		// 给第一个字加大；前一个参数为需要加大的倍数,，后面两个参数是需要加大效果的文本范围
		spannableString.setSpan(new RelativeSizeSpan(EDIT_TEXT_SCALE), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The first character starts highlighted, so the commitment must have at least one
		// character for the spans and the subSequence to be valid.
		spannableString.setSpan(
				new ForegroundColorSpan(commentObj.currentEditBarTextColor), 0,
				1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		commitmentView.setText(spannableString);
		backgroundTextView.setText(text.subSequence(0, 1));
		// The pen view reports each finished character to an InputCompleteListener bound to this
		// panel.
		penView.setFinishListener(new InputCompleteListener(this));

		LinearLayout tishiLayout = new LinearLayout(context);
		// normalLayout.addView(child, width, height) later replaces these params with screenWidth
		// by deleteHeight.
		inputEditLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tishiLayout.setOrientation(LinearLayout.HORIZONTAL);
		tishiLayout.setGravity(Gravity.CENTER_VERTICAL);
		View view = new View(context);

		View view2 = new View(context);

		// Each divider line is 3 pixels thick. The left one is 5% of the screen width and the
		// right one fills what remains after the label.
		LinearLayout.LayoutParams lineParms = new LinearLayout.LayoutParams(
				(int) (config.getScreenWidthPixals() * 0.05), 3);
		LinearLayout.LayoutParams lineParms2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3);
		view.setLayoutParams(lineParms);
		view2.setLayoutParams(lineParms2);
		view.setBackgroundColor(Color.parseColor("#d4d4d4"));
		view2.setBackgroundColor(Color.parseColor("#d4d4d4"));
		TextView textView3 = new TextView(context);
		textView3.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView3.setText("手写批注");
		textView3.setGravity(Gravity.CENTER_VERTICAL);
		textView3.setTextSize(11);
		textView3.setTextColor(Color.parseColor("#666666"));
		textView3.setPadding(10, 0, 10, 0);

		// The icon needs explicit bounds, since setCompoundDrawables draws nothing at size zero.
		Drawable drawableLeft = config.getSuperSignPen();
		drawableLeft.setBounds(0, 0, 44, 44);
		textView3.setCompoundDrawables(drawableLeft, null, null, null);
		textView3.setCompoundDrawablePadding(10);
		tishiLayout.addView(view);
		tishiLayout.addView(textView3);
		tishiLayout.addView(view2);

		// 设置确定和取消按钮
		Button testBtn = new Button(context);
		Button testBtn3 = new Button(context);
		// Each button is half the screen width less one pixel, leaving room for the 3-pixel
		// divider. For example, at 1080x1920 each is 539 wide and (int) 211.2 = 211 high.
		LinearLayout.LayoutParams testBtnParms = new LinearLayout.LayoutParams(
				config.getScreenWidthPixals() / 2 - 1,
				(int) (config.getScreenHeightPixals() * 0.11));
		testBtn.setLayoutParams(testBtnParms);
		testBtn3.setLayoutParams(testBtnParms);
		testBtn.setText("确认");
		testBtn.setTextColor(Color.parseColor("#008CE6"));
		testBtn.setTextSize(BUTTON_TEXT_SIZE);
		testBtn.setBackgroundColor(Color.TRANSPARENT);
		testBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		testBtn3.setText("取消");
		testBtn3.setTextColor(Color.parseColor("#FF5454"));
		testBtn3.setTextSize(BUTTON_TEXT_SIZE);
		testBtn3.setBackgroundColor(Color.TRANSPARENT);
		testBtn3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Border and fill for the button row.
		GradientDrawable normal = new GradientDrawable();
		normal.setStroke(3, Color.parseColor("#d4d4d4"));// 设置边框粗细及颜色
		normal.setColor(Color.parseColor("#F7F7F7"));// 设置背景色
		LinearLayout lastLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lastLayoutParms = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lastLayout.setLayoutParams(lastLayoutParms);
		lastLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		lastLayout.setBackgroundDrawable(normal);
		View view4 = new View(context);
		LinearLayout.LayoutParams view4Parm = new LinearLayout.LayoutParams(3,
				LayoutParams.MATCH_PARENT);
		view4.setLayoutParams(view4Parm);
		view4.setBackgroundColor(Color.parseColor("#d4d4d4"));
		// Cancel is placed on the left, then the divider, then confirm.
		lastLayout.addView(testBtn3);
		lastLayout.addView(view4);
		lastLayout.addView(testBtn);

		TextView textView1 = new TextView(context);
		// An empty TextView used as a spacer of padding height.
		normalLayout.addView(textView1, screenWidth, padding);
		normalLayout.addView(commitmentView,
				dialogWidth,
				LayoutParams.WRAP_CONTENT); // 添加显示文本对象
		normalLayout.addView(tishiLayout,
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		normalLayout.addView(inputEditLayout,
				screenWidth, deleteHeight);
		// Added with wrap-content params, so its 1x1 size does not apply inside normalLayout.
		normalLayout.addView(et);
		normalLayout.addView(frameLayout, screenWidth,
				canvasHeight); // 添加签名容器对象
		normalLayout.addView(lastLayout,
				config.getScreenWidthPixals(),
				(int) (config.getScreenHeightPixals() * 0.11));
		// One listener handles confirm, cancel and delete.
		NormalCommentButtonTouchListener button = new NormalCommentButtonTouchListener(this, testBtn,
				testBtn3, deleteBtn);
		testBtn.setOnTouchListener(button);
		testBtn3.setOnTouchListener(button);
		deleteBtn.setOnTouchListener(button);
	}

	/**
	 * Builds the layout for inputType. Normal, WhiteBoard and Scrollable only fill the static
	 * roots for getContainer, and TwoScreen creates and shows its dialog. Any Throwable, such as a
	 * missing commentObj in Normal mode, is printed and swallowed, which can leave a partly built
	 * layout.
	 */
	@SuppressWarnings("deprecation")
	public final void show() {
		// A null inputType, as left by the no-argument constructor, matches no branch, so nothing
		// is built.
		CommentInputType mode = inputType;
		try {
			// Builds the same tree as buildNormalLayout, except that words per line below uses
			// attribute.mass_word_width, which the constructor has already checked.
			if (mode == CommentInputType.Normal) {
				float editTextSize = config.getFitPxSize(30);
				float textViewSize = config.getFitPxSize(18);

				if (commentObj.editBarTextSize <= 0) {
					commentObj.editBarTextSize = -1;
				}
				if (commentObj.currentEditBarTextSize <= 0) {
					commentObj.currentEditBarTextSize = -1;
				}

				normalLayout = new LinearLayout(context);
				LinearLayout.LayoutParams dialogLayoutParm1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				normalLayout.setLayoutParams(dialogLayoutParm1);
				normalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				normalLayout.setOrientation(LinearLayout.VERTICAL);
				normalLayout.setBackgroundColor(Color.WHITE);

				// 设置用户签名容器
				final FrameLayout frameLayout = new FrameLayout(context);
				final FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(
						screenWidth, canvasHeight);
				frameLayoutParam.topMargin = 15;
				frameLayout.setPadding(15, 0, 15, 0);

				frameLayout.setLayoutParams(frameLayoutParam);
				// 画板背景容器
				RelativeLayout sighContainer = new RelativeLayout(context);
				sighContainer.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				sighContainer.setGravity(Gravity.RIGHT);
				// 用于获取焦点的编辑框
				EditText et = new EditText(context);
				et.setFocusable(true);
				et.setFocusableInTouchMode(true);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						1, 1);
				et.setLayoutParams(layoutParams);
				et.setInputType(InputType.TYPE_NULL);
				// 获得焦点
				et.requestFocus();
				RelativeLayout sigContainer = new RelativeLayout(context);
				ViewGroup.LayoutParams sigParamsLayout = new ViewGroup.LayoutParams(
						canvasWidth, canvasHeight);
				sigContainer.setLayoutParams(sigParamsLayout);
				sigContainer.setBackgroundDrawable(config
						.getSuperSignAcrossMiBackground());
				// 显示签字文本提示信息的框
				backgroundTextView = new TextView(context);
				ViewGroup.LayoutParams sigParamsLayout2 = new ViewGroup.LayoutParams(
						canvasWidth, canvasHeight);
				backgroundTextView.setLayoutParams(sigParamsLayout2);
				backgroundTextView.setTextSize(BACKGROUND_TEXT_SIZE);
				backgroundTextView.setGravity(Gravity.CENTER);
				backgroundTextView.setTextColor(Color.parseColor("#5b7b7e80"));
				// 手写输入容器DoodleView
				try {
					penView = new DoodleView(context, config,
							screenWidth, canvasHeight, true,
							3, attribute.antialias);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				penView.setPenColor(attribute.penColor);
				penView.setPressure(attribute.penSize);
				if (commentObj.isShowBgText)
					sigContainer.addView(backgroundTextView);
				sighContainer.addView(sigContainer);
				frameLayout.addView(sighContainer);
				frameLayout.addView(penView);

				// 设置数量多文本框，以及删除按钮
				RelativeLayout inputEditLayout = new RelativeLayout(context);
				inputEditLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// 设置删除按钮
				ImageButton deleteBtn = new ImageButton(context);
				RelativeLayout.LayoutParams deleteBtnLayout = new RelativeLayout.LayoutParams(
						deleteWidth, deleteButtonHeight);
				deleteBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				deleteBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
				deleteBtn.setLayoutParams(deleteBtnLayout);
				deleteBtn.setBackgroundDrawable(config.getSuperSignDeleteSigned());
				// 设置显示文本的编辑框
				inputEdit = new FaceEditText(context);
				// The width was already made positive in the constructor, so this division cannot
				// be by zero. For example, 907 / 50 = 18.
				inputEdit.setWordsPerLine(editWidth
						/ (attribute.mass_word_width));
				inputEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				inputEdit.setBackgroundColor(Color.WHITE);

				// 14 is the ICE_CREAM_SANDWICH level, the same cutoff buildNormalLayout uses.
				if (android.os.Build.VERSION.SDK_INT < 14) {
					inputEdit.setInputType(InputType.TYPE_NULL);
				} else {
					Class<EditText> cls = EditText.class;
					java.lang.reflect.Method method;
					try {
						method = cls.getMethod("setShowSoftInputOnFocus",
								boolean.class);
						method.setAccessible(true);
						method.invoke(inputEdit, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				inputEdit.setSingleLine(false);
				inputEdit.setTextSize(editTextSize);
				inputEdit.setLines(3);
				inputEdit.setHorizontallyScrolling(false);
				inputEdit.setLongClickable(false);
				inputEdit.setRedrawCallback(new RedrawCallbackAdapter(this));
				inputEdit.setOnClickListener(new CancelClickListener(this));
				if (commentObj.isShowDeleteBtn) {
					inputEdit.setLayoutParams(new ViewGroup.LayoutParams(
							(int) (config.getScreenWidthPixals() * 0.84),
							deleteHeight));
					inputEditLayout.addView(inputEdit);
					inputEditLayout.addView(deleteBtn);
				} else {
					inputEdit.setLayoutParams(new ViewGroup.LayoutParams(
							LayoutParams.MATCH_PARENT, deleteHeight));
					inputEditLayout.addView(inputEdit);
				}

				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				// 显示签名要约文本提示
				commitmentView = new TextView(context);
				commitmentView.setLayoutParams(new ViewGroup.LayoutParams(
						dialogWidth, dialogHeight));
				commitmentView.setText(attribute.commitment);
				commitmentView.setLineSpacing(config.getFitPxSize(16), 1);
				commitmentView.setTextSize(textViewSize);
				commitmentView.setPadding(0, 0, 0, 20);
				commitmentView.setTextColor(commentObj.editBarTextColor);
				commitmentView.setEllipsize(TruncateAt.valueOf("END"));

				// With currentEditBarTextSize at -1 the quotient is negative and is flipped below;
				// setLines then receives one less than the result.
				int lineColunt = (int) (dialogHeight / (commitmentView
						.getLineHeight() * commentObj.currentEditBarTextSize));
				if (lineColunt < 0) {
					lineColunt = -lineColunt;
				}
				commitmentView.setLines(--lineColunt);
				text = commitmentView.getText();// 获取提示内容text
				textSize = text.length();
				SpannableString spannableString = new SpannableString(text);
				// 给第一个字加大；前一个参数为需要加大的倍数,，后面两个参数是需要加大效果的文本范围
				spannableString.setSpan(new RelativeSizeSpan(EDIT_TEXT_SCALE), 0,
						1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(
						commentObj.currentEditBarTextColor), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				commitmentView.setText(spannableString);
				backgroundTextView.setText(text.subSequence(0, 1));
				penView.setFinishListener(new InputCompleteListener(this));

				LinearLayout tishiLayout = new LinearLayout(context);
				inputEditLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tishiLayout.setOrientation(LinearLayout.HORIZONTAL);
				tishiLayout.setGravity(Gravity.CENTER_VERTICAL);
				View view = new View(context);
				View view2 = new View(context);

				LinearLayout.LayoutParams lineParms = new LinearLayout.LayoutParams(
						(int) (config.getScreenWidthPixals() * 0.05), 3);
				LinearLayout.LayoutParams lineParms2 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 3);
				view.setLayoutParams(lineParms);
				view2.setLayoutParams(lineParms2);
				view.setBackgroundColor(Color.parseColor("#d4d4d4"));
				view2.setBackgroundColor(Color.parseColor("#d4d4d4"));
				TextView textView3 = new TextView(context);
				textView3.setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				textView3.setText("手写批注");
				textView3.setGravity(Gravity.CENTER_VERTICAL);
				textView3.setTextSize(11);
				textView3.setTextColor(Color.parseColor("#666666"));
				textView3.setPadding(10, 0, 10, 0);

				Drawable drawableLeft = config.getSuperSignPen();
				drawableLeft.setBounds(0, 0, 44, 44);
				textView3.setCompoundDrawables(drawableLeft, null, null, null);
				textView3.setCompoundDrawablePadding(10);

				tishiLayout.addView(view);
				tishiLayout.addView(textView3);
				tishiLayout.addView(view2);

				// 设置确定和取消按钮
				Button testBtn = new Button(context);
				Button testBtn3 = new Button(context);
				LinearLayout.LayoutParams testBtnParms = new LinearLayout.LayoutParams(
						this.config.getScreenWidthPixals() / 2 - 1,
						(int) (this.config.getScreenHeightPixals() * 0.11));
				testBtn.setLayoutParams(testBtnParms);
				testBtn3.setLayoutParams(testBtnParms);
				testBtn.setText("确认");
				testBtn.setTextColor(Color.parseColor("#008CE6"));
				testBtn.setTextSize(BUTTON_TEXT_SIZE);
				testBtn.setBackgroundColor(Color.TRANSPARENT);
				testBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				testBtn3.setText("取消");
				testBtn3.setTextColor(Color.parseColor("#FF5454"));
				testBtn3.setTextSize(BUTTON_TEXT_SIZE);
				testBtn3.setBackgroundColor(Color.TRANSPARENT);
				testBtn3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				GradientDrawable normal = new GradientDrawable();
				normal.setStroke(3, Color.parseColor("#d4d4d4"));// 设置边框粗细及颜色
				normal.setColor(Color.parseColor("#F7F7F7"));// 设置背景色

				LinearLayout lastLayout = new LinearLayout(context);
				LinearLayout.LayoutParams lastLayoutParms = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lastLayout.setLayoutParams(lastLayoutParms);
				lastLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				lastLayout.setBackgroundDrawable(normal);
				View view4 = new View(context);
				LinearLayout.LayoutParams view4Parm = new LinearLayout.LayoutParams(
						3, LayoutParams.MATCH_PARENT);
				view4.setLayoutParams(view4Parm);
				view4.setBackgroundColor(Color.parseColor("#d4d4d4"));
				lastLayout.addView(testBtn3);
				lastLayout.addView(view4);
				lastLayout.addView(testBtn);

				TextView textView1 = new TextView(context);
				normalLayout.addView(textView1, screenWidth, padding);
				normalLayout.addView(commitmentView,
						dialogWidth,
						LayoutParams.WRAP_CONTENT); // 添加显示文本对象
				normalLayout.addView(tishiLayout,
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				normalLayout.addView(inputEditLayout,
						screenWidth, deleteHeight);
				normalLayout.addView(et);
				normalLayout.addView(frameLayout, screenWidth,
						canvasHeight); // 添加签名容器对象
				normalLayout.addView(lastLayout,
						config.getScreenWidthPixals(),
						(int) (config.getScreenHeightPixals() * 0.11));
				NormalCommentButtonTouchListener button = new NormalCommentButtonTouchListener(
						this, testBtn, testBtn3, deleteBtn);
				testBtn.setOnTouchListener(button);
				testBtn3.setOnTouchListener(button);
				deleteBtn.setOnTouchListener(button);

			} else if (mode == CommentInputType.WhiteBoard) {
				// Same steps as buildWhiteBoardLayout: a ScrollableInputPanel with OK, eraser and
				// cancel buttons in panelLayout.
				Context ctx = this.context;
				ConfigManager cfg = this.config;

				Drawable mainBgDrawable = null;
				mainBgDrawable = cfg.getMultiBackgroundScroll();

				int mw = maxWidth;
				final Rect rect = new Rect();
				panelLayout = new LinearLayout(this.context);
				LinearLayout.LayoutParams vg3 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				panelLayout.setLayoutParams(vg3);
				panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				panelLayout.setOrientation(LinearLayout.VERTICAL);
				panelLayout.setBackgroundDrawable(mainBgDrawable);

				if (mainBgDrawable instanceof NinePatchDrawable) {
					NinePatchDrawable patchy = (NinePatchDrawable) mainBgDrawable;
					patchy.getPadding(rect);
				}

				ImageButton leftBtn = new ImageButton(ctx);
				ImageButton btn2 = new ImageButton(this.context);
				ImageButton rightBtn = new ImageButton(ctx);

				ViewGroup.LayoutParams vg = new ViewGroup.LayoutParams(
						cfg.getScreenWidthPixals() - rect.left
								- rect.right, cfg.getAppUsableAreaHeight() - bottomBarHeight
								- cfg.dipToPixel(rect.bottom)
								- cfg.dipToPixel(rect.top));
				whiteBoardView = new ScrollableInputPanel(this,
						CommentInputType.WhiteBoard, ctx, vg, cfg, attribute, massBitmapSpec);

				LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
						buttonWidth, buttonHeight);
				leftBtn.setLayoutParams(btnLp);
				btn2.setLayoutParams(btnLp);
				rightBtn.setLayoutParams(btnLp);

				leftBtn.setBackgroundDrawable(cfg.getOK());
				btn2.setBackgroundDrawable(this.config.getEraser());
				rightBtn.setBackgroundDrawable(cfg.getCancel());

				LinearLayout bottomBar = new LinearLayout(ctx);
				bottomBar.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				bottomBar.setGravity(Gravity.CENTER);

				LinearLayout gapL = new LinearLayout(ctx);
				LinearLayout gapR = new LinearLayout(ctx);
				// 宽度调整：按钮+间距宽度超过屏幕宽度时，缩减间距
				int gap = mw;
				// Three buttons and two gaps must fit the board width, with each gap shrunk to
				// half of what the buttons leave, or to 0.
				if (buttonWidth * 3 + (mw << 1) > vg.width) {
					gap = buttonWidth * 3;
					gap = (vg.width - gap) >> 1;

					if (gap >= 0) {
						mw = gap;
					} else {
						mw = 0;
					}

				}
				LinearLayout.LayoutParams vg4 = new LinearLayout.LayoutParams(mw,
						LayoutParams.MATCH_PARENT);

				gapL.setLayoutParams(vg4);
				gapR.setLayoutParams(vg4);
				bottomBar.addView(leftBtn);
				bottomBar.addView(gapL);
				bottomBar.addView(btn2);
				bottomBar.addView(gapR);
				bottomBar.addView(rightBtn);
				panelLayout.addView(whiteBoardView);
				panelLayout.addView(bottomBar, LayoutParams.MATCH_PARENT,
						bottomBarHeight);
				ToolbarTouchListener click = new ToolbarTouchListener(this, leftBtn, cfg, btn2,
						rightBtn);
				leftBtn.setOnTouchListener(click);
				rightBtn.setOnTouchListener(click);
				btn2.setOnTouchListener(click);

			} else if (mode == CommentInputType.Scrollable) {
				// Same steps as buildScrollableLayout: a FixedInputPanel with OK and cancel
				// buttons in panelLayout.
				Context ctx = this.context;
				int mw = maxWidth;
				ConfigManager cfg = this.config;

				Drawable mainBgDrawable = null;
				mainBgDrawable = cfg.getMultiBackgroundScroll();

				final Rect rect = new Rect();
				panelLayout = new LinearLayout(this.context);
				LinearLayout.LayoutParams vg3 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				panelLayout.setLayoutParams(vg3);
				panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				panelLayout.setOrientation(LinearLayout.VERTICAL);
				panelLayout.setBackgroundDrawable(mainBgDrawable);
				if (mainBgDrawable instanceof NinePatchDrawable) {
					NinePatchDrawable patchy = (NinePatchDrawable) mainBgDrawable;
					patchy.getPadding(rect);
				}

				ImageButton leftBtn = new ImageButton(ctx);
				ImageButton rightBtn = new ImageButton(ctx);

				ViewGroup.LayoutParams vg = new ViewGroup.LayoutParams(
						cfg.getScreenWidthPixals() - rect.left
								- rect.right, cfg.getAppUsableAreaHeight() - bottomBarHeight
								- cfg.dipToPixel(rect.bottom)
								- cfg.dipToPixel(rect.top));
				whiteBoardView = new FixedInputPanel(this,
						CommentInputType.Scrollable, ctx, vg, cfg, attribute, massBitmapSpec);

				LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
						buttonWidth, buttonHeight);
				leftBtn.setLayoutParams(btnLp);
				rightBtn.setLayoutParams(btnLp);
				leftBtn.setBackgroundDrawable(cfg.getOK());
				rightBtn.setBackgroundDrawable(cfg.getCancel());

				LinearLayout bottomBar = new LinearLayout(ctx);
				LinearLayout.LayoutParams vg2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				bottomBar.setLayoutParams(vg2);
				bottomBar.setGravity(Gravity.CENTER);
				LinearLayout gap = new LinearLayout(ctx);
				// 宽度调整：按钮+间距宽度超过屏幕宽度时，缩减间距
				int gap2 = mw;
				// Two buttons and one gap must fit, with the gap shrunk to whatever the buttons
				// leave, or to 0.
				if (buttonWidth * 2 + mw > vg.width) {
					gap2 = buttonWidth << 1;

					gap2 = vg.width - gap2;
					if (gap2 >= 0) {
						mw = gap2;
					} else {
						mw = 0;
					}
				}
				LinearLayout.LayoutParams vg4 = new LinearLayout.LayoutParams(mw,
						LayoutParams.MATCH_PARENT);
				gap.setLayoutParams(vg4);

				bottomBar.addView(leftBtn);
				bottomBar.addView(gap);
				bottomBar.addView(rightBtn);
				panelLayout.addView(whiteBoardView);
				panelLayout.addView(bottomBar, LayoutParams.MATCH_PARENT,
						bottomBarHeight);
				ConfirmCancelTouchListener click = new ConfirmCancelTouchListener(this, leftBtn, cfg,
						rightBtn);

				leftBtn.setOnTouchListener(click);
				rightBtn.setOnTouchListener(click);

			} else if (mode == CommentInputType.TwoScreen) {
				// Same steps as buildTwoScreenLayout, including showing the dialog before setting
				// its content.
				Context ctx = this.context;
				ConfigManager cfg = this.config;
				Drawable mainBgDrawable = null;
				mainBgDrawable = cfg.getTwoScreenMainBg();


				final Rect rect = new Rect();
				LinearLayout mainLayout = new LinearLayout(ctx);
				mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				mainLayout.setOrientation(LinearLayout.VERTICAL);
				mainLayout.setBackgroundDrawable(mainBgDrawable);
				if (mainBgDrawable instanceof NinePatchDrawable) {
					NinePatchDrawable patchy = (NinePatchDrawable) mainBgDrawable;
					patchy.getPadding(rect);
				}

				ImageButton leftBtn = new ImageButton(ctx);
				ImageButton rightBtn = new ImageButton(ctx);
				ViewGroup.LayoutParams vg = new ViewGroup.LayoutParams(
						cfg.getScreenWidthPixals() - rect.left
								- rect.right, cfg.getAppUsableAreaHeight() - bottomBarHeight
								- cfg.dipToPixel(rect.bottom)
								- cfg.dipToPixel(rect.top));
				twoScreenView = new DualScreenView(ctx, vg, cfg,
						attribute.commitment, massBitmapSpec);

				LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
						buttonWidth, buttonHeight);
				leftBtn.setLayoutParams(btnLp);
				rightBtn.setLayoutParams(btnLp);
				leftBtn.setBackgroundDrawable(cfg.getOK());
				rightBtn.setBackgroundDrawable(cfg.getCancel());

				LinearLayout btnPanel = new LinearLayout(ctx);
				btnPanel.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				btnPanel.setGravity(Gravity.CENTER);

				LinearLayout btn_general = new LinearLayout(ctx);
				LinearLayout btn3 = new LinearLayout(ctx);
				LinearLayout btn4 = new LinearLayout(ctx);
				LinearLayout.LayoutParams spcLp = new LinearLayout.LayoutParams(cfg.getFitPxSize(200), LayoutParams.MATCH_PARENT);
				btn_general.setLayoutParams(spcLp);
				btn3.setLayoutParams(spcLp);
				btn4.setLayoutParams(spcLp);
				btnPanel.addView(leftBtn);
				btnPanel.addView(btn_general);
				btnPanel.addView(rightBtn);
				mainLayout.addView(twoScreenView);
				mainLayout.addView(btnPanel, LayoutParams.MATCH_PARENT,
						bottomBarHeight);
				TwoScreenConfirmCancelTouchListener click = new TwoScreenConfirmCancelTouchListener(this, leftBtn, cfg,
						rightBtn);
				leftBtn.setOnTouchListener(click);
				rightBtn.setOnTouchListener(click);

				// The theme from setDialogTheme must already be set for it to apply here.
				if (0 != dialogTheme) {
					dialog = new Dialog(ctx, dialogTheme);
				} else {
					dialog = new Dialog(ctx);
				}
				dialog.setOnDismissListener(new SignDialogDismissListener(this));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
				dialog.getWindow().setContentView(mainLayout);
				dialog.getWindow().clearFlags(
						LayoutParams.FLAG_ALT_FOCUSABLE_IM
								| LayoutParams.FLAG_NOT_FOCUSABLE);
			}
		} catch (Throwable e) {
			// The error is only printed; the caller gets no sign that the build failed.
			e.printStackTrace();
		}
	}

	/**
	 * Each call replaces the stored listener, and null is stored as given.
	 */
	public final void setOnConfirmListener(OnConfirmListener li) {
		confirmListener = li;

	}

	/**
	 * Returns the board preview only in Scrollable mode, and null in every other mode.
	 */
	public final Bitmap getWhiteBoardBitmap() {
		Bitmap bitmap = null;

		if (inputType == CommentInputType.Scrollable) {

			bitmap = whiteBoardView.getPreviewBitmap();
		}

		return bitmap;
	}

	/**
	 * In Normal mode, sorts the edit field's SignImageSpans by spanIndex and joins their bitmaps
	 * into rows of mass_words_in_single_line. It also stores the sorted array for getSpans. Board
	 * modes delegate to getBitmap2 on their view.
	 */
	public final Bitmap getSignatureBitmap() {
		Bitmap signatureImg = null;

		CommentInputType mode = inputType;
		if (mode == CommentInputType.Normal) {
			// Needs inputEdit, so a Normal layout must have been built first.
			Editable text = inputEdit.getEditableText();
			SignImageSpan[] spans = text.getSpans(0, text.length(),
					SignImageSpan.class);

			// 按照分隔顺序排序
			for (int i = 0; i < spans.length; i++) {
				// Exchange sort into ascending spanIndex order. For [2,0,1], i=0 swaps to [0,2,1]
				// and i=1 swaps to [0,1,2].
				for (int j = i; j < spans.length; j++) {
					if (spans[j].spanIndex < spans[i].spanIndex) {
						// 按升序排列span对象
						SignImageSpan span = spans[i];
						spans[i] = spans[j];
						spans[j] = span;
					}
				}
			}
			// A single paint is reused for every draw.
			Paint p = new Paint(Paint.DITHER_FLAG);
			// 当前行的纵向偏移
			int curHeight = 0;
			// 当前行内的横向偏移
			int curWidth = 0;
			// 单行高度
			int fixwidth = 0;
			// fixheight stays 0 throughout, so it adds nothing to the draw offsets below.
			int fixheight = 0;
			// Validated as positive in the constructor, so the modulo below never divides by zero.
			short nums = (short)attribute.mass_words_in_single_line;
			SignImageSpan img;
			for (int i = 0; i < spans.length; i++) {
				// The first span's bitmap becomes the starting image. No spans give null, and a
				// null first bitmap returns null before spans is stored.
				if (signatureImg == null) {
					img = spans[i];
					signatureImg = ((BitmapDrawable) img.getDrawable())
							.getBitmap();
					if (signatureImg == null)
						return null;
					// Despite its name, fixwidth holds the first span's height, used as the row
					// height for every later row.
					fixwidth = signatureImg.getHeight();
				} else {
					img = spans[i];
					Bitmap bitmap = ((BitmapDrawable) img.getDrawable())
							.getBitmap();
					// Every nums-th span starts a new row. With 25 per line and 50x75 spans, spans
					// 0 to 24 build a 1250x75 first row, and span 25 grows the image to 1250x150,
					// drawn at (0,75).
					if (i % nums == 0) {

						Bitmap bitmapConcat = Bitmap.createBitmap(
								signatureImg.getWidth(),
								signatureImg.getHeight() + fixwidth,
								Config.ARGB_8888);
						Canvas canvas = new Canvas();
						canvas.setBitmap(bitmapConcat);
						canvas.drawBitmap(signatureImg, 0, 0, p);
						canvas.drawBitmap(bitmap, fixheight,
								fixheight + signatureImg.getHeight(), p);
						curHeight += fixwidth;
						signatureImg = bitmapConcat.copy(Config.ARGB_8888, true);
						curWidth = bitmap.getWidth();

					} else if (curHeight != 0) {
						// On a later row the image keeps the first row's width. Each span is drawn
						// at the running x offset, on a mutable copy because a Canvas cannot draw
						// into an immutable bitmap.
						Bitmap imgBitmap = signatureImg.copy(
								Config.ARGB_8888, true);
						Canvas canvas = new Canvas();
						canvas.setBitmap(imgBitmap);
						canvas.drawBitmap(bitmap, curWidth, curHeight, p);
						curWidth = bitmap.getWidth() + curWidth;
						signatureImg = imgBitmap
								.copy(Config.ARGB_8888, false);

					} else {
						// While still on the first row, the image widens by each span's width, and
						// the span is drawn at the old right edge.
						Bitmap bitmapConcat = Bitmap.createBitmap(
								signatureImg.getWidth() + bitmap.getWidth(),
								signatureImg.getHeight(), Config.ARGB_8888);
						Canvas canvas = new Canvas();
						canvas.setBitmap(bitmapConcat);
						canvas.drawBitmap(signatureImg, 0, 0, p);
						canvas.drawBitmap(bitmap, fixheight
								+ signatureImg.getWidth(), curHeight, p);
						signatureImg = bitmapConcat
								.copy(Config.ARGB_8888, false);

					}
				}
			}
			// Stored only when the method gets past the first-bitmap check, so a failed build
			// keeps the previous array.
			this.spans = spans;
		} else if (mode == CommentInputType.Scrollable
				|| mode == CommentInputType.WhiteBoard)
			signatureImg = whiteBoardView.getBitmap2();
		else if (mode == CommentInputType.TwoScreen)
			signatureImg = twoScreenView.getBitmap2();
		// Null when the mode matched no branch or when Normal mode had no spans.
		return signatureImg;
	}

	/**
	 * Returns the array stored by the last Normal mode getSignatureBitmap, or null before that.
	 */
	public final SignImageSpan[] getSpans() {
		return spans;
	}

}
