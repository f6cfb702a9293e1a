/*
 * Describes the main-screen tabs, each with a label, a status number and a target key string.
 */
package com.drarara.kit.type;

import java.io.Serializable;

public enum MainTabType implements Serializable {
    TAB_DEFAULT("默认",1,"default"),
    TAB_MINE("我的",2,"mine"),
    TAB_BUSINESS("新建业务单",3,"business");

    private String value;
    private int status;
    private String target;

    MainTabType(String value, int status,String target) {
        this.value = value;
        this.status = status;
        this.target = target;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public String getTarget() {
        return target;
    }

    /**
     * This changes the target on the one shared constant, so every user of that tab sees the new
     * value for the rest of the process; nothing resets it to the constructor value.
     */
    public void setTarget(String target) {
        this.target = target;
    }
}
