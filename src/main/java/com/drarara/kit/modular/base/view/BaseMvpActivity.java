/*
 * Creates the presenter and attaches the activity as its view before BaseActivity.onCreate runs,
 * so every build hook can already call getPresenter. The presenter is detached before the base
 * teardown.
 */
package com.drarara.kit.modular.base.view;

import android.os.Bundle;

import com.drarara.kit.modular.base.presenter.HttpPresenter;

/**
 * A page with a presenter; the page itself is the presenter's view, attached before the page is
 * built and detached when it is destroyed.
 */
public abstract class BaseMvpActivity<V, P extends HttpPresenter<V>> extends BaseActivity {
    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        // The cast is unchecked, so the subclass must itself implement V.
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
