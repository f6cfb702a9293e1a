/*
 * Callback contract for the internal class screen, adding to MvpView two actions keyed by an int:
 * a class id for LocationIntent and a list index for classDetail.
 */
package com.talrolix.misp.asp.ui.internalworker.trainning;

import com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface.MvpView;

public interface InternalClassesView extends MvpView {
    public void LocationIntent(int classId);
    public void classDetail(int index);
}
