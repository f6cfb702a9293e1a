// Stand-in for com.xjf.repository.b.UploadCallBack (the xjf repository toolkit, not served; "b" is
// its shrunk package name): told each time a list adapter has updated its list.
package com.xjf.repository.b;

public interface UploadCallBack {
    void onUpdate();
}
