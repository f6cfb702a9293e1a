/*
 * Shows a grid of customer labels and tracks which of them are selected, drawing each label with a
 * checked or unchecked background and text color. setAdapter supplies the label list and the
 * selection mode, and setLableCheckListener must come after it, because that is where the
 * item-click handler is installed. Each click updates the shared selectedLabels list according to
 * radioType, redraws the grid, and reports the clicked label to the listener. The inner adapter
 * reads the same selectedLabels list when it draws each row, so any change to the selection shows
 * on the next refresh.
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
import com.talrolix.misp.asp.ui.sell.customers.SearchCusHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 客户标签 GridView
 * 能分清客户的单选标签和复选标签
 * 高亮方式以背景显示，颜色统一。
 * 回调函数返回当前所点击的标签,如果是单选,最多只接受和返回一个选中标签.
 */
public class SelectCustomerGridView extends SupportSizeGridView {
    private final String TAG = SelectCustomerGridView.class.getSimpleName();

    /**
     * The full list shown in the grid; a click position is used directly as an index into it.
     */
    private List<ProspectLabelContentVO> allLabels;

    /**
     * Labels are matched by label code, not by object identity, so two objects with the same code
     * count as the same label; getSelectedLableList hands out this very instance.
     */
    private List<ProspectLabelContentVO> selectedLabels = new ArrayList<ProspectLabelContentVO>();

    /**
     * "1" selects one label at a time, "2" toggles several, and an empty value only reports
     * clicks; any other value leaves the selection alone but still notifies the listener.
     */
    private String radioType;//请注意,该变量是标签的类型,他决定了这些标签是单选还复选的.

    private Context context;

    private LabelSelectedAdapter adapter;

    private LableCheckListener lableListener;

    /**
     * 标签类型("1" 单选, "2" 复选)
     *
     * @return
     */
    public String getRadioType() {
        return radioType;
    }

    public SelectCustomerGridView(Context context) {
        super(context);
    }

    public SelectCustomerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCustomerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The label list, mode and context are all set here, so this must run before
     * setLableCheckListener, which does nothing while allLabels is null.
     */
    public void setAdapter(Context context, List<ProspectLabelContentVO> allLabels, String radioType) {
        this.allLabels = allLabels;
        this.radioType = radioType;
        this.context = context;
        adapter = new LabelSelectedAdapter(context, allLabels);
        setAdapter(adapter);
    }

