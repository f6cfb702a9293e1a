/*
 * Persists a transaction's form attributes in transaction_attribute, one row per attribute with
 * key, value, description, input type, and the required and editable flags. insert writes the row
 * id back on the bean, deleteAll removes rows by those ids, and queryByTransactionId turns a
 * transaction's rows back into beans in stored order.
 */
package com.drarara.kit.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.type.InputFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored attribute values of transactions.
 */
public class TransactionAttributeDbUtil {
    private static final String TABLE = "transaction_attribute";

    /**
     * Stores the attribute, replacing the row with its id; a new row's id is set on the bean.
     */
    public static long insert(TransactionAttributeBean bean) {
        ContentValues v = new ContentValues();
        v.put("transaction_id", bean.getTransactionId());
        v.put("attr_key", bean.getKey());
        v.put("attr_value", bean.getValue());
        v.put("description", bean.getDesc());
        // Stored as text through DbSupport.name, and read back into an InputFieldType with
        // DbSupport.enumValue, so both sides must agree on the form.
        v.put("attribute_type", DbSupport.name(bean.getAttributeType()));
        // required may be null, and ContentValues keeps a null Boolean as NULL, which the read
        // side maps back to null rather than false.
        v.put("required", bean.getRequired());
        v.put("editable", bean.isEditable());
        long id = DbSupport.save(TABLE, bean.getId(), v);
        bean.setId(id);
        return id;
    }

    public static void deleteAll(List<TransactionAttributeBean> beans) {
        for (TransactionAttributeBean bean : beans) {
            DbSupport.deleteById(TABLE, bean.getId());
        }
    }

    /**
     * In the order they were stored.
     */
    public static List<TransactionAttributeBean> queryByTransactionId(String transactionId) {
        List<TransactionAttributeBean> list = new ArrayList<>();
        Cursor c = DbSupport.db().query(TABLE, null, "transaction_id = ?", new String[]{transactionId}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                TransactionAttributeBean bean = new TransactionAttributeBean();
                bean.setId(DbSupport.longOrNull(c, "_id"));
                bean.setTransactionId(DbSupport.string(c, "transaction_id"));
                bean.setKey(DbSupport.string(c, "attr_key"));
                bean.setValue(DbSupport.string(c, "attr_value"));
                bean.setDesc(DbSupport.string(c, "description"));
                bean.setAttributeType(DbSupport.enumValue(c, "attribute_type", InputFieldType.class));
                // Read as a nullable number so all three states survive: NULL gives null, 0 gives
                // false, and any other value, such as 1, gives true.
                Long required = DbSupport.longOrNull(c, "required");
                bean.setRequired(required == null ? null : required != 0);
                bean.setEditable(DbSupport.bool(c, "editable"));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
