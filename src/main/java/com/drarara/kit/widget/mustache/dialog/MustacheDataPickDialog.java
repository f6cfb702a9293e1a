/*
 * Presents a MustacheBase dictionary as a pick list in a DialogFragment and reports the result to
 * an OnMustacheDataPickedListener. getInstance stores the data, title, mode flag and preselected
 * keys in the arguments; onViewCreated reads them, sizes the container and wires a
 * MustacheDataAdapter. Single-select finishes on a row click and multi-select on the done button.
 * Both go through onDataPicked, which joins the picked keys and names for the listener;
 * clearSelected then dismisses and calls back(). The toolbar home button goes straight to
 * clearSelected.
 */
package com.drarara.kit.widget.mustache.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarara.kit.R;
import com.drarara.kit.util.DensityUtil;
import com.drarara.kit.widget.CustomToolBar;
import com.drarara.kit.widget.mustache.MustacheBase;
import com.drarara.kit.widget.mustache.adapter.MustacheDataAdapter;
import com.drarara.kit.widget.mustache.listener.OnMustacheDataPickedListener;

import java.util.Map;
import java.util.Set;

/**
 * 胡须数据选择对话框
 */
public class MustacheDataPickDialog extends DialogFragment implements View.OnClickListener, CustomToolBar.OnMenuClickListener {
    /**
     * 传递的key
     */
    public static final String ARG_MUSTACHE_DATA = "arg_mustache_data";
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_IS_MULTI_SELECT = "arg_is_multi_select";
    public static final String ARG_SELECTED_KEYS = "arg_selected_keys";
    private Context mContext;
    private MustacheBase mMustacheBase;
    private MustacheDataAdapter mMustacheDataAdapter;
    RecyclerView rvDataList;
    CustomToolBar mCustomToolBar;
    Button btnDone;
    private String title;
    private boolean isMultiSelect = false;
    private String selectedKeys;
    LinearLayout mContainerView;

    /**
     * 是否允许在没有选择时完成
     */
    public boolean isCancelable = true;
    /**
     * Set by the caller after getInstance, not kept in the arguments. When null, picks and back
     * presses are not reported.
     */
    public OnMustacheDataPickedListener mOnMustacheDataPickedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Multi-select needs the done button to finish, so a touch outside does not cancel it.
        if (getArguments() != null && getArguments().getBoolean(ARG_IS_MULTI_SELECT))
            getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_mustache_choose, container);

        mContainerView = (LinearLayout) view.findViewById(R.id.mContainerView);
        mCustomToolBar = (CustomToolBar) view.findViewById(R.id.mCustomToolBar);
        rvDataList = (RecyclerView) view.findViewById(R.id.rvDataList);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Arguments are read here, after onCreateView, so the setCanceledOnTouchOutside check
            // above reads the multi-select flag from the arguments directly.
            mMustacheBase = (MustacheBase) getArguments().getSerializable(ARG_MUSTACHE_DATA);
            title = getArguments().getString(ARG_TITLE);
            isMultiSelect = getArguments().getBoolean(ARG_IS_MULTI_SELECT);
            selectedKeys = getArguments().getString(ARG_SELECTED_KEYS);
        }

        mCustomToolBar.setOnMenuClickListener(this);
        mCustomToolBar.setTitle(title);
        // Single-select has no done button; a row click finishes through the adapter listener set
        // below.
        if (!isMultiSelect) {
            //非多选的情况隐藏“确定”按钮
            btnDone.setVisibility(View.GONE);

            //去掉容器的内边距
            mContainerView.setPadding(0, 0, 0, 0);

            FrameLayout.LayoutParams params;

            // At five or more rows the list gets a fixed 345dp height. With fewer rows it keeps
            // its current layout params, which must be FrameLayout params for the cast to hold.
            if (mMustacheBase.getCacheDataList().size() >= 5) //选项达到5个时固定弹窗高度
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 345.0F));
            else
                params = (FrameLayout.LayoutParams) mContainerView.getLayoutParams();

            // setMargins takes pixels, so this bottom margin is 50px.
            params.setMargins(0, 0, 0, 50);
            mContainerView.setLayoutParams(params);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        rvDataList.setLayoutManager(linearLayoutManager);
        mMustacheDataAdapter = new MustacheDataAdapter(mContext, mMustacheBase, isMultiSelect, selectedKeys);
        mMustacheDataAdapter.mOnRadioDataPickedListener = new MustacheDataAdapter.OnRadioDataPickedListener() {
            @Override
            public void onRadioDataPicked(Set<Map.Entry<String, String>> selectDataSet) {
                // An empty set closes the dialog without reporting anything to the listener.
                if (selectDataSet != null && selectDataSet.size() > 0)
                    onDataPicked();
                else
                    dismiss();//没有值时不用回调，弹窗消失
            }
        };
        rvDataList.setAdapter(mMustacheDataAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Full width and content height, centred on screen.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dialog != null) {
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * The data object travels through putSerializable, which is why MustacheBase is Serializable.
     * isCancelable and the listener are set on the returned instance.
     */
    public static MustacheDataPickDialog getInstance(MustacheBase mustacheBase, String title, boolean isMultiSelect, String selectedKeys) {
        MustacheDataPickDialog dialogFragment = new MustacheDataPickDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MUSTACHE_DATA, mustacheBase);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_IS_MULTI_SELECT, isMultiSelect);
        args.putString(ARG_SELECTED_KEYS, selectedKeys);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDone) {
            onDataPicked();
        }
    }

    private void clearSelected() {
        dismiss();
        if (mOnMustacheDataPickedListener != null)
            mOnMustacheDataPickedListener.back();
    }

    /**
     * 选择数据完成处理 包括单选和多选(多选有确定按钮，单选没有）
     */
    private void onDataPicked() {
        Set<Map.Entry<String, String>> selectDataSet = mMustacheDataAdapter.getSelectDataSet();
        // With isCancelable false, an empty selection leaves the dialog open.
        if (!isCancelable && (selectDataSet == null || selectDataSet.size() == 0)) {
            return;
        }
        // Keys are joined with "," and names with ", ", e.g. entries 1→A and 4→C give key "1,4"
        // and name "A, C". This is the same form that getData splits and joins.
        String key = "";
        String name = "";
        for (Map.Entry<String, String> entry :
                selectDataSet) {
            key += entry.getKey() + ",";
            name += entry.getValue() + ", ";
        }

        if (key.endsWith(",")) {
            key = key.substring(0, key.length() - 1);
        }

        if (name.endsWith(", ")) {
            name = name.substring(0, name.length() - 2);
        }

        // In multi-select an empty result never finishes, whatever isCancelable says. In
        // single-select an empty set still reports an empty key and name.
        if (isMultiSelect && TextUtils.isEmpty(name)){
            return;
        }

        dismiss();

        // The listener gets the adapter's live set. clearSelected then dismisses again and also
        // calls back(), so each completed pick reports both.
        if (mOnMustacheDataPickedListener != null)
            mOnMustacheDataPickedListener.onMustacheDataPicked(selectDataSet, key, name);

        clearSelected();
    }

    @Override
    public void onHomeClick() {
        // Home closes without a pick result and reports only back().
        clearSelected();
    }

    @Override
    public void onTextPitchClick() {

    }

    @Override
    public void onImagePitchClick() {

    }

    @Override
    public void onImagePitchTwoClick() {

    }

}
