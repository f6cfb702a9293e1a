/*
 * Shows a grid of selectable labels, highlights the selected ones and applies single- or
 * multi-select rules on tap. setAdapter, or its aliases setData and setLableData, stores the full
 * list, the selected list and the mode, then builds the inner adapter. The listener setter
 * installs the tap handler only if data is already set, so setAdapter must come first. A tap
 * changes the selected list in place, pushes both lists to the adapter, then reports the tapped
 * label and the codes of every selected label. Labels are matched by label code, not by object
 * identity.
 */
package com.talrolix.misp.asp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;

import java.util.ArrayList;
import java.util.List;

public class EditTagGridView extends SupportSizeGridView {

    private Context context;
    private List<ProspectLabelContentVO> allLabels; // 所有标签
    private List<ProspectLabelContentVO> selectedLabels; // 已选中标签
    private LabelSelectedAdapter adapter; //适配器
    private String radioType; //多选单选类型
    private LableCheckListener lableListener; //标签选择的监听

    public EditTagGridView(Context context) {
        super(context);
    }

    public EditTagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTagGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Context context, List<ProspectLabelContentVO> allLabels, List<ProspectLabelContentVO> selsectedLabels,
                           String radioType) {
        // The selected list is kept by reference and changed in place by taps and removals, so the
        // caller's own list tracks the current selection.
        this.selectedLabels = selsectedLabels;
        this.allLabels = allLabels;
        this.radioType = radioType;
        this.context = context;
        adapter = new LabelSelectedAdapter(context, allLabels, selsectedLabels);
        this.setAdapter(adapter);
    }

    /**
     * 去掉选中的标签，并刷新列表
     * @param clickLabel
     */
    public void removeLabeLeAndRefersh(ProspectLabelContentVO clickLabel) {
        if (clickLabel != null) {
            //判断是否包含此标签
            if (checkLabelContains(selectedLabels, clickLabel)) {
                // This call passes an int, so the List.remove(int) overload runs and removes by
                // index. The index is found by label code, and the contains check above ensures it
                // is not -1.
                selectedLabels.remove(getLabelPostion(selectedLabels, clickLabel));
                refreshData(allLabels, selectedLabels);
            }
        }
    }

    /**
     * 为界面添加监听
     * @param lableListener
     */
    public void setLableCheckListener(LableCheckListener lableListener) {
        this.lableListener = lableListener;
        // Without data no tap handler is installed. A listener set before setAdapter is stored but
        // never receives taps.
        if (allLabels != null) {
            LogUtil.error(EditTagGridView.class.getName(), "radioType===" + radioType);
            this.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProspectLabelContentVO clickLabelVO = allLabels.get(position);
                    LogUtil.error(EditTagGridView.class.getName(), "radioType===" + radioType);
                    //是否不可点击
                    String isChange = clickLabelVO.getIsChange();
                    // A label whose isChange is exactly "N" ignores taps: nothing changes and no
                    // callback runs. A null, empty or any other value lets the tap through.
                    if (TextUtils.isEmpty(isChange) || !isChange.equals("N")) {
                        if (!TextUtils.isEmpty(radioType)) {
                            // Mode "1" is single select. Tapping the selected label clears the
                            // selection, and tapping any other label replaces it, so at most one
                            // label stays selected.
                            if (radioType.equals("1")) {
                                if (selectedLabels != null) {
                                    if (checkLabelContains(selectedLabels, clickLabelVO)) {
                                        selectedLabels.clear();
                                        adapter.refreshData(allLabels, selectedLabels);
                                    } else {
                                        selectedLabels.clear();
                                        selectedLabels.add(clickLabelVO);
                                        adapter.refreshData(allLabels, selectedLabels);
                                    }
                                } else {

                                    // When no selected list was given, a new one is created here.
                                    // The adapter gets it through refreshData, and from then on it
                                    // is not the caller's list.
                                    selectedLabels = new ArrayList<ProspectLabelContentVO>();
                                    selectedLabels.add(clickLabelVO);
                                    adapter.refreshData(allLabels, selectedLabels);
                                }
                            } else if (radioType.equals("2")) {
                                // Mode "2" toggles. A selected label is removed by its index, and
                                // any other label is appended.
                                if (selectedLabels != null) {
                                    if (checkLabelContains(selectedLabels, clickLabelVO)) {
                                        selectedLabels.remove(getLabelPostion(selectedLabels,
                                                                              clickLabelVO));
                                        adapter.refreshData(allLabels, selectedLabels);
                                    } else {
                                        selectedLabels.add(clickLabelVO);
                                        adapter.refreshData(allLabels, selectedLabels);
                                    }
                                } else {
                                    selectedLabels = new ArrayList<ProspectLabelContentVO>();
                                    selectedLabels.add(clickLabelVO);
                                    adapter.refreshData(allLabels, selectedLabels);
                                }
                            }
                        }
                        //回调点击的标签
                        lableListener.getCheckLable(clickLabelVO);
                        // The callbacks run for every tappable label, even when radioType is
                        // neither "1" nor "2" and nothing changed. The codes reflect the selection
                        // after the change: in mode "2" with A selected, tapping B reports the
                        // codes of A then B.
                        List<String> codes = new ArrayList<String>();
                        if (selectedLabels != null) {
                            for (ProspectLabelContentVO selected : selectedLabels) {
                                codes.add(selected.getLabelCode());
                            }
                        }
                        lableListener.onCheckChange(codes);
                    }
                }
            });
        }
    }

    /**
     * Returns true when any element has the same label code as clickLabel, and false for a null or
     * empty list. The adapter also calls this to choose each cell's look.
     */
    private boolean checkLabelContains(List<ProspectLabelContentVO> selLabels, ProspectLabelContentVO clickLabel) {
        boolean flag = false;
        if (selLabels != null) {
            if (selLabels != null && selLabels.size() > 0) {
                for (int index = 0; index < selLabels.size(); index++) {
                    if (selLabels.get(index).getLabelCode().equals(clickLabel.getLabelCode())) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Returns the index of the first element with the same label code, or -1 when there is none or
     * the list is null or empty.
     */
    private int getLabelPostion(List<ProspectLabelContentVO> selLabels, ProspectLabelContentVO clickLabel) {
        int postion = -1;
        if (selLabels != null && selLabels.size() > 0) {
            for (int index = 0; index < selLabels.size(); index++) {
                if (selLabels.get(index).getLabelCode().equals(clickLabel.getLabelCode())) {
                    postion = index;
                    break;
                }
            }
        }
        return postion;
    }


    /**
     * Replaces both lists in the view, and in the adapter too once it exists, so the grid redraws.
     * Before setAdapter only the fields change.
     */
    public void refreshData(List<ProspectLabelContentVO> allLabels, List<ProspectLabelContentVO> selectedLabels) {
        this.selectedLabels = selectedLabels;
        this.allLabels = allLabels;
        if (adapter != null) {
            adapter.refreshData(allLabels, selectedLabels);
        }
    }
    public List<ProspectLabelContentVO> getSelectedLableList(){
        return  selectedLabels;
    }

    public void setData(Context context, List<ProspectLabelContentVO> allLabels, List<ProspectLabelContentVO> selsectedLabels,
                        String radioType) {
        setAdapter(context, allLabels, selsectedLabels, radioType);
    }

    /**
     * Wraps the other listener type: each tap is forwarded only as OnCheck with this view, and
     * onCheckChange keeps its empty default.
     */
    public void setLableCheckListener(final Lable.LabelCheckListener checkListener) {
        setLableCheckListener(new LableCheckListener() {
            @Override
            public void getCheckLable(ProspectLabelContentVO label) {
                checkListener.OnCheck(EditTagGridView.this);
            }
        });
    }

    /** 同 setAdapter */
    public void setLableData(Context context, List<ProspectLabelContentVO> allLabels, List<ProspectLabelContentVO> selsectedLabels,
                             String radioType) {
        setAdapter(context, allLabels, selsectedLabels, radioType);
    }

    /** 同 removeLabeLeAndRefersh */
    public void unselectLable(ProspectLabelContentVO clickLabel) {
        removeLabeLeAndRefersh(clickLabel);
    }

    /** 单选时选中的标签，未选时为 null */
    public Object getLabelDatas() {
        // Returns the first selected label in either mode. In multi-select this is the earliest
        // one still selected, not the whole selection.
        return selectedLabels != null && selectedLabels.size() > 0 ? selectedLabels.get(0) : null;
    }
    @SuppressLint("InflateParams")
    private class LabelSelectedAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own references to both lists, so a new list object reaches it only
         * through refreshData.
         */
        private List<ProspectLabelContentVO> selectedLabels;
        private List<ProspectLabelContentVO> allLabels;
        private Context context;

        class ViewHolder {
            private TextView labelItem;
        }

        public LabelSelectedAdapter(Context context, List<ProspectLabelContentVO> allLabels,
                                    List<ProspectLabelContentVO> selectedLabels) {
            this.selectedLabels = selectedLabels;
            this.context = context;
            this.allLabels = allLabels;
        }

        public void refreshData(List<ProspectLabelContentVO> allLabels,
                                List<ProspectLabelContentVO> selectedLabels) {
            this.allLabels = allLabels;
            this.selectedLabels = selectedLabels;
            this.notifyDataSetChanged();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.customer_tag_item, null);
                holder.labelItem = (TextView) convertView.findViewById(R.id.tv_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // checkLabelContains is the outer view's method. A cell counts as selected when any
            // selected entry has its code, and the two states differ only in background and text
            // color.
            if (checkLabelContains(selectedLabels, allLabels.get(position))) {

                holder.labelItem.setBackgroundResource(R.drawable.shape_tag_checked);
                holder.labelItem.setTextColor(0xFFFC8320);
                holder.labelItem.setText(allLabels.get(position).getLabelDescription());
            } else {
                holder.labelItem.setBackgroundResource(R.drawable.shape_tag_unchecked);
                holder.labelItem.setTextColor(0xff999999);
                holder.labelItem.setText(allLabels.get(position).getLabelDescription());
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return allLabels.get(position);
        }

        @Override
        public int getCount() {
            return allLabels.size();
        }
    }

    /** 点选标签后回调；使用者实现其一 */
    public interface LableCheckListener {
        default void getCheckLable(ProspectLabelContentVO label) {
        }

        /** 选择改变后，已选标签的代码 */
        default void onCheckChange(List<String> lables) {
        }
    }
}
