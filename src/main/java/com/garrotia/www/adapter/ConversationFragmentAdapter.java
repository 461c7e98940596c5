/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry in list order.
 */
package com.garrotia.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ConversationFragmentAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments;
    public ConversationFragmentAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        // Kept by reference. FragmentPagerAdapter keeps created fragments in the FragmentManager,
        // so getItem is only asked for pages it has not created yet.
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
