/*
 * An in-memory store for seal input, holding a seal id, a SealOriginal and a list of seal
 * attribute objects.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealOriginal;

import java.util.ArrayList;

public class AnySignSealMemcache {
    private String sealId;
    private SealOriginal sealOriginal;
    private ArrayList<SealObj> sealAttributes = new ArrayList<>();

    private void setSealOriginal(SealOriginal sealOriginal) {
        this.sealOriginal = sealOriginal;
    }

    private void setSealId(String str) {
        this.sealId = str;
    }

    protected final String getSealId() {
        return this.sealId;
    }

    protected final SealOriginal getSealOriginal() {
        return this.sealOriginal;
    }

    /**
     * Returns the live list, so changes made by callers are the cache's contents.
     */
    protected final ArrayList<SealObj> getSealAttributes() {
        return this.sealAttributes;
    }

    /**
     * Empties the attribute list in place and drops the id and the original.
     */
    public void clearAll() {
        this.sealAttributes.clear();
        this.sealId = null;
        this.sealOriginal = null;
    }
}
