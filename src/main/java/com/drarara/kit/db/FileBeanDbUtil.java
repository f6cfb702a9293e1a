/*
 * Maps FileBean objects to the file_bean table through DbSupport. insert flattens a bean into
 * column values and saves it, the query methods read rows back through one shared mapper in a
 * fixed order, and the delete methods remove rows by id. Enums are stored by name, the creation
 * time as milliseconds and encrypt as a boolean column, and query reverses exactly those
 * conversions.
 */
package com.drarara.kit.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarara.kit.bean.FileBean;
import com.drarara.kit.type.MediaUploadType;
import com.drarara.kit.type.TransCodingType;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored media files of transactions.
 */
public class FileBeanDbUtil {
    private static final String TABLE = "file_bean";

    /**
     * Stores the file, replacing the row with its id; a new row's id is set on the bean.
     */
    public static long insert(FileBean bean) {
        ContentValues v = new ContentValues();
        v.put("transaction_id", bean.getTransactionId());
        v.put("file_path", bean.getFilePath());
        v.put("poster_path", bean.getPosterPath());
        v.put("file_type", DbSupport.name(bean.getFileType()));
        v.put("upload_type", DbSupport.name(bean.getUploadType()));
        v.put("storage_type", DbSupport.name(bean.getStorageType()));
        v.put("trans_coding_type", DbSupport.name(bean.getTransCodingType()));
        v.put("object_id", bean.getObjectId());
        v.put("upload_id", bean.getUploadId());
        v.put("description", bean.getDesc());
        v.put("duration", bean.getDuration());
        v.put("create_time", DbSupport.time(bean.getCreateTime()));
        // Stored as a boolean, and DbSupport.bool reads any nonzero value back as true.
        v.put("encrypt", bean.isEncrypt());
        // A null id makes save add a row and return the new id; an existing id replaces that row
        // and returns the same id.
        long id = DbSupport.save(TABLE, bean.getId(), v);
        // Writing the id back lets a later insert of the same bean replace its row instead of
        // adding a duplicate.
        bean.setId(id);
        return id;
    }

    public static void delete(FileBean bean) {
        // A bean with a null id was never stored, and DbSupport skips it.
        DbSupport.deleteById(TABLE, bean.getId());
    }

    public static void deleteById(Long id) {
        DbSupport.deleteById(TABLE, id);
    }

    public static void deleteAll(List<FileBean> beans) {
        // Deletes one row per bean with no enclosing transaction here. A failure partway leaves
        // the earlier rows removed unless the caller wraps the call in DaoSession.runInTx.
        for (FileBean bean : beans) {
            DbSupport.deleteById(TABLE, bean.getId());
        }
    }

    public static List<FileBean> queryByTransactionIdOrderedByCreateTime(String transactionId) {
        // Sorts by create_time and then by _id, so files with the same millisecond come back in id
        // order. Rows without a create_time come first, because SQLite sorts NULL lowest.
        return query("transaction_id = ?", new String[]{transactionId}, "create_time, _id");
    }

    public static List<FileBean> queryByFilePath(String filePath) {
        return query("file_path = ?", new String[]{filePath}, "_id");
    }

    public static List<FileBean> queryByStorageType(TransactionStatus storageType) {
        // Matches storage_type by the status name, the same form in which insert stored it.
        return query("storage_type = ?", new String[]{storageType.name()}, "_id");
    }

    private static List<FileBean> query(String selection, String[] args, String orderBy) {
        List<FileBean> list = new ArrayList<>();
        // Passing null for the columns reads every column, and each field below is then looked up
        // by name.
        Cursor c = DbSupport.db().query(TABLE, null, selection, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                FileBean bean = new FileBean();
                // Reading by name makes the table's column order irrelevant, but a missing column
                // throws from getColumnIndexOrThrow.
                bean.setId(DbSupport.longOrNull(c, "_id"));
                bean.setTransactionId(DbSupport.string(c, "transaction_id"));
                bean.setFilePath(DbSupport.string(c, "file_path"));
                bean.setPosterPath(DbSupport.string(c, "poster_path"));
                bean.setFileType(DbSupport.enumValue(c, "file_type", MediaUploadType.class));
                bean.setUploadType(DbSupport.enumValue(c, "upload_type", UploadType.class));
                bean.setStorageType(DbSupport.enumValue(c, "storage_type", TransactionStatus.class));
                bean.setTransCodingType(DbSupport.enumValue(c, "trans_coding_type", TransCodingType.class));
                bean.setObjectId(DbSupport.string(c, "object_id"));
                bean.setUploadId(DbSupport.string(c, "upload_id"));
                bean.setDesc(DbSupport.string(c, "description"));
                bean.setDuration(DbSupport.string(c, "duration"));
                bean.setCreateTime(DbSupport.date(c, "create_time"));
                bean.setEncrypt(DbSupport.bool(c, "encrypt"));
                list.add(bean);
            }
        } finally {
            // Closed in finally, so an exception from the mapping, such as an unknown enum name,
            // does not leave the cursor open.
            c.close();
        }
        return list;
    }
}
