package com.drarara.kit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.drarara.kit.bean.FileBean;
import com.drarara.kit.bean.TipsBean;
import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.manager.DatabaseManager;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.type.MediaUploadType;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

/** The kit's transaction store: saving, listing by user and status, paging, clearing a transaction's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionDbUtilTest {

    @Before
    public void setUp() {
        YCoreManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static TransactionBean transaction(String id, String user, TransactionStatus type, long time) {
        TransactionBean bean = new TransactionBean();
        bean.setTransactionId(id);
        bean.setUserName(user);
        bean.setType(type);
        bean.setUploadType(UploadType.WAITE);
        bean.setCreateDate(new Date(time));
        bean.setThem("86012345678901" + id.length());
        return bean;
    }

    @Test
    public void storedTransactionIsListedAndUpdatedInPlace() {
        TransactionBean saved = transaction("t-1", "agent", TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED, 1000L);
        long id = TransactionDbUtil.insert(saved);
        TransactionDbUtil.insert(transaction("t-2", "other", TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED, 2000L));

        List<TransactionBean> listed = TransactionDbUtil.queryByUserAndType("agent", TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED);
        assertEquals(1, listed.size());
        assertEquals(Long.valueOf(id), listed.get(0).getId());
        assertEquals("t-1", listed.get(0).getTransactionId());
        assertEquals(UploadType.WAITE, listed.get(0).getUploadType());
        assertEquals(1000L, listed.get(0).getCreateDate().getTime());

        // Saving the same bean again rewrites its row: it moves to the uploading list.
        saved.setType(TransactionStatus.TRANSACTION_STATUS_UPLOADING);
        saved.setUploadedSize(512L);
        TransactionDbUtil.insert(saved);
        assertEquals(0, TransactionDbUtil.queryByUserAndType("agent", TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED).size());
        List<TransactionBean> uploading = TransactionDbUtil.queryByUserAndType("agent", TransactionStatus.TRANSACTION_STATUS_UPLOADING);
        assertEquals(1, uploading.size());
        assertEquals(Long.valueOf(512L), uploading.get(0).getUploadedSize());
    }

    @Test
    public void pagesRunNewestFirst() {
        for (int i = 0; i < 5; i++) {
            TransactionDbUtil.insert(transaction("t" + i, "agent", TransactionStatus.TRANSACTION_STATUS_UPLOADED, 1000L * i));
        }
        List<TransactionBean> first = TransactionDbUtil.queryPageByUserAndType("agent", TransactionStatus.TRANSACTION_STATUS_UPLOADED, 2, 0);
        List<TransactionBean> third = TransactionDbUtil.queryPageByUserAndType("agent", TransactionStatus.TRANSACTION_STATUS_UPLOADED, 2, 2);
        assertEquals("t4", first.get(0).getTransactionId());
        assertEquals("t3", first.get(1).getTransactionId());
        assertEquals(1, third.size());
        assertEquals("t0", third.get(0).getTransactionId());
    }

    @Test
    public void upgradeDatabaseClearsRowsOfOneTransactionOnly() {
        TransactionDbUtil.insert(transaction("keep", "agent", TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED, 1L));
        for (String id : new String[]{"keep", "other"}) {
            TransactionAttributeBean attr = new TransactionAttributeBean();
            attr.setTransactionId(id);
            attr.setKey("send_code");
            attr.setValue("x");
            TransactionAttributeDbUtil.insert(attr);
            FileBean file = new FileBean();
            file.setTransactionId(id);
            file.setFilePath("/tmp/" + id + ".mp4");
            file.setFileType(MediaUploadType.VIDEO);
            FileBeanDbUtil.insert(file);
            TipsBean tip = new TipsBean();
            tip.setTransactionId(id);
            tip.setTip("tip");
            TipsBeanDbUtil.insert(tip);
        }

        DatabaseManager.getInstance().upgradeDatabase("keep");

        assertTrue(TransactionAttributeDbUtil.queryByTransactionId("keep").isEmpty());
        assertTrue(FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime("keep").isEmpty());
        assertTrue(TipsBeanDbUtil.queryByTransactionId("keep").isEmpty());
        assertEquals(1, TransactionDbUtil.queryByTransactionId("keep").size());
        assertEquals(1, TransactionAttributeDbUtil.queryByTransactionId("other").size());
        assertEquals(MediaUploadType.VIDEO, FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime("other").get(0).getFileType());
    }
}
