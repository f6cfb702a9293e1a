/*
 * A serializable key and description pair with plain getters and setters and no checks. Both
 * fields start null.
 */
package com.drarara.kit.widget.mustache;

import java.io.Serializable;

/**
 * An entry of a data dictionary: its key and its description.
 */
public class MustacheBean implements Serializable {
    private String key;
    private String desc;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
