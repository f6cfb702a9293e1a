/*
 * Local database access for a business transaction: saving a transaction and loading, by
 * transaction id, its files, OCR attributes, tips and attributes. Every method forwards straight
 * to a static DB utility and returns its result unchanged, and none of them uses the inherited
 * context.
 */
package com.drarara.kit.modular.main.model;

import android.content.Context;

import com.drarara.kit.bean.FileBean;
import com.drarara.kit.bean.OcrAttributeBean;
import com.drarara.kit.bean.TipsBean;
import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.db.FileBeanDbUtil;
import com.drarara.kit.db.OcrAttributeDbUtil;
import com.drarara.kit.db.TipsBeanDbUtil;
import com.drarara.kit.db.TransactionAttributeDbUtil;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.modular.base.context.ContextHolder;

import java.util.List;

public class BusinessModel extends ContextHolder {

    public BusinessModel(Context context) {
        super(context);
    }

    public long saveTransaction(TransactionBean bean) {
        return TransactionDbUtil.insert(bean);
    }

    /**
     * The file query is the only one here that asks for an ordering, by create time.
     */
    public List<FileBean> findFileListByTransactionId(String transactionId) {
        return FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(transactionId);
    }

    public List<OcrAttributeBean> findOcrListByTransactionId(String transactionId) {
        return OcrAttributeDbUtil.queryByTransactionId(transactionId);
    }

    public List<TipsBean> findTipsListByTransactionId(String transactionId) {
        return TipsBeanDbUtil.queryByTransactionId(transactionId);
    }

    public List<TransactionAttributeBean> findAttrListByTransacctionId(String transactionId) {
        return TransactionAttributeDbUtil.queryByTransactionId(transactionId);
    }
}
