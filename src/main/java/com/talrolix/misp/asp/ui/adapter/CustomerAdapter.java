/*
 * Shows the customer list sorted by pinyin, with a letter header above the first customer of each
 * letter. Data arrives through either constructor or reFresh. Each builds pinYinArray from the
 * same list with PingYinUtil, so rows and pinyin strings line up by index. getView picks header
 * rows by pairing getSectionForPosition with getPositionForSection, which scans the array from the
 * top on every call.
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
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.util.PingYinUtil;

import java.util.List;

/****************************************************************************************
 * @see 我的客户适配器
 */
public class CustomerAdapter extends BaseAdapter implements SectionIndexer {
    Context mContext;
    List<CustomerVO> customerList;
    /**
     * One pinyin string per customer in list order; its first character is the row's group key.
     */
    private String[] pinYinArray;

    public CustomerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 更新刷新数据
     *
     * @param list
     */
    public void reFresh(List<CustomerVO> list) {
        this.customerList = list;
        // Rebuilt together with the list so indexes stay aligned.
        pinYinArray = PingYinUtil.voListToPinYinList(list);
        this.notifyDataSetChanged();
    }

    public CustomerAdapter(Context context, List<CustomerVO> customerListVO) {
        this.mContext = context;
        this.customerList = customerListVO;
        pinYinArray = PingYinUtil.voListToPinYinList(customerListVO);
    }


    @Override
    public int getCount() {
        return customerList == null ? 0 : customerList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return customerList == null ? 0 : customerList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return customerList == null ? 0 : arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reads the customer before inflating; the list is non-null here because getCount is zero
        // otherwise.
        CustomerVO customerVO = customerList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_mycustomer_list, null);
            viewHolder.item_customername = (TextView) convertView
                    .findViewById(R.id.item_customername);
            viewHolder.li_shoupinyin = (LinearLayout) convertView
                    .findViewById(R.id.li_shoupinyin);
            viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (customerVO.getRealName() != null) {
            viewHolder.item_customername.setText(customerVO.getRealName());
        }

        // The row's own key is looked up again as the first row with that key. With pinyin AN, BAI
        // and BO, row 1 is the first B row and shows a header, while row 2 maps back to row 1 and
        // hides it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {

            viewHolder.li_shoupinyin.setVisibility(View.VISIBLE);
            if (position >= 0) {
                // The header shows this row's stored pinyin string.
                viewHolder.alpha.setText(pinYinArray[position]);
            }
        } else {
            viewHolder.li_shoupinyin.setVisibility(View.GONE);
        }

        viewHolder.item_customername.setText(customerList.get(position).getRealName());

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

    @Override
    public int getPositionForSection(int position) {
        //遍历各项拼音，返回首字母（大写）与该分组相同的第一项位置，没有则返回-1。
        for (int i = 0; i < getCount(); i++) {
            // The scan relies on pinYinArray having at least getCount entries, which holds when
            // both were set from the same list.
            String sortStr = pinYinArray[i];
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == position) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the first non-space character, uppercased, and returns it when it is A to Z; anything
     * else, such as a digit or a Chinese character, yields "#". An input of " li" gives "L".
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Caches one row's views in its tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView item_customername, alpha;
        LinearLayout li_shoupinyin;

    }


}
