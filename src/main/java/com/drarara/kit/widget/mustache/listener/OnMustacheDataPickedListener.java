package com.drarara.kit.widget.mustache.listener;

import java.util.Map;
import java.util.Set;

/**
 * Result of the data pick dialog: the picked entries, their keys joined with "," and their
 * descriptions joined with ", "; back() when the dialog closes.
 */
public interface OnMustacheDataPickedListener {
    void back();

    /**
     * set holds the picked entries themselves, so a caller can build its own format instead of
     * splitting selected or value.
     */
    void onMustacheDataPicked(Set<Map.Entry<String, String>> set, String selected, String value);
}
