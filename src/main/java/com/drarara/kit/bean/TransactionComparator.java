/*
 * Orders transactions by ascending upload type status: for statuses 1 and 2, compare returns -1,
 * so status 1 sorts first.
 */
package com.drarara.kit.bean;

import java.util.Comparator;

public class TransactionComparator implements Comparator<TransactionBean> {

    @Override
    public int compare(TransactionBean o1, TransactionBean o2) {

        return o1.getUploadType().getStatus() > o2.getUploadType().getStatus() ? 1:o1.getUploadType().getStatus() == o2.getUploadType().getStatus() ? 0 : -1;

    }
}
