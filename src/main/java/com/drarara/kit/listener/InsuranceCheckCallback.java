/*
 * check in ProductManager calls exactly one of these per check, and onFailed carries the text to
 * show.
 */
package com.drarara.kit.listener;

/**
 * Result of checking a transaction's policy (send_code) number before it is submitted.
 */
public interface InsuranceCheckCallback {
    void onSucceed();

    void onFailed(String errorText);
}
