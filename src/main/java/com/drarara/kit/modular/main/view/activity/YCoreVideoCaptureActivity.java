/*
 * Hosts a screen that swaps three fragments in one container: a loading view shown first, a list
 * of saved transactions (the mine tab) and a business form. The static startActivity checks the
 * params, stores them and a built user with its token in YCoreManager, then launches. getExtraData
 * adds the loading fragment and reads the requested tab. initUI asks for runtime permissions and
 * requests base config through the presenter, and a config failure finishes the screen. Only a
 * successful config result restores pending uploads, shows the requested tab and reconciles the
 * stored transaction. currentType is the shared state that drives tab switching, the options menu,
 * back handling and the popup actions.
 */
package com.drarara.kit.modular.main.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xjf.repository.utils.NetworkUtils;
import com.xjf.repository.view.MToast;
import com.drarara.kit.R;
import com.drarara.kit.bean.BusinessMetaBean;
import com.drarara.kit.bean.EventBusBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.bean.UserBean;
import com.drarara.kit.bean.UserInfoBean;
import com.drarara.kit.bean.VcsParams;
import com.drarara.kit.bean.basicConfig.BasicConfigBean;
import com.drarara.kit.utils.PermissionNames;
import com.drarara.kit.utils.SystemUtils;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.listener.TransactionListener;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.manager.ActivityStack;
import com.drarara.kit.manager.UploadManager;
import com.drarara.kit.modular.base.view.BaseMvpActivity;
import com.drarara.kit.modular.main.presenter.MainPresenter;
import com.drarara.kit.modular.main.view.MainView;
import com.drarara.kit.modular.main.view.fragment.BusinessFragment;
import com.drarara.kit.modular.main.view.fragment.DataLoadingFragment;
import com.drarara.kit.modular.main.view.fragment.MineFragment;
import com.drarara.kit.type.EventType;
import com.drarara.kit.type.MainTabType;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.widget.BaseDialog;
import com.drarara.kit.widget.IndexMenuPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's MainView and as the fragments' TransactionListener, so presenter results
 * and form callbacks both land here and move between tabs.
 */
