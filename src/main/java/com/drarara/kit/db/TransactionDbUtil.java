/*
 * Keeps transactions in transaction_bean, one row per TransactionBean with its upload progress,
 * product, user, dates, reject state and three enum values. Every read goes through the private
 * query, which takes a selection, its arguments, an order and an optional SQLite limit, and builds
 * each bean with its full constructor; the public finders only choose those four values. insert
 * writes the row id back on the bean so delete and later inserts address the same row, while
 * deleteByTransactionId matches on the transaction_id column instead.
 */
package com.drarara.kit.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;
import com.drarara.kit.type.VisibilityType;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored transactions.
 */
public class TransactionDbUtil {
    private static final String TABLE = "transaction_bean";

    /**
     * Stores the transaction, replacing the row with its id; a new row's id is set on the bean.
     */
    public static long insert(TransactionBean bean) {
        ContentValues v = new ContentValues();
        v.put("them", bean.getThem());
        v.put("insuranceapply_no", bean.getInsuranceapplyNo());
        v.put("transaction_id", bean.getTransactionId());
        v.put("uploaded_size", bean.getUploadedSize());
        v.put("count_size", bean.getCountSize());
        v.put("product_name", bean.getProductName());
        v.put("product_id", bean.getProductId());
        v.put("poster_path", bean.getPosterPath());
        v.put("user_name", bean.getUserName());
        v.put("description", bean.getDesc());
        v.put("create_date", DbSupport.time(bean.getCreateDate()));
        v.put("video_time", bean.getVideo_time());
        v.put("reject", bean.getReject());
        v.put("reject_reason", bean.getRejectReason());
        v.put("is_export", bean.getIsExport());
        v.put("version", bean.getVersion());
        v.put("upload_type", DbSupport.name(bean.getUploadType()));
        v.put("type", DbSupport.name(bean.getType()));
        v.put("visibility_type", DbSupport.name(bean.getVisibilityType()));
        // Writing the returned id back makes this bean address the same row in delete and in its
        // next insert.
        long id = DbSupport.save(TABLE, bean.getId(), v);
        bean.setId(id);
        return id;
    }

    public static void delete(TransactionBean bean) {
        DbSupport.deleteById(TABLE, bean.getId());
    }

    public static void deleteById(Long id) {
        DbSupport.deleteById(TABLE, id);
    }

    public static void deleteByTransactionId(String transactionId) {
        // Matches the transaction_id text, not _id, so every row carrying that transaction id is
        // removed.
        DbSupport.db().delete(TABLE, "transaction_id = ?", new String[]{transactionId});
    }

    public static List<TransactionBean> queryByTransactionId(String transactionId) {
        return query("transaction_id = ?", new String[]{transactionId}, "_id", null);
    }

    public static List<TransactionBean> queryByUserAndTransactionId(String userName, String transactionId) {
        return query("user_name = ? AND transaction_id = ?", new String[]{userName, transactionId}, "_id", null);
    }

    public static List<TransactionBean> queryByUserAndType(String userName, TransactionStatus type) {
        // The status is matched by its name() text, so the type column must hold enum names for
        // rows to be found.
        return query("user_name = ? AND type = ?", new String[]{userName, type.name()}, "_id", null);
    }

    /**
     * One page of a user's transactions of a status, newest first: pageSize rows after pageNum
     * pages.
     */
    public static List<TransactionBean> queryPageByUserAndType(String userName, TransactionStatus type, int pageSize, int pageNum) {
        // pageNum counts from 0, and the limit is SQLite's offset-then-count form: pageSize 20 and
        // pageNum 2 give "40,20", rows 41 to 60. The long cast keeps the product from overflowing
        // int, and _id DESC orders rows with equal create_date so pages neither overlap nor skip.
        return query("user_name = ? AND type = ?", new String[]{userName, type.name()},
                "create_date DESC, _id DESC", ((long) pageNum * pageSize) + "," + pageSize);
    }

    public static List<TransactionBean> queryTempTransactions() {
        // Not filtered by user, unlike the user finders above.
        return query("type = ?", new String[]{TransactionStatus.TRANSACTION_STATUS_TEMP.name()}, "_id", null);
    }

    private static List<TransactionBean> query(String selection, String[] args, String orderBy, String limit) {
        List<TransactionBean> list = new ArrayList<>();
        // A null limit returns every matching row.
        Cursor c = DbSupport.db().query(TABLE, null, selection, args, null, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                // The arguments follow the constructor's parameter order and the columns that
                // insert writes, so a new column needs matching changes in insert, here, and in
                // the CREATE TABLE statement.
                list.add(new TransactionBean(DbSupport.longOrNull(c, "_id"), DbSupport.string(c, "them"),
                        DbSupport.string(c, "insuranceapply_no"), DbSupport.string(c, "transaction_id"),
                        DbSupport.longOrNull(c, "uploaded_size"), DbSupport.longOrNull(c, "count_size"),
                        DbSupport.string(c, "product_name"), DbSupport.string(c, "product_id"),
                        DbSupport.string(c, "poster_path"), DbSupport.string(c, "user_name"),
                        DbSupport.string(c, "description"), DbSupport.date(c, "create_date"),
                        DbSupport.longOrNull(c, "video_time"), DbSupport.bool(c, "reject"),
                        DbSupport.string(c, "reject_reason"), DbSupport.bool(c, "is_export"),
                        (int) DbSupport.longValue(c, "version"),
                        DbSupport.enumValue(c, "upload_type", UploadType.class),
                        DbSupport.enumValue(c, "type", TransactionStatus.class),
                        DbSupport.enumValue(c, "visibility_type", VisibilityType.class)));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
