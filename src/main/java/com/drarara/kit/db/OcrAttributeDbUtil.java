/*
 * Writes, deletes and reads ocr_attribute rows, one per OCR field value of a transaction's
 * attribute. insert and deleteAll find rows through the same three-column match built by match, so
 * after an insert a field has one row. queryByTransactionId rebuilds the beans, with attr_id
 * rather than _id becoming the bean's id.
 */
package com.drarara.kit.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarara.kit.bean.OcrAttributeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored OCR values of transactions' attributes. The bean's id is the id of its OCR field in
 * the configuration, so a row is found by transaction, parent attribute and key.
 */
public class OcrAttributeDbUtil {
    private static final String TABLE = "ocr_attribute";
    private static final String MATCH = "transaction_id = ? AND parent_attr_id = ? AND attr_key = ?";

    /**
     * Stores the value, replacing an earlier value of the same field of the same attribute.
     */
    public static long insert(OcrAttributeBean bean) {
        ContentValues v = new ContentValues();
        // attr_id holds the bean's own id, and the row's _id is never read back onto the bean.
        v.put("attr_id", bean.getId());
        v.put("transaction_id", bean.getTransactionId());
        v.put("parent_attr_id", bean.getParentAttrId());
        v.put("attr_key", bean.getKey());
        v.put("attr_value", bean.getValue());
        // Deleting the matching row first keeps one row per transaction, parent attribute and key,
        // because the save below is given no row id.
        DbSupport.db().delete(TABLE, MATCH, match(bean));
        return DbSupport.save(TABLE, null, v);
    }

    public static void deleteAll(List<OcrAttributeBean> beans) {
        for (OcrAttributeBean bean : beans) {
            DbSupport.db().delete(TABLE, MATCH, match(bean));
        }
    }

    /**
     * The argument order follows the three placeholders of MATCH, and the parent id becomes text
     * because selection arguments are strings.
     */
    private static String[] match(OcrAttributeBean bean) {
        return new String[]{bean.getTransactionId(), String.valueOf(bean.getParentAttrId()), bean.getKey()};
    }

    public static List<OcrAttributeBean> queryByTransactionId(String transactionId) {
        List<OcrAttributeBean> list = new ArrayList<>();
        // Ordered by _id, so a value that was stored again comes after the others, since its old
        // row was deleted and a new one written.
        Cursor c = DbSupport.db().query(TABLE, null, "transaction_id = ?", new String[]{transactionId}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                OcrAttributeBean bean = new OcrAttributeBean();
                bean.setId(DbSupport.string(c, "attr_id"));
                bean.setTransactionId(DbSupport.string(c, "transaction_id"));
                bean.setParentAttrId(DbSupport.longValue(c, "parent_attr_id"));
                bean.setKey(DbSupport.string(c, "attr_key"));
                bean.setValue(DbSupport.string(c, "attr_value"));
                list.add(bean);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a column throws.
            c.close();
        }
        return list;
    }
}
