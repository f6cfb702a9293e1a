/*
 * Callbacks that carry a loading reply's text, or its failure message, to the page.
 */
package com.drarara.kit.modular.main.view;

/**
 * Results shown by the loading page.
 */
public interface DataLoadingView {
    void onSuccessResult(String result);

    void onFailedResult(String message);
}
