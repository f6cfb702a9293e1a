/*
 * Builds and shows a modal handwriting-comment dialog in one of four layouts and turns the writing
 * into bitmaps. The private constructor copies settings from a CommentObj or DialogParams and
 * derives pixel sizes from the display. showDialog then runs the builder for inputType;
 * getCombinedBitmap and getDoodleBitmap read the results, and dismissDialog releases the views. In
 * the Normal layout each entered glyph is a SignImageSpan over four placeholder characters in
 * inputView, so lengths divided by four index the commitment text. The stroke smoother
 * (addSmoothPoint, interpolateInto) needs the no-arg constructor's TracePoints, and the
 * pan-and-zoom methods need the Matrix constructor.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import cn.org.bjca.anysign.android.api.core.UI.SignImageSpan;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureApi.Checks;
import cn.org.bjca.anysign.android.api.core.core.stroke.TracePoint;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

import java.lang.reflect.Method;
import java.util.Timer;

/** 备注信息对话框
 * */
public class CommentDialog {
    /**
     * Horizontal gap in pixels between the bottom buttons. The constructor converts the initial
     * 200 with getFitPxSize, and the WhiteBoard and Scrollable builders shrink a local copy when
     * the buttons would not fit.
     */
    private int sidePadding;
    /**
     * Chooses which builder showDialog runs and which view getCombinedBitmap reads. Only the
     * private constructor assigns it, and its default there is Scrollable.
     */
    private CommentInputType inputType;
    Context context;
    Dialog dialog;
    private int themeResId;
    boolean ready;
    boolean active;
    private int buttonWidth, buttonHeight;
    TextView textView, backgroundText;
    private int deleteWidth, deleteHeight;
    /**
     * Normal-mode text field that holds the entered glyphs as image spans, four characters per
     * glyph; updateTextHint, restoreFaces and getCombinedBitmap all read it.
     */
    FaceEditText inputView;
    private int textWidth, textHeight;// 提示文字
    /**
     * Relative size given to the next expected hint character when currentEditBarTextSize holds
     * the -1 sentinel.
     */
    private static final float TEXT_SCALE_LARGE =  1.8f;// 提示文字大小
    /**
     * Normal-mode drawing surface laid over the large background glyph. getDoodleBitmap reads and
     * clears it; releaseDoodle and dismissDialog release it and set it to null.
     */
    DoodleView doodleView;
    /**
     * Panel used by the WhiteBoard and Scrollable layouts. dismissDialog releases it but keeps the
     * reference.
     */
    BaseSignPanel boardView;
    DualScreenView twoScreenView;
    private int topHintHeight, bgTextWidth, bgTextHeight;
    private int editWidth, inputHeight, contentWidth;
    private int buttonBarHeight, bottomBarHeight;
    private SignDialogAttribute attribute;
    /**
     * Set only when a CommentObj is passed. setNormalDialog, updateTextHint and restoreFaces read
     * its size and colour fields without a null check, so the Normal layout needs one.
     */
    CommentObj commentObj;
    /**
     * Glyph spans passed in at construction and restored into inputView when the Normal dialog
     * opens. getCombinedBitmap replaces them with the sorted spans it composed.
     */
    private SignImageSpan[] faceSpans;
    private DialogParams dialogParams;
    private int state;
    public boolean enabled;
    public float lastX;
    public float lastY;

    private void setThemeResId(int resId) {
        themeResId = resId;
    }

    OnConfirmListener confirmListener;
    private void setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * Scales each given glyph bitmap to the doodle page size and hands both to drawOverlay; a null
     * span passes null through. Each span's drawable must be a BitmapDrawable, or the cast throws
     * ClassCastException.
     */
    void setFaceBitmaps(SignImageSpan bgFace, SignImageSpan penFace) {
        doodleView.drawOverlay(
                (bgFace == null) ? null : Bitmap.createScaledBitmap(((BitmapDrawable) bgFace.getDrawable()).getBitmap(),
                        doodleView.pageWidth, doodleView.pageHeight, true),
                (penFace == null) ? null : Bitmap.createScaledBitmap(((BitmapDrawable) penFace.getDrawable()).getBitmap(),
                        doodleView.pageWidth, doodleView.pageHeight, true)
        );
    }

    /**
     * Rebuilds attribute from scratch, so any field the chosen branch does not set keeps
     * SignDialogAttribute's default, and an argument of any other type leaves all defaults. Unlike
     * the constructor, it neither replaces non-positive word-box values nor rebuilds layoutInfo.
     */
    private void applyAttribute(Object attr) {
        attribute = new SignDialogAttribute();
        if(attr instanceof CommentObj) {
            commentObj = (CommentObj)attr;
            attribute.antialias = ((CommentObj) attr).antialias;
            attribute.penColor = ((CommentObj) attr).penColor;
            attribute.Cid = ((CommentObj) attr).Cid;
            attribute.commitment = commentObj.commitment;
            attribute.mass_word_width = ((CommentObj) attr).mass_word_width;
            attribute.mass_word_height = ((CommentObj) attr).mass_word_height;
            attribute.mass_words_in_single_line = ((CommentObj) attr).mass_words_in_single_line;
            // Recognition is on only when the caller asks for it and the global DistinguishManager
            // is enabled.
            attribute.isdistinguish = ((CommentObj) attr).isdistinguish && DistinguishManager.getInstance().enabled;
        } else if(attr instanceof DialogParams) {
            attribute.penColor = ((DialogParams)attr).penColor;
            attribute.Cid = ((DialogParams)attr).cid;
            attribute.lines = ((DialogParams)attr).lines;
            attribute.mass_dlg_type = ((DialogParams)attr).inputType;
        }
    }

    String scrollyContent;
    /**
     * Built once in the constructor from the three word-box values and passed to the panels and
     * DualScreenView. getDoodleBitmap reads its first and second fields as the target box.
     */
    private Checks layoutInfo;
    ConfigManager configManager;
    /**
     * Creates only the stroke-smoothing points. matrix stays null and the dialog fields keep their
     * defaults, so only the smoothing methods can run on an instance made here.
     */
    public CommentDialog() {
        this.previousPoint = new TracePoint();
        this.smoothedPoint = new TracePoint();
        this.nextPoint = new TracePoint();
        this.centerPoint = new TracePoint();
        this.initialized = false;
    }

