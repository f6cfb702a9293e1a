/*
 * Checks by label code whether a label appears in a list. Entries that are null, or that have an
 * empty code or description, never count as a match.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.text.TextUtils;

import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchCusHelper {
    /**
     * Scratch list shared by every call. Each call clears it first, and only its size after
     * filtering decides the result.
     */
    private static List<ProspectLabelContentVO> checkContainsLableList;

    /**
     * 检查unNormalLableList 中是否包含prospectLabelContentVO 这个标签
     *
     * @return 包含则返回true
     */
    public static boolean checkunNormalListContainsLabel(ProspectLabelContentVO prospectLabelContentVO,
                                                         List<ProspectLabelContentVO> unNormalLableList) {
        // The probe label must be non-null and have a non-null code, because the code is
        // dereferenced in the filter.
        final String labelCodeMethod = prospectLabelContentVO.getLabelCode();
        if (null == checkContainsLableList) {
            checkContainsLableList = new ArrayList<>();
        }
        checkContainsLableList.clear();
        Observable.from(unNormalLableList).filter(new Func1<ProspectLabelContentVO, Boolean>() {
            @Override
            public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                return prospectLabelContentVO != null;
            }
        }).filter(new Func1<ProspectLabelContentVO, Boolean>() {
            @Override
            public Boolean call(ProspectLabelContentVO prospectLabelContentVO) {
                String labelCode = prospectLabelContentVO.getLabelCode();
                String labelDescription = prospectLabelContentVO.getLabelDescription();
                return (!TextUtils.isEmpty(labelCode)) && (!TextUtils.isEmpty(labelDescription)) && (labelCodeMethod.equals(labelCode));
            }
        }).subscribe(new Action1<ProspectLabelContentVO>() {
            @Override
            public void call(ProspectLabelContentVO prospectLabelContentVO) {
                checkContainsLableList.add(prospectLabelContentVO);
            }
        });
        // True when at least one valid entry has the probe's code. For example, probe code "012"
        // against entries with codes "012" and "030" gives one match, so the result is true. An
        // empty list gives false.
        return checkContainsLableList.size() > 0;
    }

}
