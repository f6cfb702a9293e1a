// Stand-in for com.xjf.repository.view.ProgressDialogTimeOutListener (the xjf repository toolkit,
// not served): told when an MProgressDialog closes itself on its timeout.
package com.xjf.repository.view;

public interface ProgressDialogTimeOutListener {
    void onTimeOut(boolean isTimeout);
}
