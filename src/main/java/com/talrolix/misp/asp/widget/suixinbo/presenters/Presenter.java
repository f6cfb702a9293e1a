/*
 * Base for the live-screen presenters; owners call onDestory when their screen ends so the
 * subclass drops its references.
 */
package com.talrolix.misp.asp.widget.suixinbo.presenters;

/**
 * 界面逻辑的基类，界面销毁时释放
 */
public abstract class Presenter {

	public abstract void onDestory();
}
