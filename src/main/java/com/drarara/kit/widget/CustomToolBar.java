/*
 * A toolbar view that inflates a fixed top-bar layout into itself, styles its parts from XML
 * attributes, and shows or hides six of them by a bit mask. Every constructor ends in init, which
 * adds the inflated layout, looks up the children, registers this view as click handler for five
 * of them, then applies the styled attributes and the menu_display mask. Clicks pass through
 * onClick to the one OnMenuClickListener set later. The public setters act on the inner bar and
 * its children, not on this LinearLayout itself.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.kit.R;

public class CustomToolBar extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View contentView;
    LinearLayout lnlTopBar;
    ImageView ivHome;
    TextView tvBack;
    TextView tvTitle;
    TextView tvMyPitch;
    ImageView ivMyPitch;
    ImageView ivMyPitch2;
    /**
     * Default mask: 63 is 1+2+4+8+16+32, every flag bit below, so all six parts show unless
     * menu_display overrides it.
     */
    private int display = 63; //111111

    /**
     * Flag bits for displayMenu, combined with OR: HOME|TITLE = 5 shows only the home icon and the
     * title.
     */
    public final static int HOME = 1;
    public final static int TEXT_BACK = 2;
    public final static int TITLE = 4;
    public final static int TEXT_PITCH = 8;
    public final static int IMAGE_PITCH = 16;
    public final static int IMAGE_PITCH_TWO = 32;


    /**
     * Single receiver for all menu clicks; while it is null, onClick returns at once.
     */
    private OnMenuClickListener mListener;

    /**
     * Callbacks for the clickable parts; the title has no click callback.
     */
    public interface OnMenuClickListener {
        void onHomeClick();

        void onTextPitchClick();

        void onImagePitchClick();

        void onImagePitchTwoClick();

    }

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance.
     */
    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both the home icon and the back text report onHomeClick. Clicks are ignored while no
     * listener is set.
     */
    @Override
    public void onClick(View view) {
        if (mListener == null) return;
        int id = view.getId();
        if (id == R.id.ivHome || id == R.id.tvBack) {
            mListener.onHomeClick();
        } else if (id == R.id.tvMyPitch) {
            mListener.onTextPitchClick();
        } else if (id == R.id.ivMyPitch) {
            mListener.onImagePitchClick();
        } else if (id == R.id.ivMyPitch2) {
            mListener.onImagePitchTwoClick();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so the layout root's own params are not applied; addView
        // below supplies MATCH_PARENT params instead.
        contentView = mInflater.inflate(R.layout.layout_top_bar, null);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(contentView, mParams);
        lnlTopBar = (LinearLayout) contentView.findViewById(R.id.lnlTopBar);
        ivHome = (ImageView) contentView.findViewById(R.id.ivHome);
        tvBack = (TextView) contentView.findViewById(R.id.tvBack);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvMyPitch = (TextView) contentView.findViewById(R.id.tvMyPitch);
        ivMyPitch = (ImageView) contentView.findViewById(R.id.ivMyPitch);
        ivMyPitch2 = (ImageView) contentView.findViewById(R.id.ivMyPitch2);

        ivHome.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvMyPitch.setOnClickListener(this);
        ivMyPitch.setOnClickListener(this);
        ivMyPitch2.setOnClickListener(this);

        // With null attrs, as from the one-argument constructor, each getter below returns its
        // supplied default.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
        // Every color attribute falls back to opaque white (0xFFFFFFFF).
        int backgroundColor = ta.getColor(R.styleable.CustomToolBar_bar_background, 0xFFFFFFFF);

        lnlTopBar.setBackgroundColor(backgroundColor);
        Drawable indicator = ta.getDrawable(R.styleable.CustomToolBar_home_indicator);
        // Only a set drawable replaces the one from the layout; otherwise the layout's image
        // stays.
        if (indicator != null)
            ivHome.setImageDrawable(indicator);
        String title = ta.getString(R.styleable.CustomToolBar_title_text);
        // An unset or empty title keeps whatever text the layout already holds; the back and pitch
        // texts follow the same rule.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        int title_color = ta.getColor(R.styleable.CustomToolBar_title_color, 0xFFFFFFFF);
        tvTitle.setTextColor(title_color);
        String back = ta.getString(R.styleable.CustomToolBar_back_text);
        if (!TextUtils.isEmpty(back))
            tvBack.setText(back);
        int back_color = ta.getColor(R.styleable.CustomToolBar_back_text_color, 0xFFFFFFFF);
        tvBack.setTextColor(back_color);

        String text_pitch = ta.getString(R.styleable.CustomToolBar_text_pitch);
        if (!TextUtils.isEmpty(text_pitch))
            tvMyPitch.setText(text_pitch);
        int text_pitch_color = ta.getColor(R.styleable.CustomToolBar_text_pitch_color, 0xFFFFFFFF);
        tvMyPitch.setTextColor(text_pitch_color);

        Drawable image_pitch = ta.getDrawable(R.styleable.CustomToolBar_image_pitch);
        if (image_pitch != null)
            ivMyPitch.setImageDrawable(image_pitch);

        Drawable image_pitch2 = ta.getDrawable(R.styleable.CustomToolBar_image_pitch_two);
        if (image_pitch2 != null)
            ivMyPitch2.setImageDrawable(image_pitch2);

        // Without menu_display the mask is 63, so every part is shown.
        int menus = ta.getInt(R.styleable.CustomToolBar_menu_display, display);
        displayMenu(menus);

        // Recycled only after every attribute has been read; reading from the array after this
        // point is not allowed.
        ta.recycle();
    }

    /**
     * 设置菜单
     *
     * @param menus
     */
    public void displayMenu(int menus){
        // Each bit is tested on its own and a cleared bit gives GONE, so the part takes no space:
        // menus = 12 (TITLE|TEXT_PITCH) shows the title and the text pitch and hides the other
        // four. Bits above 32 have no effect.
        if ((menus & HOME) > 0) {
            ivHome.setVisibility(View.VISIBLE);
        } else {
            ivHome.setVisibility(View.GONE);
        }
        if ((menus & TEXT_BACK) > 0) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
        if ((menus & TITLE) > 0) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if ((menus & TEXT_PITCH) > 0) {
            tvMyPitch.setVisibility(View.VISIBLE);
        } else {
            tvMyPitch.setVisibility(View.GONE);
        }
        if ((menus & IMAGE_PITCH) > 0) {
            ivMyPitch.setVisibility(View.VISIBLE);
        } else {
            ivMyPitch.setVisibility(View.GONE);
        }
        if ((menus & IMAGE_PITCH_TWO) > 0) {
            ivMyPitch2.setVisibility(View.VISIBLE);
        } else {
            ivMyPitch2.setVisibility(View.GONE);
        }
    }

    /**
     * Redirects the standard setter to the inner bar, so the outer LinearLayout's background is
     * left as it is.
     */
    @Override
    public void setBackgroundColor(int color) {
        lnlTopBar.setBackgroundColor(color);
    }

    /**
     * Like setBackgroundColor, this targets the inner bar rather than this view.
     */
    public void setBackgroundResouce(int resid) {
        lnlTopBar.setBackgroundResource(resid);
    }

    public void setHomeIndicator(int resid) {
        ivHome.setImageResource(resid);
    }

    /**
     * Hiding uses INVISIBLE, which keeps the view's space, unlike displayMenu, which uses GONE.
     */
    public void displayTextBack(boolean isDisplay) {
        if (isDisplay) {
            tvBack.setVisibility(VISIBLE);
        } else {
            tvBack.setVisibility(INVISIBLE);
        }
    }

    public void setBackText(String text) {
        tvBack.setText(text);
    }

    public void setBackText(int resId) {
        tvBack.setText(resId);
    }

    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(SpannableStringBuilder ssb) {
        tvTitle.setText(ssb);
    }

    public void setTextPitch(String text) {
        tvMyPitch.setText(text);
    }

    public void setTextPitch(int resId) {
        tvMyPitch.setText(resId);
    }

    public void setImagePitch(int resId) {
        ivMyPitch.setImageResource(resId);
    }

    /**
     * Same INVISIBLE rule as displayTextBack, so the layout does not shift when the text pitch is
     * hidden.
     */
    public void displayTextPitch(boolean isDisplay) {
        if (isDisplay) {
            tvMyPitch.setVisibility(VISIBLE);
        } else {
            tvMyPitch.setVisibility(INVISIBLE);
        }
    }

    public void displayImagePitch(boolean isDisplay) {
        if (isDisplay) {
            ivMyPitch.setVisibility(VISIBLE);
        } else {
            ivMyPitch.setVisibility(INVISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off all callbacks.
     */
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }
}
