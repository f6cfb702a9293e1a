// Stand-in for com.yanzhenjie.nohttp.Headers (the NoHttp library, not served here): the response
// code and the response headers, looked up without regard to case.
package com.yanzhenjie.nohttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Headers {
    private final int responseCode;
    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        if (fields != null) {
            for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
                if (entry.getKey() != null) {
                    values.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                }
            }
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** The index-th value of the header, or null when there is none. */
    public String getValue(String key, int index) {
        List<String> list = values.get(key);
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
