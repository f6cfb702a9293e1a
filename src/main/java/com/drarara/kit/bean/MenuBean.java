/*
 * Pairs a fragment with the title shown for it; both are fixed at construction, since the class
 * has no setters.
 */
package com.drarara.kit.bean;

import android.support.v4.app.Fragment;

/**
 * A page of a tab pager: its fragment and its title.
 */
public class MenuBean {
    private Fragment fragment;
    private String title;

    public MenuBean(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
