/*
 * A template for the kit's activities. mContext and mResources are set before any hook runs. The
 * activity joins the default EventBus only after every hook has finished, and leaves it in
 * onDestroy before the base teardown. mToolbar stays null when the layout has no toolbar, and
 * subclasses that use it must allow for that.
 */
package com.drarara.kit.modular.base.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.drarara.kit.R;
import com.drarara.kit.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the kit's pages. onCreate runs, in order: beforeInitView, setContentLayout, the toolbar
 * (a Toolbar with id mToolbar in the layout, when there is one), getExtraData, initTopBar, initUI,
 * afterInitView. Pages receive the kit's events in onEventMainThread while they exist.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Resources mResources;
    protected Toolbar mToolbar;

    public abstract void setContentLayout();

    public abstract void beforeInitView();

    public abstract void afterInitView();

    protected abstract void getExtraData(Intent intent);

    protected abstract void initUI(Bundle savedInstanceState);

    protected void initTopBar(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mResources = getResources();
        beforeInitView();
        setContentLayout();
        // This lookup works only after setContentLayout, because findViewById has nothing to
        // search before a layout is set. A layout without this id leaves mToolbar null and
        // installs no action bar.
        mToolbar = findViewById(R.id.mToolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        // The extras are read before initTopBar and initUI, so both of them can use what
        // getExtraData stored.
        getExtraData(getIntent());
        initTopBar(savedInstanceState);
        initUI(savedInstanceState);
        afterInitView();
        // Registration comes after every build hook, so a posted EventBusBean never reaches a page
        // that is only half built.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
    }

    /**
     * This does nothing when there is no support action bar, for example when the layout had no
     * mToolbar and the theme supplies none.
     */
    public void setCustomTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setCustomTitle(int resId) {
        setCustomTitle(getString(resId));
    }

    /**
     * Shows or hides the toolbar's back arrow, which arrives in onOptionsItemSelected as
     * android.R.id.home.
     */
    public void backVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
        }
    }
}
