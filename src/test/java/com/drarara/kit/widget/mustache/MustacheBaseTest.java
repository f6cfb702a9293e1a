package com.drarara.kit.widget.mustache;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A data dictionary shown by its descriptions, and kept in a saved bundle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MustacheBaseTest {

    private static MustacheBase dictionary(String... keysAndDescs) {
        List<MustacheBean> list = new ArrayList<>();
        for (int i = 0; i < keysAndDescs.length; i += 2) {
            MustacheBean bean = new MustacheBean();
            bean.setKey(keysAndDescs[i]);
            bean.setDesc(keysAndDescs[i + 1]);
            list.add(bean);
        }
        MustacheBase base = new MustacheBase();
        base.init(RuntimeEnvironment.getApplication(), list);
        return base;
    }

    @Test
    public void severalPickedKeysShowTheirDescriptions() {
        MustacheBase numbered = dictionary("1", "身份证", "2", "护照", "4", "军官证");
        assertEquals("身份证, 军官证", numbered.setSelected("1,4").getData());
        assertEquals("护照", numbered.setSelected("2").getData());
        MustacheBase colours = dictionary("红色", "红色", "蓝色", "蓝色");
        assertEquals("红色, 蓝色", colours.setSelected("红色,蓝色").getData());
    }

    /** The pick dialog keeps the dictionary in its arguments, which are saved with the screen. */
    @Test
    public void dictionaryComesBackFromASavedBundle() {
        Bundle args = new Bundle();
        args.putSerializable("data", dictionary("1", "身份证", "2", "护照").setSelected("2"));
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(args);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(MustacheBase.class.getClassLoader());
        parcel.recycle();

        MustacheBase base = (MustacheBase) restored.getSerializable("data");
        assertEquals("2", base.selected);
        assertEquals(2, base.getCacheDataList().size());
        assertEquals("护照", base.getCacheDataMap().get("2"));
    }
}
