/*
 * Supplies a ViewPager with fragments from the given list in list order; as a
 * FragmentStatePagerAdapter, it may destroy pages off screen and keep only their saved state.
 */
package com.lorvelia.designer.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {


    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
