/*
 * Keeps a key-to-description dictionary built from a list of MustacheBean items and turns stored
 * keys into display text. init must run first: it stores the application context used for default
 * strings and builds the LinkedHashMap cache from the list. The getData overloads resolve a single
 * key or a comma-separated key list, or fall back to a default string. getMustacheData instead
 * treats integer keys as bit flags and joins the descriptions of every flag that is set.
 * showDataPickDialog hands this object and its current selected keys to MustacheDataPickDialog,
 * whose adapter takes rows from the bean list and matches selections against the cache.
 */
package com.drarara.kit.widget.mustache;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.drarara.kit.R;
import com.drarara.kit.widget.mustache.dialog.MustacheDataPickDialog;
import com.drarara.kit.widget.mustache.listener.OnMustacheDataPickedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MustacheBase基类
 */
public class MustacheBase implements Parcelable, Serializable {
    /**
     * 默认展示的数据--初始为空字符
     */
    public String selected = "";
    /**
     * 应用上下文
     */
    protected Context mContext;
    /**
     * 数据字典缓存：key-描述
     */
    protected LinkedHashMap<String,String> mCacheDataMap = new LinkedHashMap<>();

    /**
     * Bean list as passed to init, kept by reference. getCacheDataList builds picker rows from it
     * in its order, so it is null until init or unparcelling sets it.
     */
    private List<MustacheBean> dataList;

    /**
     * 初始化
     *
     * @param context  上下文
     * @param dataList 数据列表
     */
    public void init(Context context, List<MustacheBean> dataList) {
        // Holding the application context rather than the given one means this object, which
        // travels in dialog arguments, does not keep an Activity alive. A null context throws
        // here.
        this.mContext = context.getApplicationContext();
        this.dataList = dataList;
        // The cache is built only while it is empty. After the first init, or after unparcelling a
        // filled map, later calls replace dataList but leave the lookup cache unchanged.
        if (mCacheDataMap.size() <= 0)
            mCacheDataMap = loadData(dataList);
    }

    /**
     * 加载数据
     */
    private LinkedHashMap<String, String> loadData(List<MustacheBean> list) {
        // A LinkedHashMap keeps list order for the picker and for joined text. A repeated key
        // keeps its first position but takes the later description.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        for (MustacheBean bean : list) {
            map.put(bean.getKey(), bean.getDesc());
        }