    /**
     * 从已选标签中去除特殊标签和空标签，只保留正常标签。
     *
     * @param unNormalLableList 特殊标签
     */
    public void removeUnNormalLables(final List<ProspectLabelContentVO> unNormalLableList) {
        // A null list leaves the selection untouched.
        if (unNormalLableList == null) {
            LogUtil.debug(TAG, "unNormalLableList == null");
            return;
        }

        // Survivors are gathered here first, so the selection is not changed while it is being
        // iterated.
        final List<ProspectLabelContentVO> thisTimeLabelsList = new ArrayList<>();

        // No scheduler is applied, so the whole chain runs on the calling thread and finishes
        // before the clear below.
        Observable.from(selectedLabels)
                .filter(new Func1<ProspectLabelContentVO, Boolean>() {
                    @Override
                    public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                        return prospectLabelContentVO != null;
                    }
                }).filter(new Func1<ProspectLabelContentVO, Boolean>() {
            @Override
            public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                String labelCode = prospectLabelContentVO.getLabelCode();
                String labelDescription = prospectLabelContentVO.getLabelDescription();
                // Both code and description must be non-empty; for example, a label with code ""
                // and description "y" is dropped.
                return (!TextUtils.isEmpty(labelCode) && !TextUtils.isEmpty(labelDescription));
            }
        }).filter(new Func1<ProspectLabelContentVO, Boolean>() {
            @Override
            public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                return !SearchCusHelper.checkunNormalListContainsLabel(prospectLabelContentVO, unNormalLableList);
            }
        }).subscribe(new Action1<ProspectLabelContentVO>() {
            @Override
            public void call(ProspectLabelContentVO prospectLabelContentVO) {
                thisTimeLabelsList.add(prospectLabelContentVO);
            }
        });
        // Clearing and refilling in place keeps the instance returned by getSelectedLableList
        // valid; the grid is not redrawn here.
        selectedLabels.clear();
        selectedLabels.addAll(thisTimeLabelsList);
    }

    /**
     * 将某个cell从已选择的标签中移除
     *
     * @param clickLabel
     */
    public void removeLabeLeAndRefersh(ProspectLabelContentVO clickLabel) {
        // Only a non-null label that is already selected causes a removal and a redraw.
        if (clickLabel != null) {//如果当前的标签已经在已选中的中
            if (checkLabelContains(selectedLabels, clickLabel)) {
                // remove(int) takes the index found by code, which is valid because the contains
                // check came first.
                selectedLabels.remove(getLabelPostion(selectedLabels, clickLabel));//remove掉
                refreshData(allLabels);
            }
        }
    }

    /**
     * 判断当前的标签是否在已点击的标签中
     *
     * @param clickLabel
     * @return
     */
    private boolean checkLabelContains(List<ProspectLabelContentVO> selLabels, ProspectLabelContentVO clickLabel) {
        // A null list counts as containing nothing.
        if (selLabels != null) {
            for (int i = 0; i < selLabels.size(); i++) {
                if (selLabels.get(i).getLabelCode().equals(clickLabel.getLabelCode())) {
                    return true;
                }
            }
        } else {
            LogUtil.debug(TAG, "selLabels == null");
            return false;
        }
        return false;
    }

    /**
     * Returns -1 when no code matches, so callers check checkLabelContains first.
     */
    private int getLabelPostion(List<ProspectLabelContentVO> selLabels, ProspectLabelContentVO clickLabel) {
        int pos = -1;
        if (selLabels != null && selLabels.size() > 0) {
            for (int i = 0; i < selLabels.size(); i++) {
                if (selLabels.get(i).getLabelCode().equals(clickLabel.getLabelCode())) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * 选中回调
     *
     * @param listener
     */
    public void setLableCheckListener(LableCheckListener listener) {
        this.lableListener = listener;
        LogUtil.debug(TAG, "radioType===" + radioType);
        // With no labels yet, no click handler is installed and later clicks do nothing.
        if (allLabels == null) {
            LogUtil.debug(TAG, "allLabels == null");
            return;
        } else {
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // allLabels is read when the click happens, so a later refreshData changes
                    // which label a position refers to.
                    ProspectLabelContentVO clickLabelVO = allLabels.get(position);

                    LogUtil.debug(TAG, "radioType===" + radioType);

                    String isChange = clickLabelVO.getIsChange();

                    // A label whose isChange is "N" ignores the click completely, with no
                    // selection change and no callback; null, empty or any other value is
                    // clickable.
                    if (TextUtils.isEmpty(isChange) || !isChange.equals("N")) {//是N,不可点不设置点击

                        // Without a mode the selection is never changed; the click is only
                        // reported.
                        if (TextUtils.isEmpty(radioType)) {
                            lableListener.getCheckLable(clickLabelVO);//返回当前所点击的对象
                            LogUtil.debug(TAG, "TextUtils.isEmpty(radioType)");
                        } else {
                            // Tapping the selected label clears the selection, and tapping another
                            // replaces it; with [a] selected, tapping a gives [], and tapping b
                            // gives [b].
                            if (radioType.equals("1")) {//单选标签
                                if (selectedLabels != null) {
                                    if (checkLabelContains(selectedLabels, clickLabelVO)) {
                                        selectedLabels.clear();
                                        adapter.refreshData(allLabels);
                                    } else {//清空已选中的,重新设置
                                        selectedLabels.clear();
                                        selectedLabels.add(clickLabelVO);
                                        adapter.refreshData(allLabels);
                                    }
                                } else {
                                    selectedLabels = new ArrayList<ProspectLabelContentVO>();
                                    selectedLabels.add(clickLabelVO);
                                    adapter.refreshData(allLabels);
                                }

                            } else if (radioType.equals("2")) {//多选标签
                                // A tap toggles the label; with [a, b] selected, tapping b removes
                                // index 1 and leaves [a], and tapping c gives [a, b, c].
                                if (selectedLabels != null) {
                                    if (checkLabelContains(selectedLabels, clickLabelVO)) {
                                        selectedLabels.remove(getLabelPostion(selectedLabels, clickLabelVO));
                                        adapter.refreshData(allLabels);
                                    } else {//否则添加至已选
                                        selectedLabels.add(clickLabelVO);
                                        adapter.refreshData(allLabels);//(model)当前点击的从不高亮变到高亮状态，变到高亮状态。
                                    }
                                } else {
                                    selectedLabels = new ArrayList<ProspectLabelContentVO>();
                                    selectedLabels.add(clickLabelVO);
                                    adapter.refreshData(allLabels);//(model)当前点击的从不高亮变到高亮状态，变到高亮状态。
                                }
                            }
                            // Called after the selection is updated, so the listener can read the
                            // new state through getSelectedLableList.
                            lableListener.getCheckLable(clickLabelVO);//返回当前所点击的对象
                        }
                    }
                }
            });
        }
    }

    /**
     * Updates both this view's list and the adapter's, keeping click positions and drawn rows on
     * the same data.
     */
    public void refreshData(List<ProspectLabelContentVO> allLabels) {
        this.allLabels = allLabels;
        if (adapter != null) {
            adapter.refreshData(allLabels);
        }
    }

    /**
     * 已选中的标签
     *
     * @return
     */
    public List<ProspectLabelContentVO> getSelectedLableList() {
        // The live list is returned, so changes a caller makes to it alter the selection and the
        // highlighting.
        return selectedLabels;
    }

    public interface LableCheckListener {
        void getCheckLable(ProspectLabelContentVO checkLabelVO);
    }

    /**
     * Holds its own reference to the label list; the highlight for each row comes from the outer
     * view's selectedLabels.
     */
    @SuppressLint("InflateParams")
    private class LabelSelectedAdapter extends BaseAdapter {

        private List<ProspectLabelContentVO> allLabels;

        private Context context;

        public LabelSelectedAdapter(Context context,
                                    List<ProspectLabelContentVO> allLabels) {
            this.context = context;
            this.allLabels = allLabels;
        }

        /**
         * notifyDataSetChanged makes the grid call getView again, which is how selection changes
         * become visible.
         */
        public void refreshData(List<ProspectLabelContentVO> allLabels) {
            this.allLabels = allLabels;
            notifyDataSetChanged();
        }

        class ViewHolder {
            private TextView labelItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LabelSelectedAdapter.ViewHolder holder;
            // A recycled row reuses its stored holder, so views are looked up only when the row is
            // first inflated.
            if (null == convertView) {
                holder = new LabelSelectedAdapter.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.customer_tag_item, null);
                holder.labelItem = (TextView) convertView
                        .findViewById(R.id.tv_tag);
                convertView.setTag(holder);
            } else {
                holder = (LabelSelectedAdapter.ViewHolder) convertView
                        .getTag();
            }
            // Each row is checked against the current selection by label code; both branches set
            // the same text and differ only in background and color.
            if (checkLabelContains(selectedLabels, allLabels.get(position))) {
                holder.labelItem.setBackgroundResource(R.drawable.shape_tag_checked);
                holder.labelItem.setTextColor(0xFFFC8320);
                holder.labelItem.setText(allLabels.get(position).getLabelDescription());
            } else {
                holder.labelItem.setBackgroundResource(R.drawable.shape_tag_unchecked);
                holder.labelItem.setTextColor(0xFF999999);
                holder.labelItem.setText(allLabels.get(position).getLabelDescription());
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return allLabels != null ? allLabels.get(position) : null;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return allLabels != null ? allLabels.size() : 0;
        }

    }
}
