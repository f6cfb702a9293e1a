/*
 * Pages through study columns, one Fragment each. Pages being added or removed are batched into
 * one shared transaction that finishUpdate commits. A page leaving the window is only detached,
 * and when it returns it is attached again instead of added, so each fragment is created and added
 * once.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 学习栏目的分页：每页一个栏目 Fragment；翻走的页只是脱离（detach），翻回时再接上。
 */
public class KnowledgeFragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	private final List<Fragment> fragments;
	/**
	 * Opened lazily by transaction() and cleared after the commit in finishUpdate.
	 */
	private FragmentTransaction transaction;

	public KnowledgeFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	/**
	 * Reuses the open transaction so every page change in one update goes into a single commit.
	 */
	private FragmentTransaction transaction() {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		return transaction;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		// Already added means it was detached before, so it only needs attaching again.
		if (fragment.isAdded()) {
			transaction().attach(fragment);
		} else {
			// First time shown: added into the pager container with a tag built from its position,
			// e.g. "knowledge:2".
			transaction().add(container.getId(), fragment, "knowledge:" + position);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detach keeps the fragment in the manager so instantiateItem can attach it later.
		transaction().detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		// commitAllowingStateLoss does not throw if state is already saved; the pending
		// transactions are then run at once so the fragment views exist when the pager checks
		// isViewFromObject.
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches only when the fragment's current view is the very view given.
		return ((Fragment) object).getView() == view;
	}
}
