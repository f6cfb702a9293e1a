// Stand-in for com.xiaosu.DataSetAdapter (xiaosu's VerticalRollingTextView, not served): the items
// the rolling text goes through, with the text shown for each.
package com.xiaosu;

import java.util.List;

public abstract class DataSetAdapter<T> {
    private final List<T> data;

    public DataSetAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract String text(T t);

    int getItemCount() {
        return data == null ? 0 : data.size();
    }

    String getText(int index) {
        return text(data.get(index));
    }
}
