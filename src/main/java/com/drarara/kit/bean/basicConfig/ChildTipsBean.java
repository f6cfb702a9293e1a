/*
 * Holds only the text of one child tip in a mutable content field.
 */
package com.drarara.kit.bean.basicConfig;

/**
 * A second-level tip read out while recording.
 */
public class ChildTipsBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
