package cn.org.bjca.anysign.android.api.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheStoreTest {

    @Test
    public void storesAndReadsBackRecords() {
        Context context = RuntimeEnvironment.getApplication();
        CacheStore store = CacheStore.open("sign", context, true);
        long first = store.insertRecord(new byte[] {1, 2, 3, 9}, 0, 3);
        assertTrue(first > 0);
        assertArrayEquals(new byte[] {1, 2, 3}, store.readRecord((int) first));
        store.close();
    }
}
