/*
 * Main-page callbacks: success comes as raw text or as a parsed BasicConfigBean, and failure comes
 * as error text.
 */
package com.drarara.kit.modular.main.view;

import com.drarara.kit.bean.basicConfig.BasicConfigBean;

/**
 * Results shown by the kit's main page.
 */
public interface MainView {
    void onSuccessResult(String result);

    void onSuccessResult(BasicConfigBean basicConfigBean);

    void onFailedResult(String error);
}
