/*
 * Lists the dictionary rows of a MustacheBase in a RecyclerView and tracks which entries are
 * picked. Rows come from getCacheDataList. The selection starts from the given keys:
 * getDataSetByKeys in multi-select mode, otherwise one exact entry. In multi-select mode a click
 * toggles an entry; in single-select mode it replaces the selection and reports it at once through
 * OnRadioDataPickedListener, which the dialog uses to finish. The dialog reads the final set
 * through getSelectDataSet.
 */
package com.drarara.kit.widget.mustache.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.kit.R;
import com.drarara.kit.widget.mustache.MustacheBase;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MustacheDataAdapter
 */
public class MustacheDataAdapter extends RecyclerView.Adapter<MustacheDataAdapter.OptionViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Map.Entry<String, String>> mustacheDataList;
    private MustacheBase mMustacheBase;
    /**
     * Picked entries in pick order. contains and remove rely on Map.Entry equality by key and
     * value, because row entries and preselected entries come from different maps.
     */
    private LinkedHashSet<Map.Entry<String, String>> selectDataSet = new LinkedHashSet<>();
    /**
     * Icon of the row last shown as picked in single-select mode; it is hidden when another row is
     * clicked.
     */
    private ImageView singleSelectedView;
    private boolean isMultiSelect;
    private String selectedKeys;
    public OnRadioDataPickedListener mOnRadioDataPickedListener;

    /**
     * Returns the field itself, so later clicks change the set a caller already holds.
     */
    public Set<Map.Entry<String, String>> getSelectDataSet() {
        return selectDataSet;
    }

    public MustacheDataAdapter(Context context, MustacheBase mustacheBase, boolean isMultiSelect, String selectedKeys) {
        this.mContext = context;
        this.mMustacheBase = mustacheBase;
        this.mustacheDataList = mustacheBase.getCacheDataList();
        this.isMultiSelect = isMultiSelect;
        this.selectedKeys = selectedKeys;

        selectDataSet.clear();
        if (isMultiSelect) {
            selectDataSet.addAll(mustacheBase.getDataSetByKeys(selectedKeys));
        } else {
            // Single-select preselects only an exact key match; a comma-separated string selects
            // nothing here.
            if (mustacheBase.getCacheDataMap().containsKey(selectedKeys))
                selectDataSet.add(mustacheBase.getDataEntryByKey(selectedKeys));
        }

        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root's XML layout params, so full width and wrapped
        // height are set here instead.
        View view = mLayoutInflater.inflate(R.layout.item_mustache_pick_dialog, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        Map.Entry<String, String> data = mustacheDataList.get(position);
        // The holder keeps its bound entry so onClick knows which row was tapped.
        holder.entry = data;
        String title = data.getValue();

        holder.titleView.setText(title);

        if (selectDataSet.contains(data))
            holder.selectedIcon.setVisibility(View.VISIBLE);
        else
            holder.selectedIcon.setVisibility(View.INVISIBLE);

        // 初始化radio默认值
        if (!isMultiSelect && data.getKey().equals(selectedKeys)) {
            // Remembering the icon of the initially picked row lets the first click on another row
            // hide it.
            singleSelectedView = holder.selectedIcon;
        }
    }

    @Override
    public int getItemCount() {
        return mustacheDataList.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView selectedIcon;
        TextView titleView;
        View rootView;
        Map.Entry<String, String> entry;

        OptionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvOption);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ivSelected);
            rootView = itemView.findViewById(R.id.lnlRootView);
            rootView.setOnClickListener(this);
            // Multi-select rows swap the icon for a checkbox image.
            if (isMultiSelect) selectedIcon.setImageResource(R.drawable.ic_checkbook_checked);
        }


        @Override
        public void onClick(View v) {
            // A row with an empty key leaves the selection unchanged in both modes and only
            // reports the current set.
            if (TextUtils.isEmpty(entry.getKey())) {
                if (mOnRadioDataPickedListener != null)
                    mOnRadioDataPickedListener.onRadioDataPicked(selectDataSet);// 空key的选项直接回调当前选择
            } else {
                if (isMultiSelect) {
                    if (selectDataSet.contains(entry)) {
                        selectDataSet.remove(entry);
                        selectedIcon.setVisibility(View.INVISIBLE);
                    } else {
                        selectDataSet.add(entry);
                        selectedIcon.setVisibility(View.VISIBLE);
                    }
                    // Rebinding all rows keeps every icon in line with the set after the toggle.
                    notifyDataSetChanged();
                } else {
                    // Clearing first keeps at most one entry in the set, e.g. clicking B after A
                    // leaves only B.
                    selectDataSet.clear();

                    if (singleSelectedView != null) singleSelectedView.setVisibility(View.INVISIBLE);

                    selectedIcon.setVisibility(View.VISIBLE);
                    singleSelectedView = selectedIcon;
                    //单选
                    selectDataSet.add(entry);

                    if (mOnRadioDataPickedListener != null)
                        mOnRadioDataPickedListener.onRadioDataPicked(selectDataSet);
                }
            }
        }
    }

    public interface OnRadioDataPickedListener {
        /**
         * 单选数据处理
         *
         * @param selectDataSet 已选数据
         */
        void onRadioDataPicked(Set<Map.Entry<String, String>> selectDataSet);
    }
}
