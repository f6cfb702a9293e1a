/*
 * Callbacks the form and list pages make to their host: opening a transaction's form, reporting it
 * saved, and starting its upload, with or without a submit flag.
 */
package com.drarara.kit.listener;

import com.drarara.kit.bean.TransactionBean;

/**
 * Implemented by the activity that hosts the business form and the transaction lists.
 */
public interface TransactionListener {
    void onOpenBusinessForm(TransactionBean transactionBean);

    void onBusinessFormSaved(TransactionBean transactionBean);

    void uploadTransaction(TransactionBean transactionBean);

    void uploadTransaction(TransactionBean transactionBean, boolean submit);
}
