/*
 * Shows pinyin-sorted customers, with a letter header above the first customer of each group and
 * up to three optional label badges. reFresh stores the list and builds a parallel pinYinArray
 * from it with PingYinUtil. getView, getSectionForPosition, getPosition and getPositionForSection
 * all index that array by row, so both must stay the same length and reFresh must run before rows
 * are drawn. isShow, fixed at construction, decides whether labels are read at all.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartSortModel;
import com.talrolix.misp.asp.util.PingYinUtil;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CusGoodStartAdapter extends BaseAdapter implements SectionIndexer {
    Context mContext;
    private List<GoodStartSortModel> sortList;
    /**
     * One pinyin string per row in sortList order; the first character of each acts as that row's
     * group key.
     */
    private String[] pinYinArray;
    private boolean isShow = false;//是否显示标签
    public CusGoodStartAdapter(Context context,boolean isShow) {
        this.isShow=isShow;
        this.mContext = context;
    }

    /**
     * 更新刷新数据
     *
     * @param list
     */
    public void reFresh(List<GoodStartSortModel> list) {
        sortList = list;
        // Rebuilt together with the list so every row index matches its pinyin string.
        pinYinArray = PingYinUtil.sortListToPinYinList(sortList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int i) {
        return sortList == null ? 0 : sortList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return sortList == null ? 0 : i;
    }

    @SuppressLint({"InlinedApi", "InflateParams"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cusgoodstart_calssify_item, null);
            viewHolder = new ViewHolder();
            viewHolder.item_customername = (TextView) view.findViewById(R.id.item_customername);
            viewHolder.money = (TextView) view.findViewById(R.id.money);
            viewHolder.sickness = (TextView) view.findViewById(R.id.sickness);
            viewHolder.lightLove = (TextView) view.findViewById(R.id.lightLove);
            viewHolder.li_shoupinyin = (LinearLayout) view.findViewById(R.id.li_shoupinyin);
            viewHolder.alpha = (TextView) view.findViewById(R.id.alpha);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getPosition returns i only when row i starts a new group, otherwise -1, so this equality
        // picks header rows; with keys A, A, B, rows 0 and 2 show headers and row 1 does not.
        int section = getPosition(i);
        if (i == section) {
            viewHolder.li_shoupinyin.setVisibility(View.VISIBLE);
            if (i >= 0) {
                // The header text is pinYinArray[i] as stored for this row.
                viewHolder.alpha.setText(pinYinArray[i]);
            }
        } else {
            viewHolder.li_shoupinyin.setVisibility(View.GONE);
        }
        List<CustomerLabelPo> labelPoList=sortList.get(i).getLabelList();
        // When labels are hidden or absent, the label views are hidden on the recycled row.
        viewHolder.money.setVisibility(View.GONE);
        viewHolder.lightLove.setVisibility(View.GONE);
        viewHolder.sickness.setVisibility(View.GONE);
        // Labels are read only when the adapter was built with isShow true and the customer has at
        // least one label.
        if(isShow&&labelPoList!=null&&labelPoList.size()>0){
            // Keying by label code collapses duplicate codes, so each badge is filled once; map
            // order does not matter because each code drives its own view.
            Map<String,String> labelMap=new WeakHashMap<String,String>();
            String labelCode="";
            for(int li=0;li<labelPoList.size();li++){
                labelCode=labelPoList.get(li).getLabelCode();
                if(!TextUtils.isEmpty(labelCode))
                {
                    // Codes 071, 072 and 073 each map to a fixed label text; any other or empty
                    // code is ignored.
                    if (labelCode.equals("071")) {
                        labelMap.put(labelCode,"承诺函");
                    }else if(labelCode.equals("072")){
                        labelMap.put(labelCode,"vip");
                    }else if(labelCode.equals("073")){
                        labelMap.put(labelCode,"易转化");
                    }
                }
            }
            viewHolder.money.setVisibility(View.GONE);
            viewHolder.lightLove.setVisibility(View.GONE);
            viewHolder.sickness.setVisibility(View.GONE);
            if(labelMap!=null){
                for (Map.Entry<String, String> entry : labelMap.entrySet()) {
                    String key=entry.getKey();
                    String value=entry.getValue();
                    // 071 fills the money view, 072 the sickness view and 073 the lightLove view,
                    // each with its own background drawable.
                    if(key.equals("071"))
                    {
                        viewHolder.money.setVisibility(View.VISIBLE);
                        viewHolder.money.setText(value);
                        viewHolder.money.setBackgroundResource(R.drawable.shape_label_lightred);
                    }else if(key.equals("072")){
                        viewHolder.sickness.setVisibility(View.VISIBLE);
                        viewHolder.sickness.setText(value);
                        viewHolder.sickness.setBackgroundResource(R.drawable.shape_label_orange);
                    }else if(key.equals("073")){
                        viewHolder.lightLove.setVisibility(View.VISIBLE);
                        viewHolder.lightLove.setText(value);
                        viewHolder.lightLove.setBackgroundResource(R.drawable.shape_label_red);
                    }
                }
                labelMap.clear();
            }
        }
        // The name is set on every call, so recycled rows always show the current customer.
        viewHolder.item_customername.setText(this.sortList.get(i).getRealName());
        return view;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns the character code of the row's first pinyin character, so a group starting with
        // A gives 65, not a 0-based section index; it is -1 when no array exists yet.
        int sec=-1;
        if(pinYinArray!=null&&pinYinArray.length>=i){
            sec=pinYinArray[i].charAt(0);
        }
        return sec;
    }

    /**
     * 若该位置是分组的第一项则返回该位置，否则返回-1
     */
    public int getPosition(int position) {
        // A row starts a group when its key differs from the previous row's. With keys 65, 65, 66,
        // position 1 gives -1 and position 2 gives 2; position 0 always counts as a header.
        int section = getSectionForPosition(position);
        int beforesection = 0;
        if (position >= 1) {
            beforesection = getSectionForPosition(position - 1);
        }
        if (position == 0) {
            position = 0;
        } else if (section == beforesection) {
            position = -1;
        }
        return position;
    }
    @Override
    public int getPositionForSection(int sectionIndex) {
        int size=0;
        if(this.pinYinArray!=null&&this.getCount()>size){
            size=this.getCount();
            for (int i=0;i<size;i++) {
                String sortStr = this.pinYinArray[i];
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are provided; callers use only the position and section lookups.
        return null;
    }

    /**
     * Caches one row's views in the tag; static so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView item_customername, alpha,lightLove,money,sickness;
        LinearLayout li_shoupinyin;
    }
}
