// Stand-in for the xjf repository toolkit's UploadCallBack (not served; imported from "b", which is
// its shrunk package name): told each time a list adapter has updated its list.
package com.xjf.repository.callback;

public interface UploadCallBack {
    void onUpdate();
}
