/*
 * Callbacks that carry a business-form reply's text on success or failure.
 */
package com.drarara.kit.modular.main.view;

/**
 * Results shown by the business form.
 */
public interface BusinessView {
    void onSuccessResult(String result);

    void onFailedResult(String result);
}