    /**
     * Sets defaults, copies attributes, validates the word-box sizes and derives every pixel size
     * before any builder runs. The stroke points and matrix stay null, so the smoothing and
     * transform methods cannot be used on this instance.
     */
    private CommentDialog(CommentInputType type, Context context, Object attr, ConfigManager configManager,
                          SignImageSpan[] faces, int buttonWidth, int buttonHeight) {
        inputType = CommentInputType.Scrollable;
        sidePadding = 200;
        textLength = 40;
        finished = false;
        themeResId = 0;
        ready = false;
        active = false;
        // Both handlers receive this instance; requestRedraw posts to messageHandler.
        messageHandler = new InputHandler(this);
        callbackHandler = new DistinguishHandler(this);
        // && binds tighter than ||, so this reads as (non-null and Scrollable) or WhiteBoard.
        // Together with the Normal branch, those three types are stored, and any other value,
        // including null, keeps the Scrollable default.
        if (type != null
                && type == CommentInputType.Scrollable
                || type == CommentInputType.WhiteBoard) {
            inputType = type;
        } else if (type == CommentInputType.Normal){
            inputType = type;
        }
        this.context = context;
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
        this.faceSpans = faces;
        this.configManager = configManager;
        attribute = new SignDialogAttribute();
        if (attr instanceof CommentObj) {
            commentObj = (CommentObj) attr;
            this.attribute.antialias = ((CommentObj) attr).antialias;
            this.attribute.penColor = ((CommentObj) attr).penColor;
            this.attribute.Cid = ((CommentObj) attr).Cid;
            this.attribute.commitment = ((CommentObj) attr).commitment;
            this.attribute.mass_word_width = ((CommentObj) attr).mass_word_width;
            this.attribute.mass_word_height = ((CommentObj) attr).mass_word_height;
            this.attribute.mass_words_in_single_line = ((CommentObj) attr).mass_words_in_single_line;
            this.attribute.isdistinguish = ((CommentObj) attr).isdistinguish && DistinguishManager.getInstance().enabled;
        } else if (attr instanceof  DialogParams){
            this.attribute.penColor = ((DialogParams)attr).penColor;
            this.attribute.Cid = ((DialogParams)attr).cid;
            this.attribute.lines = ((DialogParams)attr).lines;
            this.attribute.mass_dlg_type = ((DialogParams)attr).inputType;
        }
        configManager.checkNeedReConfig();
        // If any of the three word-box values is zero or negative, all three are replaced together
        // by 50, 75 and 25, even when only one was invalid. A DialogParams argument never sets
        // them, so that path depends on SignDialogAttribute's defaults.
        if (this.attribute.mass_word_width <= 0
                || this.attribute.mass_word_height <= 0
                || this.attribute.mass_words_in_single_line <= 0) {
            AnySignLogger.w_full("mass_word_width, mass_word_height, mass_words_in_single_line must be > 0, ignoring your value");
            this.attribute.mass_word_width = 50;
            this.attribute.mass_word_height = 75;
            this.attribute.mass_words_in_single_line = 25;
        }
        layoutInfo = new Checks(this.attribute.mass_word_width,
                this.attribute.mass_word_height,
                this.attribute.mass_words_in_single_line);


        // Get screen size
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Raw display size in pixels; every fraction below is taken of these two values.
        int screenWidth= wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        topHintHeight = configManager.getFitPxSize(TOP_HINT_HEIGHT_DP);
        // On a 1080 x 1920 display this gives textWidth 972, textHeight 384, contentWidth 972,
        // inputHeight 576, bgTextWidth 486, bgTextHeight 576, editWidth 864 and bottomBarHeight
        // 384. The fixed dp sizes go through getFitPxSize instead.
        textWidth = (int) (screenWidth * 0.9);
        textHeight = (int) (screenHeight * 0.2);
        contentWidth = (int) (screenWidth * 0.9);
        inputHeight = (int)(screenHeight * 0.3);
        bgTextWidth = (int) (screenWidth * 0.45);
        bgTextHeight = (int) (screenHeight * 0.3);
        editWidth = (int)(screenWidth * 0.8);
        buttonBarHeight = configManager.getFitPxSize(BUTTON_BAR_HEIGHT_DP);
        bottomBarHeight = (int) (screenHeight * 0.2);
        deleteWidth = configManager.getFitPxSize(DELETE_WIDTH_DP);
        deleteHeight = configManager.getFitPxSize(DELETE_HEIGHT_DP);
        // Converts the initial 200 into device pixels.
        sidePadding = configManager.getFitPxSize(sidePadding);
    }

    /**
     * Commitment text as it appears in textView, captured by setNormalDialog. The hint methods
     * index it by glyph count.
     */
    CharSequence text;
    /**
     * Starts at 40 and becomes the commitment's length once the Normal dialog is built.
     */
    int textLength;

    Thread worker;
    Timer timer;
    boolean finished;

    /**
     * Runs cubicInterpolate over the width values of smoothedPoint, previousPoint and centerPoint.
     */
    private float interpolateX(double paramDouble) {
        return cubicInterpolate(this.smoothedPoint.width, this.previousPoint.width, this.centerPoint.width, paramDouble);
    }

    /**
     * Runs cubicInterpolate over the x values of the same three points.
     */
    private float interpolateY(double paramDouble) {
        return cubicInterpolate(this.smoothedPoint.x, this.previousPoint.x, this.centerPoint.x, paramDouble);
    }

    /**
     * Runs cubicInterpolate over their y values.
     */
    private float interpolateZ(double paramDouble) {
        return cubicInterpolate(this.smoothedPoint.y, this.previousPoint.y, this.centerPoint.y, paramDouble);
    }

    /** Quadratic Bezier from a to c with control point b, evaluated at d. */
    public static float cubicInterpolate(double a, double b, double c, double d) {
        // value is the linear coefficient 2(b - a), and the return adds the quadratic term (a - 2b
        // + c)d², so d = 0 yields a and d = 1 yields c. For a = 0, b = 10, c = 0, d = 0.5: 20 *
        // 0.5 + 0 + (-20) * 0.25 = 5.
        double value = 2.0F * b - 2.0F * a;
        return (float)(value * d + a + (a - 2.0F * b + c) * d * d);
    }

