/*
 * Shows pinyin-sorted SortModel customers, with a letter header above the first customer of each
 * group. reFresh or the two-argument constructor sets the list and a parallel pinYinArray built
 * from it. getView decides headers by comparing a row's first pinyin character with the previous
 * row's, through getPosition. getPositionForSection answers group-to-row lookups by a top-down
 * scan of the same array.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.util.PingYinUtil;

import java.util.List;

/****************************************************************************************
 * @see 我的客户适配器
 */
public class CustomerNewAdapter extends BaseAdapter implements SectionIndexer {
    Context mContext;
    private List<SortModel> sortList;
    /**
     * Pinyin strings in row order; must match sortList in length for every index-based lookup
     * here.
     */
    private String[] pinYinArray;

    public CustomerNewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 更新刷新数据
     *
     * @param list
     */
    public void reFresh(List<SortModel> list) {
    	sortList = list;
        // List and pinyin array are swapped together, then the widget is told to redraw.
        pinYinArray = PingYinUtil.sortListToPinYinList(list);
        this.notifyDataSetChanged();
    }

    public CustomerNewAdapter(Context context, List<SortModel> list) {
        this.mContext = context;
        this.sortList = list;
        pinYinArray = PingYinUtil.sortListToPinYinList(list);
    }


    @Override
    public int getCount() {
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return sortList == null ? 0 : sortList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return sortList == null ? 0 : arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.customer_calssifylist_item, null);
            viewHolder.item_customername = (TextView) convertView
                    .findViewById(R.id.item_customername);
            viewHolder.li_shoupinyin = (LinearLayout) convertView
                    .findViewById(R.id.li_shoupinyin);
            viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getPosition yields the row's own index for a group's first row and -1 otherwise, so
        // equality means show the header.
        int section = getPosition(position);
        if (position == section) {
            viewHolder.li_shoupinyin.setVisibility(View.VISIBLE);
            if (position >= 0) {
                // The header shows the stored pinyin string for this row.
                viewHolder.alpha.setText(pinYinArray[position]);
            }
        } else {
            viewHolder.li_shoupinyin.setVisibility(View.GONE);
        }
        // The name is rewritten on every call, so a recycled row never shows the previous
        // customer.
        viewHolder.item_customername.setText(this.sortList.get(position).getRealName());
        return convertView;
    }

    @Override
    public int getSectionForPosition(int i) {
        // 取该位置客户名拼音的首字符编码，作为分组索引返回给调用方。
        int sec = -1;
        if (pinYinArray != null && pinYinArray.length >= i) {
            sec = (int) pinYinArray[i].charAt(0);
        }
        return sec;
    }
    
    /**
     * 若该位置是分组的第一项则返回该位置，否则返回-1
     * @param position
     */
    public int getPosition(int position){
    	// Keys are character codes of first pinyin characters. With keys 66, 66, 67, position 1
    	// matches its neighbour and returns -1, while position 2 differs and returns 2. Position 0
    	// always returns 0.
    	int section = getSectionForPosition(position);
    	int beforesection = 0;
    	if(position>=1){
    		beforesection = getSectionForPosition(position-1);
    	}
    	if(position==0){
    		return position;
    	}
    	if(section==beforesection){
    		return -1;
    	}
    	return position;
    }
    

    @Override
    public int getPositionForSection(int position) {
        //遍历各项拼音，返回首字母（大写）与该分组相同的第一项位置，没有则返回-1。
        for (int i = 0; i < getCount(); i++) {
            String sortStr = pinYinArray[i];
            // Uppercases before comparing, so the section argument should be an uppercase
            // character code, such as 67 for C.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == position) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Static holder cached in each row's tag.
     */
    static class ViewHolder {
        TextView item_customername, alpha;
        LinearLayout li_shoupinyin;
    }
}
