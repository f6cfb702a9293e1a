/*
 * A cachet (stamp) entry marked for Gson's Expose-based serialization. It pairs a Signer with a
 * SignRule whose type, keyword, coordinates or server-side config by tid, is fixed by the
 * constructor used.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.SignRule.SignRuleType;
import com.google.gson.annotations.Expose;

public class CachetObj {
    @Expose
    protected String Image;
    @Expose
    public boolean IsTSS = false;
    @Expose
    protected String AppName = "";
    @Expose
    public Signer Signer;
    @Expose
    protected SignRule SignRule;

    /**
     * Each constructor rejects a missing rule with IllegalArgumentException before building a
     * SignRule of the matching type and filling it.
     */
    private CachetObj(SignRule.KWRule kwRule, Signer signer) {
        if (kwRule == null) {
            throw new IllegalArgumentException("addCachet parameter kwRule is null");
        }
        this.Signer = signer;
        this.SignRule = cn.org.bjca.anysign.android.api.core.SignRule.getInstance(SignRuleType.TYPE_KEY_WORD);
        this.SignRule.setKWRule(kwRule);
    }

    private CachetObj(SignRule.XYZRule xyzRule, Signer signer) {
        if (xyzRule == null) {
            throw new IllegalArgumentException("addCachet parameter xyzRule is null");
        }
        this.Signer = signer;
        this.SignRule = cn.org.bjca.anysign.android.api.core.SignRule.getInstance(SignRuleType.TYPE_XYZ);
        this.SignRule.setXYZRule(xyzRule);
    }

    public CachetObj(String tid, Signer signer) {
        // A null or empty tid is rejected here.
        if (tid == null || tid.length() == 0) {
            throw new IllegalArgumentException("addCachet parameter tid is null or empty");
        }
        this.Signer = signer;
        this.SignRule = cn.org.bjca.anysign.android.api.core.SignRule.getInstance(SignRuleType.TYPE_USE_SERVER_SIDE_CONFIG);
        this.SignRule.setServerConfigRule(tid);
    }

    /**
     * setKeyWordRule and setXYZRule set a rule on the current SignRule without changing its type.
     */
    private void setKeyWordRule(SignRule.KWRule kWRule) {
        this.SignRule.setKWRule(kWRule);
    }

    private void setXYZRule(SignRule.XYZRule xYZRule) {
        this.SignRule.setXYZRule(xYZRule);
    }

    public void setSigner(Signer signer) {
        this.Signer = signer;
    }

    /**
     * Replaces the whole rule with a fresh server-config rule, discarding any keyword or
     * coordinate rule. Unlike the constructor, it does not check tid.
     */
    public void setTid(String tid) {
        this.SignRule = cn.org.bjca.anysign.android.api.core.SignRule.getInstance(SignRuleType.TYPE_USE_SERVER_SIDE_CONFIG);
        this.SignRule.setServerConfigRule(tid);
    }
}