    /**
     * Called after the input changes. It moves the highlight to the next expected character and
     * shows that character behind the doodle pad. When the glyph count reaches the commitment
     * length, it shows the completion message and clears the background glyph instead.
     */
    void updateTextHint() {
        SpannableString ss = new SpannableString(text);
        // Each glyph occupies four characters, so a cursor at 8 points at hint index 2, the third
        // character.
        int index = inputView.getCursorIndex()/4;
        // Completion test: 12 characters of content is 3 glyphs, which ends input for a
        // three-character commitment.
        if(inputView.getContent().length()/4 == text.length()) {
            textView.setText("您已输入完毕！");
            backgroundText.setText("");
        } else if((index >= 0) && (index < text.length())) {
            // -1 means no custom size, so the default 1.8 scale applies; a custom colour span is
            // added only when the colour is not -1.
            if (commentObj.currentEditBarTextSize == -1) {
                ss.setSpan(new RelativeSizeSpan(TEXT_SCALE_LARGE), index, index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new RelativeSizeSpan(commentObj.currentEditBarTextSize), index, index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (commentObj.currentEditBarTextColor != -1) {
                ss.setSpan(new ForegroundColorSpan(commentObj.currentEditBarTextColor), index, index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The background view shows the single expected character, drawn large and translucent
            // behind the doodle pad.
            backgroundText.setText(text.subSequence(index, index + 1));
            textView.setText(ss);
        }

    }

    Handler messageHandler;
    Handler callbackHandler;

    private static final int MSG_ONE = 1;
    private static final int MSG_TWO = 2;
    private static final int MSG_THREE = 3;
    private static final int MSG_FOUR = 4;
    private static final int MSG_FIVE = 5;
    private static final int MSG_SIX = 6;
    /**
     * The message code that requestRedraw sends to messageHandler.
     */
    private static final int MSG_REDRAW = 7;

    private static final int VALUE_TWENTY = 20;
    private static final int VALUE_TWELVE = 12;
    private static final int VALUE_SEVENTY_FIVE = 75;
    private static final int VALUE_FOUR = 4;
    /**
     * Reference width in pixels. On small devices the delete button scales by 90% of the screen
     * width divided by this value.
     */
    private static final int TARGET_WIDTH = 600;
    /**
     * Density-independent sizes, converted with getFitPxSize by the constructor and by
     * updateLayoutMetrics.
     */
    private static final int TOP_HINT_HEIGHT_DP = 15;
    private static final int VALUE_FIVE_HUNDRED = 500;
    private static final int VALUE_ONE_EIGHTY = 180;
    private static final int BUTTON_BAR_HEIGHT_DP = 55;
    private static final int VALUE_ONE_HUNDRED = 100;
    private static final int VALUE_THREE_HUNDRED_A = 300;
    private static final int VALUE_THREE_HUNDRED_B = 300;
    private static final int DELETE_WIDTH_DP = 50;
    private static final int DELETE_HEIGHT_DP = 50;

    /**
     * Recomputes the same size fields as the constructor from the current display. Calling it
     * before a builder makes the layout follow a changed display size.
     */
    private void updateLayoutMetrics() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth= wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        ConfigManager config = this.configManager;
        this.topHintHeight = config.getFitPxSize(TOP_HINT_HEIGHT_DP);
        this.textWidth = (int)((double)screenWidth * 0.9D);
        this.textHeight = (int)((double)screenHeight * 0.2D);
        this.contentWidth = (int)((double)screenWidth * 0.9D);
        this.inputHeight = (int)((double)screenHeight * 0.3D);
        this.bgTextWidth = (int)((double)screenWidth * 0.45D);
        this.bgTextHeight = (int)((double)screenHeight * 0.3D);
        this.editWidth = (int)((double)screenWidth * 0.8D);
        this.buttonBarHeight = config.getFitPxSize(BUTTON_BAR_HEIGHT_DP);
        this.bottomBarHeight = (int)((double)screenHeight * 0.2D);
        this.deleteWidth = config.getFitPxSize(DELETE_WIDTH_DP);
        this.deleteHeight = config.getFitPxSize(DELETE_HEIGHT_DP);
        this.sidePadding = config.getFitPxSize(this.sidePadding);
    }

    // 半角字符转全角
    private static String shiftUnicode(CharSequence txt) {
        // Maps space (32) to the ideographic space 12288, and each printable ASCII character from
        // 33 to 126 up by 65248 to its full-width form, so 'A' (65) becomes 65313. DEL, control
        // characters and non-ASCII characters stay unchanged.
        char[] chars = txt.toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if(chars[i] == 32) {
                chars[i] = 12288;
            } else if(chars[i] < 127 && chars[i] > 32) {
                chars[i] = (char)(chars[i] + 65248);
            }
        }
        return new String(chars);
    }


    /**
     * Builds the TwoScreen layout: a DualScreenView sized to fill the usable area above a
     * confirm/cancel bar, wired to ConfirmButtonTouchListener and shown as a non-cancellable
     * dialog without a title. Exceptions propagate to showDialog, which swallows them.
     */
    private void setTwoScreenDialog() throws Throwable {
        Context ctx = context;
        ConfigManager config = configManager;
        Rect padding = new Rect();
        Drawable background = config.getTwoScreenMainBg();
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setBackgroundDrawable(background);

        // Only a nine-patch background reports padding. Otherwise padding stays zero and the view
        // takes the full screen width.
        if (background instanceof NinePatchDrawable) {
            ((NinePatchDrawable) background).getPadding(padding);
        }

        ImageButton imagebutton_confirm = new ImageButton(ctx);
        ImageButton imagebutton_delete = new ImageButton(ctx);
        int width = config.getScreenWidthPixals() - padding.left - padding.right;
        // Usable height minus the button bar and the background's top and bottom padding. These
        // two paddings pass through dipToPixel, while the horizontal padding is subtracted as-is.
        int height = config.getAppUsableAreaHeight() - buttonBarHeight - config.dipToPixel(padding.bottom) - config.dipToPixel(padding.top);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        twoScreenView = new DualScreenView(ctx, params, config, attribute.commitment, layoutInfo);

        android.widget.LinearLayout.LayoutParams buttonCfg = new android.widget.LinearLayout.LayoutParams(
                buttonWidth, buttonHeight);

        imagebutton_confirm.setLayoutParams(buttonCfg);
        imagebutton_delete.setLayoutParams(buttonCfg);

        Drawable okBtn = config.getOK();
        Drawable cancelBtn = config.getCancel();
        imagebutton_confirm.setBackgroundDrawable(okBtn);
        imagebutton_delete.setBackgroundDrawable(cancelBtn);

        LinearLayout l3 = new LinearLayout(ctx);
        l3.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        l3.setGravity(Gravity.CENTER);
        LinearLayout l5 = new LinearLayout(ctx);
        LinearLayout l6 = new LinearLayout(ctx);
        LinearLayout l4 = new LinearLayout(ctx);
        // Fixed gap of 200 fitted pixels between confirm and cancel; only l5 is added to the bar.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(config.getFitPxSize(200), LinearLayout.LayoutParams.MATCH_PARENT);
        l5.setLayoutParams(layoutParams);
        l6.setLayoutParams(layoutParams);
        l4.setLayoutParams(layoutParams);
        l3.addView(imagebutton_confirm);
        l3.addView(l5);
        l3.addView(imagebutton_delete);
        linearlayout.addView(twoScreenView);
        // The bar spans the full width at buttonBarHeight, below the writing view.
        linearlayout.addView(l3, LinearLayout.LayoutParams.MATCH_PARENT, buttonBarHeight);

        // Both buttons share one listener instance, which receives the buttons as arguments.
        View.OnTouchListener listener = new ConfirmButtonTouchListener(this, imagebutton_confirm, config, imagebutton_delete);
        imagebutton_confirm.setOnTouchListener(listener);
        imagebutton_delete.setOnTouchListener(listener);


        // A theme id of 0 means none was set, so the platform's default dialog theme is used.
        if (themeResId != 0) {
            dialog = new Dialog(ctx, themeResId);
        } else {
            dialog = new Dialog(ctx);
        }

        // The dismiss listener receives this instance.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires requestWindowFeature before content is added, so it comes before show
        // and setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor touches outside the window close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(linearlayout);
        // Clearing these two flags lets the window take focus and work with the input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Builds the WhiteBoard layout: a TextInputPanel above a bar of confirm, eraser and cancel
     * buttons separated by two gaps, all wired to one HandwritingTouchListener.
     */
    private void setWhiteBoardDialog() {
        Context ctx = context;
        ConfigManager config = configManager;
        Rect padding = new Rect();
        // Uses the same background drawable as the Scrollable layout.
        Drawable background = config.getMultiBackgroundScroll();
        LinearLayout linearlayout = new LinearLayout(context);
        int distance = sidePadding;
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setBackgroundDrawable(background);

        if (background instanceof NinePatchDrawable) {
            ((NinePatchDrawable) background).getPadding(padding);
        }

        ImageButton imagebutton_confirm = new ImageButton(ctx);
        ImageButton imagebutton_eraser = new ImageButton(context);
        ImageButton imagebutton_delete = new ImageButton(ctx);
        int width = config.getScreenWidthPixals() - padding.left - padding.right;
        int height = config.getAppUsableAreaHeight() - buttonBarHeight - config.dipToPixel(padding.bottom) - config.dipToPixel(padding.top);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        // The panel receives this dialog as well as the attributes and layoutInfo.
        boardView = new TextInputPanel(this, CommentInputType.WhiteBoard, ctx, params, config, attribute, layoutInfo);

        android.widget.LinearLayout.LayoutParams buttonCfg = new android.widget.LinearLayout.LayoutParams(
                buttonWidth, buttonHeight);

        imagebutton_confirm.setLayoutParams(buttonCfg);
        imagebutton_eraser.setLayoutParams(buttonCfg);
        imagebutton_delete.setLayoutParams(buttonCfg);

        Drawable okBtn = config.getOK();
        Drawable eraserBtn = configManager.getEraser();
        Drawable cancelBtn = config.getCancel();
        imagebutton_confirm.setBackgroundDrawable(okBtn);
        imagebutton_eraser.setBackgroundDrawable(eraserBtn);
        imagebutton_delete.setBackgroundDrawable(cancelBtn);

        LinearLayout l3 = new LinearLayout(ctx);
        l3.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        l3.setGravity(Gravity.CENTER);
        LinearLayout l5 = new LinearLayout(ctx);
        LinearLayout l6 = new LinearLayout(ctx);

        // 屏幕宽度不足时缩小按钮间距
        int outerWidth = 3 * buttonWidth + 2 * distance;
        // Three buttons and two gaps must fit within width. For width 600, buttonWidth 150 and
        // distance 200, the total of 850 exceeds 600, so each gap becomes (600 - 450) >> 1 = 75.
        // If the buttons alone are wider than width, the gaps drop to 0.
        if (outerWidth > width) {
            distance = Math.max(width - 3 * buttonWidth, 0) >> 1;
        }

        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                distance, LinearLayout.LayoutParams.MATCH_PARENT);
        l5.setLayoutParams(layoutParams);
        l6.setLayoutParams(layoutParams);
        l3.addView(imagebutton_confirm);
        l3.addView(l5);
        l3.addView(imagebutton_eraser);
        l3.addView(l6);
        l3.addView(imagebutton_delete);
        linearlayout.addView(boardView);
        linearlayout.addView(l3, LinearLayout.LayoutParams.MATCH_PARENT, buttonBarHeight);

        // All three buttons share this one listener, which receives each of them.
        View.OnTouchListener listener = new HandwritingTouchListener(this, imagebutton_confirm, config, imagebutton_eraser, imagebutton_delete);
        imagebutton_confirm.setOnTouchListener(listener);
        imagebutton_delete.setOnTouchListener(listener);
        imagebutton_eraser.setOnTouchListener(listener);

        if (themeResId != 0) {
            dialog = new Dialog(ctx, themeResId);
        } else {
            dialog = new Dialog(ctx);
        }

        dialog.setOnDismissListener(new PadDismissListener(this));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(linearlayout);
    }


    /**
     * Builds the Scrollable layout: a HandwritingPanel above confirm and cancel buttons with one
     * gap between them, wired to a PadButtonTouchListener.
     */
    private void setScrollableDialog() {
        Context ctx = context;
        ConfigManager config = configManager;
        Rect padding = new Rect();
        Drawable background = config.getMultiBackgroundScroll();
        LinearLayout linearlayout = new LinearLayout(context);
        int distance = sidePadding;
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setBackgroundDrawable(background);

        if (background instanceof NinePatchDrawable) {
            ((NinePatchDrawable) background).getPadding(padding);
        }

        ImageButton imagebutton_confirm = new ImageButton(ctx);
        ImageButton imagebutton_delete = new ImageButton(ctx);

        int width = config.getScreenWidthPixals() - padding.left - padding.right;
        int height = config.getAppUsableAreaHeight() - buttonBarHeight - config.dipToPixel(padding.bottom) - config.dipToPixel(padding.top);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        // The panel also receives this dialog, the Scrollable type, the attributes and layoutInfo.
        boardView = new HandwritingPanel(this, CommentInputType.Scrollable, ctx, params, config, attribute, layoutInfo);

        android.widget.LinearLayout.LayoutParams buttonCfg = new android.widget.LinearLayout.LayoutParams(
                buttonWidth, buttonHeight);

        imagebutton_confirm.setLayoutParams(buttonCfg);
        imagebutton_delete.setLayoutParams(buttonCfg);

        Drawable okBtn = config.getOK();
        Drawable cancelBtn = config.getCancel();
        imagebutton_confirm.setBackgroundDrawable(okBtn);
        imagebutton_delete.setBackgroundDrawable(cancelBtn);

        LinearLayout l3 = new LinearLayout(ctx);
        l3.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        l3.setGravity(Gravity.CENTER);
        LinearLayout l4 = new LinearLayout(ctx);

        // 屏幕宽度不足时缩小按钮间距
        if ((2 * buttonWidth + distance) > width) {
            // Two buttons and one gap must fit. For width 500, buttonWidth 150 and distance 300,
            // the total of 600 exceeds 500, so the gap becomes 200; it never goes below 0.
            distance = Math.max(width - 2 * buttonWidth, 0);
        }

        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                distance , LinearLayout.LayoutParams.MATCH_PARENT);
        l4.setLayoutParams(layoutParams);
        l3.addView(imagebutton_confirm);
        l3.addView(l4);
        l3.addView(imagebutton_delete);
        linearlayout.addView(boardView);
        linearlayout.addView(l3, LinearLayout.LayoutParams.MATCH_PARENT, buttonBarHeight);

        // Both buttons share one listener.
        View.OnTouchListener listener = new PadButtonTouchListener(this, imagebutton_confirm, config, imagebutton_delete);
        imagebutton_confirm.setOnTouchListener(listener);
        imagebutton_delete.setOnTouchListener(listener);

        if (themeResId != 0) {
            dialog = new Dialog(ctx, themeResId);
        } else {
            dialog = new Dialog(ctx);
        }

        // Dismissal is handled by a SignPadDismissListener bound to this instance.
        dialog.setOnDismissListener(new SignPadDismissListener(this));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(linearlayout);
    }

    /**
     * Builds the Normal layout, top to bottom: a spacer, the commitment hint, the glyph input bar
     * with a delete button, an invisible focus holder, the doodle pad over a large background
     * glyph, and the confirm/cancel buttons. It needs a CommentObj, because its text settings are
     * read without null checks.
     */
    private void setNormalDialog() {
        float inputTextSize = configManager.getFitPxSize(30);
        float hintTextSize = configManager.getFitPxSize(20);
        // contentWidth and textWidth both come from 90% of the screen width, so this evaluates to
        // 0 and the input bar gets no left inset.
        float leftPadding = (contentWidth - textWidth) / 2;
        // Non-positive sizes become the -1 sentinel, which the code below and the hint methods
        // read as "use the default".
        if (commentObj.editBarTextSize <= 0) {
            commentObj.editBarTextSize = -1;
        }
        if (commentObj.currentEditBarTextSize <= 0.0F) {
            commentObj.currentEditBarTextSize = -1.0F;
        }
        // On small devices the delete button scales with screen width; 720 pixels gives 720 * 0.9
        // / 600 = 1.08.
        if (configManager.isBelow7InchDevice()) {
            float ratio = (float) (configManager.getScreenWidthPixals() * 0.9 / TARGET_WIDTH);
            deleteHeight = (int) (deleteHeight * ratio);
            deleteWidth = (int) (ratio * deleteWidth);
        }
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setBackgroundDrawable(configManager.getMultipleBackground());

        FrameLayout doodleFrame = new FrameLayout(context);
        // The doodle frame's own params ask for 90% of contentWidth, but the addView call below
        // passes contentWidth.
        doodleFrame.setLayoutParams(new LinearLayout.LayoutParams((int) (contentWidth * 0.9), bgTextHeight));
        RelativeLayout bgTextFrame = new RelativeLayout(context);
        bgTextFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        bgTextFrame.setGravity(Gravity.RIGHT);

        // 不可见的输入框, 用于承接焦点
        EditText focusHolder = new EditText(context);
        focusHolder.setFocusable(true);
        focusHolder.setFocusableInTouchMode(true);
        // A 1 x 10 field with TYPE_NULL can take focus without raising a keyboard.
        focusHolder.setLayoutParams(new LinearLayout.LayoutParams(1, 10));
        focusHolder.setInputType(InputType.TYPE_NULL);

        RelativeLayout bgTextBox = new RelativeLayout(context);
        bgTextBox.setLayoutParams(new ViewGroup.LayoutParams(bgTextWidth, bgTextHeight));
        bgTextBox.setBackgroundDrawable(configManager.getDoodleFrameWork());
        backgroundText = new TextView(context);
        backgroundText.setLayoutParams(new ViewGroup.LayoutParams(bgTextWidth, bgTextHeight));
        backgroundText.setBackgroundDrawable(configManager.getDoodleFrameWork());
        // setTextSize reads 75 as scaled pixels by default.
        backgroundText.setTextSize(75.0F);
        backgroundText.setGravity(Gravity.CENTER);
        // parseColor reads eight hex digits with alpha first, so the background glyph is drawn
        // translucent.
        backgroundText.setTextColor(Color.parseColor("#5b7b7e80"));
        try {
            // If construction throws, doodleView stays null and the next line throws. That ends
            // the build inside showDialog's catch, so no dialog is shown.
            doodleView = new DoodleView(context, configManager, contentWidth, bgTextHeight, false, 2, attribute.antialias);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        doodleView.setPenColor(attribute.penColor);
        // When isShowBgText is false, the glyph box is added empty; backgroundText is still
        // updated but never displayed.
        if (commentObj.isShowBgText) {
            bgTextBox.addView(backgroundText);
        }
        bgTextFrame.addView(bgTextBox);
        doodleFrame.addView(bgTextFrame);
        // Added after the glyph frame, so the doodle surface is drawn on top and receives touches
        // first.
        doodleFrame.addView(doodleView);

        RelativeLayout inputBar = new RelativeLayout(context);
        inputBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        inputBar.setPadding((int) leftPadding, 0, 0, 0);
        ImageButton imagebutton_remove = new ImageButton(context);
        RelativeLayout.LayoutParams removeCfg = new RelativeLayout.LayoutParams(deleteWidth, deleteHeight);
        // The delete button sits at the right edge of the input bar, centred vertically.
        removeCfg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        removeCfg.addRule(RelativeLayout.CENTER_VERTICAL);
        imagebutton_remove.setLayoutParams(removeCfg);
        imagebutton_remove.setBackgroundDrawable(configManager.getDelete());

        inputView = new FaceEditText(context);
        // Glyphs per line are the field width divided by the word-box width: 864 / 50 = 17 with
        // default values on a 1080-pixel screen.
        inputView.setWordsPerLine(editWidth / attribute.mass_word_width);
        // Below API 14 TYPE_NULL stops the keyboard. Above it, setShowSoftInputOnFocus(false)
        // is called by reflection so the field keeps its cursor while no keyboard appears.
        if (Build.VERSION.SDK_INT < 14) {
            inputView.setInputType(InputType.TYPE_NULL);
        } else {
            // 禁止获取焦点时弹出软键盘
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(inputView, false);
            } catch (Exception e) {
                // A failure here is only printed, and the build continues.
                e.printStackTrace();
            }
        }
        inputView.setBackgroundDrawable(configManager.getTextBackground());
        inputView.setLayoutParams(new ViewGroup.LayoutParams(editWidth, inputHeight));
        inputView.setSingleLine(false);
        // inputTextSize is a fitted pixel count, but setTextSize reads it as scaled pixels.
        inputView.setTextSize(inputTextSize);
        inputView.setHorizontallyScrolling(false);
        inputView.setLongClickable(false);
        inputView.setTextIsSelectable(false);
        inputView.setFocusable(true);
        // Takes focus so the glyph cursor is active once the dialog opens.
        inputView.requestFocus();
        inputView.setRedrawCallback(new SignPadCallback(this));
        inputView.setOnClickListener(new HintClickListener(this));
        inputBar.addView(inputView);
        inputBar.addView(imagebutton_remove);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(textWidth, textHeight));
        // The hint starts as the commitment. The view's own text, not the raw attribute, is what
        // gets captured as text below.
        textView.setText(attribute.commitment);
        textView.setLineSpacing(configManager.getFitPxSize(16), 1.0F);
        // -1 means no custom size or colour, which gives fitted size 20 and #7b7e80 instead.
        if (commentObj.editBarTextSize != -1) {
            textView.setTextSize(commentObj.editBarTextSize);
        } else {
            textView.setTextSize(hintTextSize);
        }
        if (commentObj.editBarTextColor != -1) {
            textView.setTextColor(commentObj.editBarTextColor);
        } else {
            textView.setTextColor(Color.parseColor("#7b7e80"));
        }
        // Same value as TextUtils.TruncateAt.END.
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // Counts the lines that fit in textHeight at the enlarged size. With textHeight 384, line
        // height 40 and size 1.5, 384 / 60 = 6.4 gives 6. With the -1 sentinel the quotient is
        // negative (-9 for the same numbers), hence the sign flip below.
        int lines = (int) (textHeight / (textView.getLineHeight() * commentObj.currentEditBarTextSize));
        textView.setLines(lines < 0 ? -lines : lines);
        // Captured after setText, so text is the hint's own CharSequence that updateTextHint and
        // restoreFaces index.
        text = textView.getText();
        textLength = text.length();
        SpannableString ss = new SpannableString(text);
        // Highlights the first character as the next one to write. For an empty commitment,
        // setSpan and subSequence on 0..1 throw, and showDialog's catch absorbs the exception.
        if (commentObj.currentEditBarTextSize == -1) {
            ss.setSpan(new RelativeSizeSpan(TEXT_SCALE_LARGE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new RelativeSizeSpan(commentObj.currentEditBarTextSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (commentObj.currentEditBarTextColor != -1) {
            ss.setSpan(new ForegroundColorSpan(commentObj.currentEditBarTextColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
        backgroundText.setText(text.subSequence(0, 1));
        // The doodle pad reports finished writing through a ConfirmRecognizeCallback bound to this
        // dialog.
        doodleView.setFinishListener(new ConfirmRecognizeCallback(this));

        ImageButton imagebutton_confirm = new ImageButton(context);
        ImageButton imagebutton_delete = new ImageButton(context);
        LinearLayout.LayoutParams buttonCfg = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        imagebutton_confirm.setLayoutParams(buttonCfg);
        imagebutton_delete.setLayoutParams(buttonCfg);
        imagebutton_confirm.setBackgroundDrawable(configManager.getOK());
        imagebutton_delete.setBackgroundDrawable(configManager.getCancel());
        LinearLayout l3 = new LinearLayout(context);
        l3.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        l3.setGravity(Gravity.CENTER);
        LinearLayout l4 = new LinearLayout(context);
        // In this layout the gap between confirm and cancel is a fixed 100 fitted pixels.
        l4.setLayoutParams(new LinearLayout.LayoutParams(configManager.getFitPxSize(100), LinearLayout.LayoutParams.MATCH_PARENT));
        l3.addView(imagebutton_confirm);
        l3.addView(l4);
        l3.addView(imagebutton_delete);

        // An empty TextView of height topHintHeight provides the top spacing.
        linearlayout.addView(new TextView(context), contentWidth, topHintHeight);
        linearlayout.addView(textView, textWidth, textHeight);
        linearlayout.addView(inputBar, contentWidth, inputHeight);
        // The focus holder sits between the input bar and the doodle pad.
        linearlayout.addView(focusHolder);
        linearlayout.addView(doodleFrame, contentWidth, bgTextHeight);
        linearlayout.addView(l3, contentWidth, bottomBarHeight);

        // Confirm, cancel and the glyph delete button share one listener.
        View.OnTouchListener listener = new SignPadTouchListener(this, imagebutton_confirm, imagebutton_delete, imagebutton_remove);
        imagebutton_confirm.setOnTouchListener(listener);
        imagebutton_delete.setOnTouchListener(listener);
        imagebutton_remove.setOnTouchListener(listener);

        if (themeResId != 0) {
            dialog = new Dialog(context, themeResId);
        } else {
            dialog = new Dialog(context);
        }

        dialog.setOnDismissListener(new NormalDialogDismissListener(this));
        // Runs after inputView, textView and backgroundText exist, because it writes to all three.
        restoreFaces();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Removing the decor padding and then setting MATCH_PARENT below makes the window fill the
        // screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setContentView(linearlayout);
        // The attributes are read back after setContentView and written with setAttributes,
        // because changing the object alone has no effect on the window.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    // 恢复已输入的字, 并更新提示文字
    private void restoreFaces() {
        // A null faceSpans leaves in place the first-character highlight set by setNormalDialog.
        if (faceSpans != null) {
            for (SignImageSpan span : faceSpans) {
                // Each glyph becomes a four-character placeholder covered by its span, which is
                // why lengths are divided by four elsewhere.
                SpannableString face = new SpannableString("face");
                face.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputView.appendSpan(face);
            }
            SpannableString ss = new SpannableString(text);
            // The next character to write is the one after the restored glyphs; two glyphs
            // highlight index 2.
            int index = faceSpans.length;
            if (index >= 0 && index < text.length()) {
                if (commentObj.currentEditBarTextSize == -1) {
                    ss.setSpan(new RelativeSizeSpan(TEXT_SCALE_LARGE), index, index + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new RelativeSizeSpan(commentObj.currentEditBarTextSize), index, index + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (commentObj.currentEditBarTextColor != -1) {
                    ss.setSpan(new ForegroundColorSpan(commentObj.currentEditBarTextColor), index, index + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(ss);
                return;
            }
            // Reached when there are at least as many glyphs as hint characters.
            textView.setText("您已输入完毕！");
            backgroundText.setText("");
        }
    }

    /**
     * Dispatches to the builder for inputType. Any Throwable from building is dropped, so the
     * dialog field may remain null afterwards.
     */
    private void showDialog() {
        CommentInputType type = inputType;
        try {
            if (type == CommentInputType.Normal) {
                setNormalDialog();
            } else if (type == CommentInputType.WhiteBoard) {
                setWhiteBoardDialog();
            } else if (type == CommentInputType.Scrollable) {
                setScrollableDialog();
            } else if (type == CommentInputType.TwoScreen) {
                setTwoScreenDialog();
            }
        } catch (Throwable e) {
            // errors while building the dialog are ignored
        }
    }

    /**
     * Multiplies the tracked scale and post-scales the matrix about the origin. Both need the
     * Matrix constructor, as matrix is null otherwise.
     */
    public void zoomBy(float value) {
        this.scale = (this.scale * value);
        this.matrix.postScale(value, value);
    }

    /**
     * Replaces the saved offset, multiplies the saved scale and then rebuilds the matrix from
     * them; a savedScale of 2 and a factor of 1.5 give 3.
     */
    public void setOffsetAndScale(float paramFloat1, float paramFloat2, float paramFloat3)
    {
        this.savedTranslateX = paramFloat1;
        this.savedTranslateY = paramFloat2;
        this.savedScale *= paramFloat3;
        resetMatrix();
    }

    /**
     * Writes the smoothed point interpolated at the given parameter into outputPoint.
     * @param outputPoint
     * @param paramDouble
     */
    public void interpolateInto(TracePoint outputPoint, double paramDouble) {
        // Evaluates the curve from smoothedPoint, through control point previousPoint, to
        // centerPoint for x, y and width. Before the first addSmoothPoint it does nothing, and
        // outputPoint keeps its values.
        if (this.initialized) {
            float predX = cubicInterpolate(this.smoothedPoint.x, this.previousPoint.x, this.centerPoint.x, paramDouble);
            float predY = cubicInterpolate(this.smoothedPoint.y, this.previousPoint.y, this.centerPoint.y, paramDouble);
            float predWidth = cubicInterpolate(this.smoothedPoint.width, this.previousPoint.width, this.centerPoint.width, paramDouble);
            outputPoint.setPositionAndWidth(predX, predY, predWidth);
            return;
        } else {
            return;
        }

    }

    /**
     * Smoothing window: addSmoothPoint shifts values through these on each call. Only the no-arg
     * constructor creates them.
     */
    public TracePoint smoothedPoint;
    public TracePoint previousPoint;
    public TracePoint nextPoint;
    public TracePoint centerPoint;

    /**
     * Keeps translateX and translateY in step with the translation posted to the matrix.
     */
    public boolean translateBy(float dx, float dy) {
        this.translateX += dx;
        this.translateY += dy;
        return this.matrix.postTranslate(dx, dy);
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * Like zoomBy, but about (x, y), so that point stays fixed.
     */
    public void zoomAroundPoint(float scale, float x, float y) {
        this.scale *= scale;
        this.matrix.postScale(scale, scale, x, y);
    }

    /**
     * Posts only the difference from the tracked translation. At translateX 10, translateTo(25,
     * ...) posts 15 in x and leaves the tracked total at 25.
     */
    public boolean translateTo(float x, float y) {
        boolean result = this.matrix.postTranslate(x - this.translateX, y - this.translateY);
        this.translateX = x;
        this.translateY = y;
        return result;
    }

    /**
     * Builds the matrix as scale then translate, mapping p to scale * p + offset; scale 2 and
     * offset (10, 5) send (3, 4) to (16, 13). The tracked values revert to the saved ones.
     */
    public void resetMatrix() {
        Matrix local = this.matrix;
        this.translateX = this.savedTranslateX;
        this.translateY = this.savedTranslateY;
        this.scale = this.savedScale;
        local.reset();
        local.postScale(this.scale, this.scale);
        local.postTranslate(this.translateX, this.translateY);
    }

    /**
     * Sets up the transform with identity values and the caller's Matrix, which is used directly.
     * The dialog fields and stroke points stay null.
     */
    private CommentDialog(Matrix paramMatrix)
    {
        this.scale = 1.0F;
        this.translateX = 0.0F;
        this.translateY = 0.0F;
        this.savedTranslateX = 0.0F;
        this.savedTranslateY = 0.0F;
        this.savedScale = 1.0F;
        this.matrix = paramMatrix;
    }

    public void zoomTo(float scale, float f2, float f3)
    {
        // Scales by the ratio to the target: from scale 2, zoomTo(3, x, y) posts 1.5 about (x, y).
        // A current scale of 0 makes the ratio infinite.
        float f4 = scale / this.scale;
        this.matrix.postScale(f4, f4, f2, f3);
        this.scale = scale;
    }

    public float getScale()
    {
        return this.scale;
    }


    /**
     * False until the first addSmoothPoint, and false again after resetInitialized;
     * interpolateInto does nothing while it is false.
     */
    public boolean initialized;
    /**
     * Feeds one raw sample into the smoothing window.
     */
    public void addSmoothPoint(float x, float y, float width) {
        // The first sample seeds all four points, so the window starts at rest on that point.
        if (!this.initialized) {
            this.smoothedPoint.setPositionAndWidth(x, y, width);
            this.centerPoint.setPositionAndWidth(x, y, width);
            this.previousPoint.setPositionAndWidth(x, y, width);
            this.nextPoint.setPositionAndWidth(x, y, width);
            this.initialized = true;
        }
        // Shifts the window: smoothed takes previous, previous takes center, center becomes the
        // midpoint of the new previous and the old next, then next takes the sample. Feeding
        // (0,0), (10,0), (20,0) leaves smoothed (0,0), previous (0,0), center (5,0) and next
        // (20,0).
        this.smoothedPoint.copyFrom(this.previousPoint);
        this.previousPoint.copyFrom(this.centerPoint);
        this.centerPoint.setPositionAndWidth((this.previousPoint.x + this.nextPoint.x) / 2.0F,
                (this.previousPoint.y + this.nextPoint.y) / 2.0F,
                (this.previousPoint.width + this.nextPoint.width) / 2.0F);
        this.nextPoint.setPositionAndWidth(x, y, width);
    }

    /**
     * Current transform values; the saved ones below are the base that resetMatrix restores.
     */
    public float scale;
    public float translateX;
    public float translateY;
    public float savedTranslateX;
    public float savedTranslateY;
    public float savedScale;

    /**
     * Zoom relative to the saved base: scale 3 over savedScale 2 gives 1.5.
     */
    public float getRelativeScale()
    {
        return this.scale / this.savedScale;
    }

    public float getSavedScale()
    {
        return this.savedScale;
    }

    public float getTranslateY()
    {
        return this.translateY;
    }

    public float getTranslateX()
    {
        return this.translateX;
    }

    public float getSavedTranslateY()
    {
        return this.savedTranslateY;
    }

    public float getSavedTranslateX()
    {
        return this.savedTranslateX;
    }


    /**
     * Set only by the Matrix constructor.
     */
    public Matrix matrix;

    /**
     * Returns the panel preview only in the Scrollable layout, and null in any other.
     */
    private Bitmap getScrollableBitmap() {
        if (inputType == CommentInputType.Scrollable) {
            Bitmap bitmap1=boardView.getPreviewBitmap();
            return bitmap1;
        }else {
            return null;
        }

    }

    /**
     * Produces the final image for the current layout. The Normal layout composites its glyph
     * spans in rows, the board layouts ask their panel or DualScreenView for getBitmap2, and any
     * other type gives null.
     */
    private Bitmap getCombinedBitmap() {

        if (inputType == CommentInputType.Normal) {
            Editable edit = inputView.getEditableText();
            SignImageSpan[] spans = edit.getSpans(0, edit.length(),SignImageSpan.class);

            //spans 排序
            for (int i = 0; i < spans.length; i++) {
                // Swaps a later span in whenever it has a smaller spanIndex, leaving spans in
                // ascending spanIndex order, which is the order drawn below.
                for (int j = i; j < spans.length; j++) {
                    SignImageSpan faceSpan = null;
                    if(spans[j].spanIndex < spans[i].spanIndex){
                        faceSpan = spans[i];
                        spans[i] = spans[j];
                        spans[j] = faceSpan;
                    }

                }
            }
            Paint pAlpha = new Paint(Paint.DITHER_FLAG);
            int top = 0;
            int heightTran = 0;
            int widthTran = 0;
            // Glyphs per row. The constructor replaces non-positive values, so after construction
            // the modulo below has a positive divisor.
            short width =(short) attribute.mass_words_in_single_line;
            Bitmap first = null;
            int h = 0;
            // With no spans the loop never runs and null is returned. For 3 glyphs per row at 50 x
            // 75: glyphs 0 to 2 widen one row to 150 x 75, glyph 3 grows the image to 150 x 150
            // and lands at (0, 75), and glyphs 4 and 5 go to (50, 75) and (100, 75).
            for (int j = 0; j < spans.length; j++) {
                if (first == null) {
                    // 第一位图
                    first = ((BitmapDrawable)spans[j].getDrawable()).getBitmap();
                    if(first == null) {
                        return null;
                    }
                    // h is the first glyph's height, and it is added once for every new row.
                    h = first.getHeight();
                    continue;
                }
                Bitmap second = ((BitmapDrawable)spans[j].getDrawable()).getBitmap();
                // 合并

                if (j%width == 0) {
                    // 换行
                    top = first.getHeight();
                    // Starts a new row: the canvas grows by h, keeps the first row's width, and
                    // the glyph goes at x 0 below everything drawn so far.
                    Bitmap bitmap = Bitmap.createBitmap(first.getWidth(),first.getHeight() + h,Config.ARGB_8888);
                    Canvas cv = new Canvas();
                    cv.setBitmap(bitmap);
                    cv.drawBitmap(first, 0, 0, pAlpha);
                    cv.drawBitmap(second, 0, top + 0, pAlpha);
                    heightTran += h;
                    first = bitmap.copy(Config.ARGB_8888, true);
                    widthTran = second.getWidth();


                } else if( heightTran != 0) {
                    // In later rows the canvas size stays fixed, so these rows are limited to the
                    // width set by the first row; the glyph goes at the running x offset.
                    Bitmap bitmap = first.copy(Config.ARGB_8888, true);

                    Canvas cv = new Canvas();
                    cv.setBitmap(bitmap);
                    cv.drawBitmap(second, widthTran, heightTran, pAlpha);
                    widthTran = second.getWidth() + widthTran;
                    first = bitmap.copy(Config.ARGB_8888, false);
                } else {

                    // While still on the first row, each glyph widens the canvas by its own width.
                    Bitmap bitmap = Bitmap.createBitmap(first.getWidth()+second.getWidth(),first.getHeight(),Config.ARGB_8888);
                    Canvas cv = new Canvas();
                    cv.setBitmap(bitmap);
                    cv.drawBitmap(first, 0, 0, pAlpha);
                    cv.drawBitmap(second, first.getWidth()+0, heightTran, pAlpha);
                    widthTran += second.getWidth();
                    first = bitmap.copy(Config.ARGB_8888, false);
                }

            }
            // Stores the sorted spans, which getFaceSpans returns.
            faceSpans = spans;

            return first;
        }else if (inputType == CommentInputType.Scrollable || inputType == CommentInputType.WhiteBoard) {
            // WhiteBoard and Scrollable both delegate to boardView.
            Bitmap bitmap=boardView.getBitmap2();
            return bitmap;
        } else if( inputType == CommentInputType.TwoScreen){
            Bitmap map = twoScreenView.getBitmap2();
            return map;
        }else{
            return null;
        }
    }

    private SignImageSpan[] getFaceSpans() {
        return faceSpans;
    }

    /**
     * Sets the field to null after release, so a second call does nothing.
     */
    private void releaseDoodle() {
        if (doodleView != null) {
            doodleView.release();
            doodleView = null;
        }
    }

    /**
     * Takes the doodle pad's bitmap, clears the pad, and shrinks the bitmap to fit layoutInfo's
     * box while keeping its aspect ratio; bitmaps already inside the box come back unscaled.
     * Returns null if reading throws, in which case the pad is not cleared, or if there is no
     * bitmap.
     */
    final Bitmap getDoodleBitmap() {
        Checks checks = layoutInfo;
        Bitmap bitmap = null;
        try {
            bitmap = doodleView.getBitmap();
        } catch(Throwable e) {
            return null;
        }
        doodleView.clear();
        if (bitmap != null) {
            Rect src = null;
            Rect dst = null;
            Bitmap resizedBitmap = null;

            float currentWidth = bitmap.getWidth();
            float currentHeight = bitmap.getHeight();

            // Picks the limiting side by comparing aspect ratios. With first 50 and second 75, a
            // 300 x 600 bitmap (0.5 against 0.667) is limited by height and becomes 37 x 75, while
            // a 600 x 300 one is limited by width and becomes 50 x 25.
            if((checks.first * 1f / checks.second) >= (currentWidth * 1f / currentHeight)) {
                // 高度不小于目标高度时, 按目标高度缩放
                if(currentHeight >= checks.second) {
                    float ratio = checks.second * 1f / currentHeight;

                    src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    dst = new Rect(0, 0, (int)(currentWidth * ratio), checks.second);
                    resizedBitmap = Bitmap.createBitmap(dst.width(), dst.height(), Config.ARGB_8888);
                    Canvas canvas = new Canvas(resizedBitmap);

                    canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    // The original is recycled once drawn, so callers only get the resized copy.
                    bitmap.recycle();
                    bitmap = resizedBitmap;
                }

            } else {
                // 宽度不小于目标宽度时, 按目标宽度缩放
                if(currentWidth >= checks.first) {
                    float ratio = checks.first * 1f / currentWidth;

                    src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    dst = new Rect(0, 0, checks.first, (int)(currentHeight * ratio));
                    resizedBitmap = Bitmap.createBitmap(dst.width(), dst.height(), Config.ARGB_8888);
                    Canvas canvas = new Canvas(resizedBitmap);

                    canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    bitmap.recycle();
                    bitmap = resizedBitmap;
                }

            }

            return bitmap;
        }
        return null;
    }

    /**
     * Releases the board panel, dismisses the window and releases the doodle pad. dialog must have
     * been built, since it is dereferenced without a check.
     */
    void dismissDialog() {
        if (boardView != null) {
            boardView.release();
        }
        dialog.dismiss();

        if(doodleView != null) {
            doodleView.release();
            doodleView = null;
        }
    }

    /**
     * Posts a new MSG_REDRAW message to messageHandler instead of drawing directly, so the redraw
     * runs when that handler processes its queue.
     */
    protected final void requestRedraw() {
        Message msg = new Message();
        msg.what = MSG_REDRAW;
        messageHandler.sendMessage(msg);
    }

    /**
     * The next addSmoothPoint reseeds the whole window from its sample, starting a new stroke.
     */
    public void resetInitialized()
    {
        this.initialized = false;
    }
}
