package com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface;

/**
 * 由Presenter驱动的界面
 */
public interface MvpView {
}
