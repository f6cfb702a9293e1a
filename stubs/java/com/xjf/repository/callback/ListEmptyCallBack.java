// Stand-in for com.xjf.repository.callback.ListEmptyCallBack (the xjf repository toolkit, not
// served): the list-updated callback (UploadCallBack) as its users write it, with onEmpty, where
// the list's owner checks whether the list is now empty.
package com.xjf.repository.callback;

public abstract class ListEmptyCallBack implements UploadCallBack {

    public abstract void onEmpty();

    @Override
    public void onUpdate() {
        onEmpty();
    }
}
