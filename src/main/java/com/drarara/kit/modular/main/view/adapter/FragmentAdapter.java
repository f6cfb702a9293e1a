/*
 * Feeds a ViewPager from a list of menu entries. Each entry supplies both its page's fragment and
 * its tab title, so page count, content and titles all follow the same list and index.
 */
package com.drarara.kit.modular.main.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drarara.kit.bean.MenuBean;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<MenuBean> mTitles;
    private Context mContext;

    public FragmentAdapter(FragmentManager fm, List<MenuBean> titles, Context context) {
        super(fm);
        this.mTitles=titles;
        this.mContext=context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment that the entry already holds rather than building a new one here.
        return mTitles.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).getTitle();
    }

}
