/*
 * A fragment template that pairs with an HttpPresenter. The presenter exists and holds the
 * fragment from onAttach until onDetach, which is longer than the EventBus registration from
 * onCreate to onDestroy. The layout is inflated from getContentView, then initContentView binds it
 * and initData fills it, in that order. The fragment also owns at most one loading dialog, which
 * is replaced by createDialog and closed in onDestroy.
 */
package com.drarara.kit.modular.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarara.kit.bean.EventBusBean;
import com.drarara.kit.modular.base.presenter.HttpPresenter;
import com.drarara.kit.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the kit's fragments: the fragment is its presenter's view from attach to detach; its
 * layout (getContentView) is bound in initContentView and filled in initData; it receives the kit's
 * events in onEventMainThread while it exists.
 */
public abstract class BaseMvpFragment<V, P extends HttpPresenter<V>> extends Fragment {
    /**
     * The host activity, stored in onAttach. It is used to build the dialog and to check
     * isFinishing before showing it.
     */
    protected Activity mContext;
    protected Resources mResources;
    private P presenter;
    private Dialog messageDialog;

    public abstract P createPresenter();

    public abstract int getContentView();

    public abstract void initContentView(View view);

    public void initData() {
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        mResources = context.getResources();
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContentView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        closeMessageDialog();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Detaching is the last lifecycle step, after onDestroy. From here on getView is null and
        // isCheck rejects any late reply.
        presenter.detachView();
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
    }

    /**
     * Makes the waiting dialog with this message; showMessageDialog shows it.
     */
    public void createDialog(String message) {
        // Any earlier dialog is dismissed first, so replacing it does not leave the old one on
        // screen.
        closeMessageDialog();
        messageDialog = LoadingDialog.create(mContext, message);
    }

    public void showMessageDialog() {
        // Nothing is shown before createDialog has run, or while the host activity is finishing.
        if (messageDialog != null && !mContext.isFinishing()) {
            messageDialog.show();
        }
    }

    public void closeMessageDialog() {
        // This only dismisses the dialog and keeps it, so showMessageDialog can show the same
        // dialog again.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }
}
