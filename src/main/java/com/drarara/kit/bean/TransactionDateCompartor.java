/*
 * Orders transactions newest first: with create times 100 and 200, compare returns 1, so the older
 * one sorts after.
 */
package com.drarara.kit.bean;

import java.util.Comparator;

public class TransactionDateCompartor implements Comparator<TransactionBean> {
    @Override
    public int compare(TransactionBean o1, TransactionBean o2) {
        return o1.getCreateDate().getTime() < o2.getCreateDate().getTime() ? 1:o1.getCreateDate().getTime() == o2.getCreateDate().getTime() ? 0 : -1;
    }
}
