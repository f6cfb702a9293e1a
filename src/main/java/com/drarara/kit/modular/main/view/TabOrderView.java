/*
 * Callbacks that carry one tab's reply text on success or failure.
 */
package com.drarara.kit.modular.main.view;

/**
 * Results shown by a tab of transactions.
 */
public interface TabOrderView {
    void onSuccessResult(String result);

    void onFailedResult(String failedResult);
}