public class YCoreVideoCaptureActivity extends BaseMvpActivity<MainView, MainPresenter> implements View.OnClickListener, TransactionListener,
        MainView {
    BusinessFragment businessFragment;
    MineFragment mineFragment;
    DataLoadingFragment dataLoadingFragment;
    TextView tvPrompt;
    /**
     * Starts as TAB_DEFAULT and is replaced by the intent extra in getExtraData; every tab change
     * goes through setTabSelection, which also writes it.
     */
    private MainTabType currentType = MainTabType.TAB_DEFAULT;
    IndexMenuPopup indexMenuPopup;
    private FragmentManager fragmentManager;
    /**
     * Held as a field but reassigned to a fresh transaction on every setTabSelection call, so it
     * never holds more than the latest change.
     */
    private FragmentTransaction fragmentTransaction;


    /**
     * Throws if YCoreManager has no context, so it must be initialised first. If any ex_ value is
     * malformed it shows a toast and returns without storing anything or launching.
     */
    public static void startActivity(Activity activity, MainTabType type, VcsParams params) {
        if (YCoreManager.getInstance().getContext() == null) {
            throw new RuntimeException("VcsKit未初始化");
        }
        Bundle bundle = new Bundle();
        boolean valueFormat = judgeValueFormat(params.getBusinessMetaBeanList());
        if (!valueFormat) {
            MToast.showToast("部分数据格式不正确");
            return;
        }
        // Stored before the user is built because the next lines read the user name back from the
        // stored params.
        YCoreManager.getInstance().setVcsParams(params);
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setName(YCoreManager.getInstance().getVcsParams().getUserName());
        userInfo.setCnName("我");
        UserBean userBean = new UserBean();
        // The token is derived from the user name and org name of these params; getBaseConfig
        // later skips its request if this token is empty.
        userBean.setVcsToken(SystemUtils.buildToken(params.getUserName(), params.getOrgName()));
        userBean.setUser(userInfo);
        YCoreManager.getInstance().setUserBean(userBean);
        UploadManager.getInstance().refreshCmsToken(false);
        // This key must match the one getExtraData reads to restore the requested tab.
        bundle.putSerializable("http_start_key", type);
        ActivityStack.startActivity(activity, YCoreVideoCaptureActivity.class, bundle);
    }

    /**
     * Values of keys starting with "ex_" must parse as JSON arrays.
     */
    private static boolean judgeValueFormat(List<BusinessMetaBean> businessMetaBeanList) {
        // A null list counts as valid. Keys without the prefix are never checked, and the first
        // value that makes JSON.parseArray throw rejects the whole list.
        if (businessMetaBeanList != null) {
            for (BusinessMetaBean bean : businessMetaBeanList) {
                if (bean.getKey().startsWith("ex_")) {
                    boolean jsonString = true;
                    try {
                        JSON.parseArray(bean.getValue());
                    } catch (Exception e) {
                        jsonString = false;
                    }
                    if (!jsonString) {
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
        tvPrompt = findViewById(R.id.tvPrompt);
        tvPrompt.setOnClickListener(this);
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void getExtraData(Intent intent) {
        // The loading fragment is added and committed here, before any config arrives;
        // initAllFragment later sees it non-null and does not add it again.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (dataLoadingFragment == null) {
            dataLoadingFragment = new DataLoadingFragment();
            fragmentTransaction.add(R.id.mContainerView, dataLoadingFragment);
            fragmentTransaction.show(dataLoadingFragment);
            fragmentTransaction.commit();
        }
        if (intent != null) {
            // Only records the requested tab; it is not shown until onSuccessResult calls
            // setTabSelection.
            currentType = (MainTabType) intent.getSerializableExtra("http_start_key");
        }
        setCustomTitle("");
    }

    @Override
    protected void initTopBar(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The config request starts right after the permission prompt is issued, without waiting
        // for the user's answer.
        getPermission();
        getBaseConfig();
    }

    private void getBaseConfig() {
        // When the user-status check is off or the token is empty, no request is made, so the tab
        // switch in onSuccessResult is not triggered from here.
        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            return;
        }
        String vcsToken = YCoreManager.getInstance().getUserBean().getVcsToken();
        if (TextUtils.isEmpty(vcsToken)) {
            return;
        }
        Map<String, String> parameterMap = new HashMap<>();
        // Device model, OS release and a fixed app version label are sent along with the config
        // request.
        parameterMap.put("MobileModel", Build.MODEL);
        parameterMap.put("SystemVersion", Build.VERSION.RELEASE);
        parameterMap.put("AppVersion", "hz-sdk-1.0.17");
        getPresenter().getBaseConfig(YCoreVideoCaptureActivity.this, vcsToken, getString(R.string.string_base_config_message), parameterMap);
    }

    /**
     * 设置选中tab样式
     */
    @SuppressLint("CommitTransaction")
    private void setTabSelection(MainTabType currentType) {
        // Each call starts a new transaction, lazily adds all fragments, hides them all and shows
        // one. invalidateOptionsMenu makes onPrepareOptionsMenu re-run for the new currentType.
        // commitAllowingStateLoss lets the switch run from callbacks even after state has been
        // saved.
        this.currentType = currentType;
        fragmentTransaction = fragmentManager.beginTransaction();
        initAllFragment(fragmentTransaction);
        hideFragments(fragmentTransaction);
        switch (currentType) {
            case TAB_MINE:
                tabMine(fragmentTransaction);
                break;
            case TAB_BUSINESS:
                tabBusiness(fragmentTransaction);
                break;
            case TAB_DEFAULT:
                // The default tab falls back to the loading fragment.
                tabDateLoading(fragmentTransaction);
                break;
            default:
                break;
        }
        invalidateOptionsMenu();
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The null checks mean each fragment is added once and then only hidden or shown, so it keeps
     * its state across tab switches.
     */
    private void initAllFragment(FragmentTransaction transaction) {
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance(TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED);
            transaction.add(R.id.mContainerView, mineFragment);
        }
        if (businessFragment == null) {
            businessFragment = BusinessFragment.newInstance();
            transaction.add(R.id.mContainerView, businessFragment);
        }
        if (dataLoadingFragment == null) {
            dataLoadingFragment = new DataLoadingFragment();
            transaction.add(R.id.mContainerView, dataLoadingFragment);
        }
    }

    private void tabMine(FragmentTransaction transaction) {
        UserInfoBean user = YCoreManager.getInstance().getUserBean().getUser();
        // The check uses the login name, but the title shows the display name, which startActivity
        // sets to a fixed label.
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            setCustomTitle(getString(R.string.string_business_order, user.getCnName()));
        } else {
            setCustomTitle(R.string.mine_title);
        }
        transaction.show(mineFragment);
    }

    private void tabBusiness(FragmentTransaction transaction) {
        setCustomTitle(R.string.business_title);
        transaction.show(businessFragment);
    }

    private void tabDateLoading(FragmentTransaction transaction) {
        transaction.show(dataLoadingFragment);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (businessFragment != null) {
            transaction.hide(businessFragment);
        }
        if (dataLoadingFragment != null) {
            transaction.hide(dataLoadingFragment);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result;
        // Both actions start hidden on every pass and are re-enabled per tab; only the business
        // tab shows More, and the default tab defers to the base class.
        menu.findItem(R.id.actionSearch).setVisible(false);
        menu.findItem(R.id.actionMore).setVisible(false);
        switch (currentType) {
            case TAB_MINE:
                backVisible(true);
                result = true;
                break;
            case TAB_BUSINESS:
                backVisible(true);
                menu.findItem(R.id.actionMore).setVisible(true);
                result = true;
                break;
            case TAB_DEFAULT:
                result = super.onPrepareOptionsMenu(menu);
                break;
            default:
                result = super.onPrepareOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        // The toolbar home arrow follows the same path as the hardware back key.
        if (id == android.R.id.home) {
            onBack();
            result = true;
        } else if (id == R.id.actionMore) {
            // More is consumed on every tab but only opens the popup on the business tab.
            if (currentType == MainTabType.TAB_BUSINESS) {
                loadMore();
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void onBack() {
        // If the form cannot go back, the user must confirm leaving. Otherwise a new transaction
        // closes the screen, and an existing one returns to the mine tab. On the loading tab
        // neither branch matches, so back does nothing.
        if (currentType == MainTabType.TAB_BUSINESS) {
            if (!businessFragment.canBack()) {
                showTipsDialog(MainTabType.TAB_MINE, false);
            } else {
                if (businessFragment.isNewCreateTransaction()) {
                    finish();
                } else {
                    setTabSelection(MainTabType.TAB_MINE);
                }
            }
        } else if (currentType == MainTabType.TAB_MINE) {
            finish();
        }
    }

    private void loadMore() {
        // The popup is built once and reused, while its callback is replaced on every open.
        if (indexMenuPopup == null) {
            indexMenuPopup = new IndexMenuPopup(this);
        }
        indexMenuPopup.setCallBack(new IndexMenuPopup.CallBack() {
            @Override
            public void onOptionSelected(int option) {
                // Options 1 and 2 save or submit the form on the business tab. Option 3 leaves for
                // the mine tab, asking first when the form cannot go back, with cancel=true so
                // okCancel goes straight to mine.
                switch (option) {
                    case 1:
                        if (currentType == MainTabType.TAB_BUSINESS) {
                            YCoreVideoCaptureActivity.this.businessFragment.save();
                        }
                        break;
                    case 2:
                        if (currentType == MainTabType.TAB_BUSINESS) {
                            businessFragment.submit();
                        }
                        break;
                    case 3:
                        if (!businessFragment.canBack()) {
                            showTipsDialog(MainTabType.TAB_MINE, true);
                        } else {
                            onTabMine();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        indexMenuPopup.show(mToolbar);
    }

    private void onTabMine() {
        setTabSelection(MainTabType.TAB_MINE);
    }


    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvPrompt) {
            SystemUtils.showPrompt(this);
        }
    }

    @Override
    public void onSuccessResult(String response) {

    }


    @Override
    public void onSuccessResult(BasicConfigBean basicConfigBean) {
        // The order matters: setTabSelection creates businessFragment through initAllFragment,
        // which byTransactionIdToBean then uses without a null check when it clears the cache.
        YCoreManager.getInstance().setBasicConfigBean(basicConfigBean);
        restoreUpload();
        setTabSelection(currentType);
        byTransactionIdToBean();
    }

    private void byTransactionIdToBean() {
        String transactionId = YCoreManager.getInstance().getVcsParams().getTransactionId();
        // Only acts on the business tab. An empty transaction id opens a fresh form. Otherwise the
        // stored records for that user and id are loaded, temporary ones are deleted, and the form
        // is reset only if nothing remains. For example, one temp record and one locally saved
        // record leave one record, so the cache is kept.
        if (currentType == MainTabType.TAB_BUSINESS) {
            if (TextUtils.isEmpty(transactionId) && businessFragment != null) {
                businessFragment.clearCacheForNew();
            } else {
                List<TransactionBean> transactionBeanList = TransactionDbUtil.queryByUserAndTransactionId(YCoreManager.getInstance().getVcsParams().getUserName(), transactionId);
                // An explicit iterator lets records be removed during the loop without a
                // ConcurrentModificationException.
                for (Iterator<TransactionBean> iterator = transactionBeanList.iterator(); iterator.hasNext(); ) {
                    TransactionBean bean = iterator.next();
                    if (bean.getType() == TransactionStatus.TRANSACTION_STATUS_TEMP) {
                        TransactionDbUtil.deleteByTransactionId(transactionId);
                        iterator.remove();
                    }
                }
                if (transactionBeanList.size() == 0) {
                    businessFragment.clearCacheForNew();
                }
            }
        }
    }

    private void restoreUpload() {
        // While UploadManager reports an upload in progress nothing is re-queued. Otherwise every
        // record of this user still marked uploading is queued again, and a toast announces it.
        boolean uploading = UploadManager.getInstance().isUploading();
        String user = YCoreManager.getInstance().getUserBean().getUser().getName();
        if (!uploading) {
            List<TransactionBean> transactionBeanList = TransactionDbUtil.queryByUserAndType(user, TransactionStatus.TRANSACTION_STATUS_UPLOADING);
            if (transactionBeanList.size() > 0) {
                MToast.showToast(R.string.string_restore_upload_task);
                UploadManager.getInstance().addTransactions(transactionBeanList);
            }
        }
    }

    @Override
    public void onFailedResult(String error) {
        // A failed config request closes the screen instead of leaving it on the loading view.
        finish();
    }

    public void onVideoRecordClick(String transactionId, boolean isGreen) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPermission() {
        // Runtime checks run only on API 23 and up; only permissions not yet granted are
        // collected, and a request is made only if at least one is missing.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permiss=new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                permiss.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.READ_CALENDAR)!=PackageManager.PERMISSION_GRANTED){
                permiss.add(Manifest.permission.READ_CALENDAR);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
                permiss.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                permiss.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
                permiss.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permiss.size()>0){
                requestPermissions(permiss.toArray(new String[permiss.size()]),127);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dialog is built from each listed permission's current status, not from grantResults.
        // Still-denied names are joined with commas, the trailing comma is removed and the prompt
        // text appended; for two denied permissions this gives two names, one comma, then the
        // text. If all are granted, the method returns before any dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuffer sb = new StringBuffer();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                sb.append(PermissionNames.getPermissionName(permission)).append(",");
            }
        }
        if (sb.length() == 0) {
            return;
        }
        sb.deleteCharAt(sb.length() - 1);
        StringBuffer message = sb.append(getString(R.string.permisson_dialog_content));
        BaseDialog dialog = new BaseDialog(YCoreVideoCaptureActivity.this);
        // The second button dismisses the dialog and opens the app's system settings page.
        dialog.setTitleText(R.string.permission_dialog_title)
                .setMessage(message.toString())
                .setButton(0, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                    }
                })
                .setButton(2, R.string.permission_dialog_to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                        goSettings();
                    }
                })
                .show();
    }

    private void goSettings() {
        // Opens this app's details screen in system settings through a package: URI built from the
        // app's own package name.
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String pkg = "package";
        Uri uri = Uri.fromParts(pkg, getPackageName(), null);
        i.setData(uri);
        startActivity(i);
    }

    @Override
    public void onOpenBusinessForm(TransactionBean transactionBean) {
        currentType = MainTabType.TAB_BUSINESS;
        setTabSelection(currentType);
        // Set after setTabSelection because tabBusiness would otherwise overwrite the modify title
        // with the plain business title.
        setCustomTitle(R.string.business_modify_title);
        businessFragment.updateTransaction(transactionBean);
    }

    public void onOpenBusinessForm() {
        currentType = MainTabType.TAB_BUSINESS;
        setTabSelection(currentType);
    }

    @Override
    public void onBusinessFormSaved(TransactionBean transactionBean) {
        // After a save the mine tab is shown and the saved transaction is posted on the default
        // EventBus as ADD_TRANSACTION.
        currentType = MainTabType.TAB_MINE;
        setTabSelection(currentType);
        sendAddTransactionMessage(transactionBean);

    }

    public void onOpenMineForm() {
        currentType = MainTabType.TAB_MINE;
        setTabSelection(currentType);
    }

    @Override
    public void uploadTransaction(TransactionBean transactionBean) {
        onOpenMineForm();
        UploadManager.getInstance().addTransaction(transactionBean);
        sendAddTransactionMessage(transactionBean);
    }

    @Override
    public void uploadTransaction(TransactionBean transactionBean, boolean submit) {
        UploadManager.getInstance().addTransaction(transactionBean);
        MToast.showToast(R.string.tips_create_upload_task_success);
        onOpenMineForm();
        sendAddTransactionMessage(transactionBean);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void sendAddTransactionMessage(TransactionBean transactionBean) {
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setEventBusType(EventType.ADD_TRANSACTION);
        eventBusBean.setTransactionBean(transactionBean);
        EventBus.getDefault().post(eventBusBean);
    }

    /**
     * Cancel only dismisses; OK passes the captured tab and cancel flag to okCancel.
     */
    private void showTipsDialog(MainTabType clickType, boolean cancel) {
        BaseDialog dialog = new BaseDialog(this);
        dialog

                .setTitleText(R.string.tips_title)
                .setMessage(R.string.business_tips_exit)
                .setButton(0, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setButton(2, R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        okCancel(clickType, cancel);
                    }
                })
                .show();
    }

    private void okCancel(MainTabType clickType, boolean cancel) {
        // On the business tab, cancel=true (menu option 3) goes straight to mine. With
        // cancel=false (back), an existing transaction has its list data reset and then switches
        // to clickType, while a new one closes the screen. On other tabs it just switches to
        // clickType when it is non-null.
        if (currentType == MainTabType.TAB_BUSINESS) {
            if (cancel) {
                onTabMine();
                return;
            }
            if (!businessFragment.isNewCreateTransaction()) {
                businessFragment.resetListData();
            } else {
                finish();
                return;
            }
        }
        if (clickType != null) {
            currentType = clickType;
            setTabSelection(currentType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        // Only network changes and requests to show the mine tab are handled; other event types
        // are ignored.
        switch (eventBusBean.getEventBusType()) {
            case NETWORK_CHANGE:
                onNetWorkChange();
                break;
            case SKIP_MINE:
                onOpenMineForm();
                break;
            default:
                break;
        }
    }

    private void onNetWorkChange() {
        boolean isConnected = NetworkUtils.isNetworkConnected(YCoreVideoCaptureActivity.this);
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
        // Uploads are resumed on reconnect only once base config exists, that is after
        // onSuccessResult has stored it.
        if (isConnected && basicConfigBean != null) {
            restoreUpload();
        }
    }

}
