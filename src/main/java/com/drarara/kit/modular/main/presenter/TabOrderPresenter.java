/*
 * Binds a TabOrderView to the HttpPresenter base with the given context and adds no requests or
 * logic of its own.
 */
package com.drarara.kit.modular.main.presenter;

import android.content.Context;

import com.drarara.kit.modular.base.presenter.HttpPresenter;
import com.drarara.kit.modular.main.view.TabOrderView;

public class TabOrderPresenter extends HttpPresenter<TabOrderView> {

    public TabOrderPresenter(Context context) {
        super(context);
    }
}
