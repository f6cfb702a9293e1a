/*
 * Builds a signing panel. The public constructor fills in defaults on the caller's attribute and
 * checks. setupViews then scales the design sizes, creates a sign view chosen by the input type,
 * and lays a right-hand column with up and down scroll buttons over it. The sign view sits in a
 * package-visible field that the shared ScrollButtonTouchListener reads to scroll, and every
 * public operation after construction is forwarded to that view.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DipAdjustable;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureApi;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

public abstract class BaseSignPanel extends FrameLayout implements SignatureApi,DipAdjustable{
    /**
     * Design sizes in unscaled units; adjustViewDip replaces height and width with device pixels,
     * capped by the supplied layout params.
     */
    private int height = 640;
    private int width = 1225;
    private int panelWidth = 100;
    /**
     * Copies the unscaled 640 when the field is initialized, so adjustViewDip scales it on its own
     * and never caps it by the layout params.
     */
    private int panelHeight = height;
    /**
     * Used as a raw minimum size for both scroll buttons; adjustViewDip does not scale it.
     */
    private int buttonSize = 55;


    private RelativeLayout contentLayout;//右边操作按钮
    private ViewGroup.LayoutParams layoutParams;
    private CommentInputType inputType = CommentInputType.Scrollable;
    /**
     * Package-visible so ScrollButtonTouchListener can call scrollUp and scrollDown on it;
     * setupViews assigns it according to inputType.
     */
    cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureViewApi signView;

    private final Context context;
    private final ConfigManager config;
    private SignatureApi.Checks settings;
    private SignDialogAttribute attribute;

    /**
     * Does not call setupViews, so signView, settings and attribute stay null on this path.
     */
    private BaseSignPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.config = ConfigManager.getInstance(context);
        this.context = context;
    }

    /**
     * attribute and checks are dereferenced unchecked, so neither may be null, and both objects
     * are changed in place; a null inputType keeps the Scrollable default.
     */
    public BaseSignPanel(CommentInputType inputType, Context context, ViewGroup.LayoutParams layoutParams, ConfigManager config, SignDialogAttribute attribute,SignatureApi.Checks checks) {
        super(context);
        this.config = config;
        this.context = context;
        if( inputType != null){
            this.inputType = inputType;
        }

        // Gives renderBitmap a non-null commitment by filling 40 bytes with 0x20 and decoding them
        // with the platform default charset.
        if(attribute.commitment == null) {
            byte[] cmmitemntEmpty = new byte[40];
            for (int i = 0; i < 40; i++) {
                cmmitemntEmpty[i] = 0x20;
            }
            attribute.commitment = new String(cmmitemntEmpty);
        }

        // Keeps third within 1..99: for example 0 or 150 becomes 25, while 50 is kept.
        if (checks.third <= 0 || checks.third > 99) {
            checks.third = 25;
        }
        this.settings = checks;
        this.attribute = attribute;
        setupViews(layoutParams, attribute);
    }

    private void setupViews(ViewGroup.LayoutParams layoutParams, SignDialogAttribute attribute) {
        ConfigManager config = this.config;
        Context context = this.context;
        // Must be stored before adjustViewDip, which reads it to cap the sizes.
        this.layoutParams = layoutParams;
        this.adjustViewDip();
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Only these two input types create a view; for any other value signView stays null and
        // the getSignWidth call below throws NullPointerException.
        switch(this.inputType) {
            case Scrollable:
                this.signView = new ScrollableSignView(this, context, new ViewGroup.LayoutParams(this.width, this.height), config, this.panelWidth, attribute);
                break;
            case WhiteBoard:
                this.signView = new SignatureScrollView(context, new ViewGroup.LayoutParams(this.width, this.height), config, this.panelWidth, attribute, settings);
                break;
            default:
                break;
        }

        RelativeLayout signPanelView = new RelativeLayout(context);
        // The button column sits on the right edge over the signing view.
        signPanelView.setLayoutParams(new RelativeLayout.LayoutParams(this.signView.getSignWidth(), this.height));
        signPanelView.setGravity(Gravity.RIGHT);
        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.panelWidth, this.panelHeight));
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setPadding(config.getFitPxSize(9), 0, 0, 0);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        linearLayout2.setGravity(Gravity.CENTER);
        // The scroll-up group is pinned to the top of the column and the scroll-down group to the
        // bottom, each padded by a fitted 15 on its outer side.
        linearLayout.setPadding(0, config.getFitPxSize(15), 0, 0);
        ((RelativeLayout.LayoutParams)linearLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        linearLayout2.setPadding(0, 0, 0, config.getFitPxSize(15));
        ((RelativeLayout.LayoutParams)linearLayout2.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageButton imageButton = new ImageButton(context);
        ImageButton imageButton2 = new ImageButton(context);
        TextView textView = new TextView(context);
        TextView textView2 = new TextView(context);
        imageButton.setBackgroundDrawable(config.getScrollUp());
        imageButton2.setBackgroundDrawable(config.getScrollDown());
        imageButton.setLayoutParams(linearLayoutParams);
        imageButton2.setLayoutParams(linearLayoutParams);
        imageButton.setMinimumWidth(this.buttonSize);
        imageButton.setMinimumHeight(this.buttonSize);
        imageButton2.setMinimumWidth(this.buttonSize);
        imageButton2.setMinimumHeight(this.buttonSize);
        textView.setPadding(0, 0, 0, config.getFitPxSize(7));
        textView2.setPadding(0, config.getFitPxSize(7), 0, 0);
        textView.setTextSize(config.pixelToDp(15));
        textView2.setTextSize(config.pixelToDp(15));
        textView.setTextColor(-370478599);
        textView2.setTextColor(-370478599);
        textView.setText("上一页");
        textView.setTextSize(config.getFitPxSize(8));
        textView2.setText("下一页");
        textView2.setTextSize(config.getFitPxSize(8));
        textView.setLayoutParams(linearLayoutParams);
        textView2.setLayoutParams(linearLayoutParams);
        // One listener serves both buttons and tells them apart by comparing the touched view with
        // each button.
        ScrollButtonTouchListener scrollButtonTouchListener = new ScrollButtonTouchListener(this, imageButton, config, imageButton2);
        imageButton.setOnTouchListener(scrollButtonTouchListener);
        imageButton2.setOnTouchListener(scrollButtonTouchListener);
        // The label sits above the up button at the top, and below the down button at the bottom.
        linearLayout.addView(textView);
        linearLayout.addView(imageButton);
        linearLayout2.addView(imageButton2);
        linearLayout2.addView(textView2);
        this.contentLayout.addView(linearLayout);
        this.contentLayout.addView(linearLayout2);
        signPanelView.addView(this.contentLayout);
        // signView is added first, so the button column added after it draws on top in this
        // FrameLayout; the cast requires every sign view type to be a View.
        this.addView((View)this.signView);
        this.addView(signPanelView);
    }

    public abstract void release2();

    @Override
    public void adjustViewDip() {
        ConfigManager config = this.config;
        ViewGroup.LayoutParams layoutParams = this.layoutParams;
        // Each call rescales the current field values, so a second call would scale them again;
        // setupViews calls it once, before any view is sized. Example: if getFitPxSize(640)
        // returned 960 and the given height were 800, height would end at 800.
        this.height = config.getFitPxSize(this.height);
        this.width = config.getFitPxSize(this.width);
        if(layoutParams != null) {
            if(this.height > layoutParams.height) {
                this.height = layoutParams.height;
            }

            if(this.width > layoutParams.width) {
                this.width = layoutParams.width;
            }
        }
        this.panelWidth = config.getFitPxSize(this.panelWidth);
        this.panelHeight = config.getFitPxSize(this.panelHeight);
    }
    //-----------------------------------------------------------------------------------------------------
    @Override
    public final boolean isEmpty() {
        // This and the methods below forward to signView; an instance made through the
        // two-argument constructor has no sign view, so these calls would throw
        // NullPointerException there.
        return this.signView.isDrawn();
    }

    @Override
     public final Bitmap getBitmap2() {
        // third is already within 1..99 and commitment is non-null, both ensured by the
        // constructor.
        return this.signView.renderBitmap(this.settings.first, this.settings.second, this.settings.third, this.attribute.commitment);
    }

    @Override
    public final void save() {
        this.signView.clear();
    }

    @Override
    public void destroy() {
        this.signView.destroy();
    }

    @Override
    public final void clear () {
        this.signView.usePen();
    }

    @Override
    public final void release () {
        this.signView.useEraser();
    }

    public final boolean canScroll() {
        return this.signView.canScroll();
    }

    public final Bitmap getPreviewBitmap() {
        return this.signView.getSignBitmap();
    }

    public final void redo () {
        this.signView.reset();
    }

}
