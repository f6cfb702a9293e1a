/*
 * Maps TipsBean objects to tips_bean rows and back. insert writes a tip's transaction id, text,
 * and start and end times, then puts the row id on the bean. deleteAll removes rows by those ids,
 * and queryByTransactionId reads a transaction's tips into new beans whose ids later insert and
 * deleteAll calls reuse.
 */
package com.drarara.kit.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarara.kit.bean.TipsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored key-point tips of transactions' videos.
 */
public class TipsBeanDbUtil {
    private static final String TABLE = "tips_bean";

    /**
     * Stores the tip, replacing the row with its id; a new row's id is set on the bean.
     */
    public static long insert(TipsBean bean) {
        ContentValues v = new ContentValues();
        v.put("transaction_id", bean.getTransactionId());
        v.put("tip", bean.getTip());
        v.put("start_time", bean.getStartTime());
        v.put("end_time", bean.getEndTime());
        long id = DbSupport.save(TABLE, bean.getId(), v);
        // Writing the id back lets a later insert of the same bean replace its row instead of
        // adding another, and lets deleteAll find it.
        bean.setId(id);
        return id;
    }

    public static void deleteAll(List<TipsBean> beans) {
        for (TipsBean bean : beans) {
            // Rows are removed one at a time by _id, which beans from insert or
            // queryByTransactionId carry.
            DbSupport.deleteById(TABLE, bean.getId());
        }
    }

    /**
     * In the order they were stored.
     */
    public static List<TipsBean> queryByTransactionId(String transactionId) {
        List<TipsBean> list = new ArrayList<>();
        Cursor c = DbSupport.db().query(TABLE, null, "transaction_id = ?", new String[]{transactionId}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                TipsBean bean = new TipsBean();
                bean.setId(DbSupport.longOrNull(c, "_id"));
                bean.setTransactionId(DbSupport.string(c, "transaction_id"));
                bean.setTip(DbSupport.string(c, "tip"));
                bean.setStartTime(DbSupport.longValue(c, "start_time"));
                bean.setEndTime(DbSupport.longValue(c, "end_time"));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
