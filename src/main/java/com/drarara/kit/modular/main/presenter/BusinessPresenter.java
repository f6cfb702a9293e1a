/*
 * Presenter for BusinessView that saves a transaction and its attributes, OCR attributes and files
 * to the local database. Only saveTransaction goes through BusinessModel; the other saves call the
 * static DB utilities directly. Each save returns the utility's long result. The model is created
 * in the constructor from the same context.
 */
package com.drarara.kit.modular.main.presenter;

import android.content.Context;

import com.drarara.kit.bean.FileBean;
import com.drarara.kit.bean.OcrAttributeBean;
import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.db.FileBeanDbUtil;
import com.drarara.kit.db.OcrAttributeDbUtil;
import com.drarara.kit.db.TransactionAttributeDbUtil;
import com.drarara.kit.manager.DatabaseManager;
import com.drarara.kit.modular.base.presenter.HttpPresenter;
import com.drarara.kit.modular.main.model.BusinessModel;
import com.drarara.kit.modular.main.view.BusinessView;

/**********************
 *
 * 功能介绍：
 * 业务数据管理Presenter.
 *
 ***********************/
public class BusinessPresenter extends HttpPresenter<BusinessView> {

    private BusinessModel businessModel;

    public BusinessPresenter(Context context) {
        super(context);
        businessModel = new BusinessModel(context);
    }

    public long saveTransaction(TransactionBean transactionBean) {
        return businessModel.saveTransaction(transactionBean);
    }

    /**
     * Delegates to DatabaseManager.upgradeDatabase with the user name as key; MinePresenter calls
     * the same method with a transaction id before re-importing one.
     */
    public void deleteInvalidData(String userName) {
        DatabaseManager.getInstance().upgradeDatabase(userName);
    }

    public long saveTransactionAttribute(TransactionAttributeBean transactionAttributeBean) {
        return TransactionAttributeDbUtil.insert(transactionAttributeBean);
    }

    public long saveAttrOcrTransaction(OcrAttributeBean ocrAttributeBean) {
        return OcrAttributeDbUtil.insert(ocrAttributeBean);
    }

    public long saveFileBean(FileBean fileBean) {
        return FileBeanDbUtil.insert(fileBean);
    }
}
