/*
 * List callbacks for reply text and failure text, with a separate case for a failed login.
 */
package com.drarara.kit.modular.main.view;

/**
 * Results shown by the transaction lists.
 */
public interface MineView {
    void onSuccessResult(String result);

    void onFailedResult(String failedResult);

    void onFailedLogin();
}
