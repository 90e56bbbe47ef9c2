/*
 * Serves a ViewPager from a fragment list kept by reference, so changes to that list followed by
 * notifyDataSetChanged are picked up.
 */
package com.valrevex.wallet.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
        super(fragmentManager);
        mContext = context;
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged and
     * recreate it from getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
