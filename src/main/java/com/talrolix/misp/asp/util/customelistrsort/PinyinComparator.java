package com.talrolix.misp.asp.util.customelistrsort;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.util.PingYinUtil;

import java.util.Comparator;

/**
 * 根据ASCII码的顺序对汉字和字母进行排序 这里要把#排到最后
 */
public class PinyinComparator implements Comparator<CustomerVO> {

    @Override
    public int compare(CustomerVO o1, CustomerVO o2) {
        // Keys are recomputed on every comparison, so one sort converts and logs each name many
        // times.
        String customer_o1 = toPinYing(o1);
        String customer_o2 = toPinYing(o2);
        // Names whose pinyin does not start with A-Z map to "#", and "#" always sorts after every
        // letter; if both are "#", they compare as equal.
        if (customer_o2.equals("#")) {
            return customer_o1.equals("#") ? 0 : -1;
        } else if (customer_o1.equals("#")) {
            return 1;
        } else if (customer_o1 != null && customer_o2 != null) {
            return customer_o1.compareTo(customer_o2);
        } else {
            return 0;
        }
    }

    public String toPinYing(CustomerVO cm) {
        LogUtil.debug("PinyinComparator.this", "客户姓名数据进入比较器"+cm.getRealName());
        String pinyin=PingYinUtil.getPingYin(cm.getRealName());
        // Only the first pinyin letter is compared, so customers sharing an initial compare as
        // equal; an empty pinyin string maps to "#".
        String sortString=pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
        if (sortString != null) {
            if (sortString.matches("[A-Z]")) {
                return sortString.toUpperCase();
            } else {
                return "#";
            }
        } else {
            return "#";
        }
    }

}
