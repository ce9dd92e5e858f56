package com.dormeria.daydayvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The main screen's tabs: one fragment, name and id per position.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final String[] names;
    private final int[] ids;

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] names, int[] ids) {
        super(fm);
        this.fragments = fragments;
        this.names = names;
        this.ids = ids;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return ids[position];
    }
}