        return map;
    }

    /**
     * 获取胡須的组合值
     *
     * @param attributes 对象的值
     * @return 属性描述（胡須化）
     */
    protected String getMustacheData(Integer attributes, String tempComma, String tempContent) {
        String attContent = "";
        // An exact key match wins, so a combined value stored as its own entry is shown as that
        // one description rather than being split into flags.
        String key = attributes + "";
        if (mCacheDataMap.containsKey(key)) {
            attContent = mCacheDataMap.get(key);
        } else {
            // Otherwise each key is read as an integer flag. Example with cache {1:A, 2:B, 4:C},
            // attributes 5 and tempComma ",": there is no key "5", while 1&5 and 4&5 are non-zero,
            // which builds "A, C, ".
            for (String attKey :
                    mCacheDataMap.keySet()) {
                if (TextUtils.isEmpty(attKey.trim())) {
                    continue;
                }

                // Blank keys are skipped, but any other key that is not a decimal integer makes
                // parseInt throw NumberFormatException.
                Integer curKey = Integer.parseInt(attKey);
                // 位运算-找出存在的key值
                if (isContains(attributes, curKey)) {//  attributes & curKey >0
                    attContent += mCacheDataMap.get(attKey) + tempComma + " ";
                }
            }
            // 去除末尾的 逗号+空格
            if (!TextUtils.isEmpty(attContent)) {
                // Cuts the last two characters, so with a one-character separator "A, C, " becomes
                // "A, C". When no flag matched, tempContent is returned instead.
                if (attContent.endsWith(tempComma + " ")) {
                    attContent = attContent.substring(0, attContent.length() - 2);
                }
            } else {
                attContent = tempContent;
            }
        }
        return attContent;
    }

    /**
     * 获取数据字典map值
     */
    public Map<String, String> getCacheDataMap() {
        return mCacheDataMap;
    }

    /**
     * Builds one row entry per bean in dataList order, each taken from a one-element HashMap;
     * unlike the cache, a repeated key gives repeated rows. Under the Map.Entry contract these
     * entries equal cache entries with the same key and value, which is how the adapter matches
     * rows against its selection set.
     */
    public List<Map.Entry<String, String>> getCacheDataList() {
        List<Map.Entry<String, String>> cacheDataList = new ArrayList<>(dataList.size());
        Map<String, String> cacheDataMap = new HashMap<>();
        for (MustacheBean bean : dataList) {
            cacheDataMap.put(bean.getKey(), bean.getDesc());
            Map.Entry<String, String> entry = cacheDataMap.entrySet().iterator().next();
            cacheDataList.add(entry);
            cacheDataMap.clear();
        }
        return cacheDataList;
    }

    public Set<Map.Entry<String, String>> getDataSetByKeys(String selectedKeys) {
        Set<Map.Entry<String, String>> selectedEntrySet = new HashSet<>();
        // A null or empty key string gives an empty set.
        if (TextUtils.isEmpty(selectedKeys)) {
            return selectedEntrySet;
        } else {
            selectedEntrySet = new LinkedHashSet<>();
            // Keys are split on commas without trimming, so "1, 4" matches only "1". Results
            // follow cache order, e.g. "4,1" yields the entries for 1 then 4, and unknown keys are
            // ignored.
            List<String> fitKeys = Arrays.asList(selectedKeys.split(","));
            for (Map.Entry<String, String> entry : mCacheDataMap.entrySet()) {
                if (fitKeys.contains(entry.getKey())) {
                    selectedEntrySet.add(entry);
                }
            }
            return selectedEntrySet;
        }
    }


    /**
     * The overloads without a key read the public selected field, which setSelected also sets.
     */
    public String getData() {
        return getData(selected);
    }

    public String getData(int tempCommaSize) {
        return getData(selected, tempCommaSize);
    }

    public String getData(int tempCommaSize, String tempCommaString) {
        return getData(selected, tempCommaSize, tempCommaString);
    }

    /**
     * The mustache_data_default_value string serves both as the result for an empty key and as the
     * fallback passed on, so mContext must already be set by init.
     */
    public String getData(String key) {
        String tempContent = mContext.getResources().getString(R.string.mustache_data_default_value);
        if (!TextUtils.isEmpty(key)) {
            return getData(key, 2, tempContent);
        } else {
            return tempContent;
        }
    }

    public String getData(String key, int tempCommaSize) {
        String tempContent = mContext.getResources().getString(R.string.mustache_data_default_value);
        if (!TextUtils.isEmpty(key)) {
            return getData(key, tempCommaSize, tempContent);
        } else {
            return tempContent;
        }
    }

    public String getData(String key, int tempCommaSize, String tempCommaString) {
        String tempCommaStr = "";
        // The text "null" counts as no key, like an empty string, and yields the fallback.
        if (TextUtils.isEmpty(key) || "null".equals(key)) {
            tempCommaStr = tempCommaString;
        } else {
            if (key.contains(",")) {
                // Several picked keys show their descriptions joined with ", ", as the picker
                // joins names; keys not in the cache are skipped.
                List<String> descs = new ArrayList<>();
                for (Map.Entry<String, String> entry : getDataSetByKeys(key)) {
                    descs.add(entry.getValue());
                }
                tempCommaStr = descs.isEmpty() ? tempCommaString : TextUtils.join(", ", descs);
            } else if (mCacheDataMap.containsKey(key)) {
                tempCommaStr = mCacheDataMap.get(key);
            } else {
                tempCommaStr = tempCommaString;
            }
        }
        return tempCommaStr;
    }

    private String getKeySum(String key) {
        int keyNum = 0;
        for (String s : key.split(",")) {
            if (s != null && !TextUtils.isEmpty(s) && !"null".equals(s))
                keyNum += Integer.parseInt(s);
        }
        key = keyNum + "";
        return key;
    }

    /**
     * Wraps the key and its cached description in the entry of a one-element HashMap, or returns
     * null when the key is not cached. The adapter uses it to preselect the single-select row.
     */
    public Map.Entry<String, String> getDataEntryByKey(String selectedKey) {
        if (mCacheDataMap.containsKey(selectedKey)) {
            Map<String, String> dataTempMap = new HashMap<>();
            dataTempMap.put(selectedKey, mCacheDataMap.get(selectedKey));
            return dataTempMap.entrySet().iterator().next();
        } else {
            return null;
        }
    }

    /**
     * 判断选中的值是否存在
     */
    protected boolean isContains(int selected, int item) {
        // Shared non-zero bits mean the flag is set, e.g. item 4 and selected 5 give 4. A negative
        // result, which needs the sign bit in both, counts as not set.
        return (item & selected) > 0;
    }

    // region Dialog MustacheDataPickDialog start

    public void showDataPickDialog(FragmentManager manager, String title, boolean isCancelable, boolean isMultiSelect, OnMustacheDataPickedListener onMustacheDataPickedListener) {
        // The dialog receives this object and the current selected keys through its arguments. The
        // cancel flag and listener are set on the instance afterwards, so they are not part of
        // those arguments.
        MustacheDataPickDialog mustacheDataPickDialog = MustacheDataPickDialog.getInstance(this, title, isMultiSelect, this.selected);
        mustacheDataPickDialog.isCancelable = isCancelable;
        mustacheDataPickDialog.mOnMustacheDataPickedListener = onMustacheDataPickedListener;
        mustacheDataPickDialog.show(manager, "MustacheDataPickDialog");
    }

    public void showDataPickDialog(FragmentManager manager, int title, boolean isMultiSelect, OnMustacheDataPickedListener onCustomDataPickedListener) {
        // Resolves the title resource through mContext, so init must have run. This overload and
        // the next allow completing with no selection.
        showDataPickDialog(manager, mContext.getResources().getString(title), true, isMultiSelect, onCustomDataPickedListener);
    }

    public void showDataPickDialog(FragmentManager manager, String title, boolean isMultiSelect, OnMustacheDataPickedListener onCustomDataPickedListener) {
        showDataPickDialog(manager, title, true, isMultiSelect, onCustomDataPickedListener);
    }


    // endregion Dialog MustacheDataPickDialog end


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read in this same order: selected, the bean list, then the cache map.
        // mContext is not written and stays null until init runs again.
        dest.writeString(selected);
        dest.writeList(dataList);
        dest.writeMap(mCacheDataMap);
    }

    /**
     * Parcelable 的创建器
     */
    public static final Creator<MustacheBase> CREATOR = new Creator<MustacheBase>() {
        @Override
        public MustacheBase createFromParcel(Parcel source) {
            MustacheBase base = new MustacheBase();
            base.selected = source.readString();
            base.dataList = source.readArrayList(MustacheBean.class.getClassLoader());
            // readMap fills the map the new instance already holds, in written order, so a later
            // init sees a non-empty cache and does not rebuild it.
            source.readMap(base.mCacheDataMap, MustacheBean.class.getClassLoader());
            return base;
        }

        @Override
        public MustacheBase[] newArray(int size) {
            return new MustacheBase[size];
        }
    };

    public MustacheBase() {
    }

    public MustacheBase setSelected(String selected) {
        this.selected = selected;
        return this;
    }
}
