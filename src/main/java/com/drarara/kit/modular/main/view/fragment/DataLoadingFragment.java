/*
 * Plugs a DataLoadingPresenter built from the fragment's context and the fragment_date_loading
 * layout into the MVP base class. View setup and both result callbacks are empty, so presenter
 * results leave the screen unchanged.
 */
package com.drarara.kit.modular.main.view.fragment;

import android.view.View;

import com.drarara.kit.R;
import com.drarara.kit.modular.base.view.BaseMvpFragment;
import com.drarara.kit.modular.main.presenter.DataLoadingPresenter;
import com.drarara.kit.modular.main.view.DataLoadingView;

public class DataLoadingFragment extends BaseMvpFragment<DataLoadingView, DataLoadingPresenter> implements DataLoadingView {

    @Override
    public DataLoadingPresenter createPresenter() {
        return new DataLoadingPresenter(getContext());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_date_loading;
    }

    @Override
    public void initContentView(View view) {

    }

    @Override
    public void onSuccessResult(String result) {
    }

    @Override
    public void onFailedResult(String message) {
    }
}
