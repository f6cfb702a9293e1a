/*
 * Binds a DataLoadingView to the HttpPresenter base, passing the context up, and adds no requests
 * or logic of its own.
 */
package com.drarara.kit.modular.main.presenter;

import android.content.Context;

import com.drarara.kit.modular.base.presenter.HttpPresenter;
import com.drarara.kit.modular.main.view.DataLoadingView;

public class DataLoadingPresenter extends HttpPresenter<DataLoadingView> {

    public DataLoadingPresenter(Context context) {
        super(context);
    }

}
