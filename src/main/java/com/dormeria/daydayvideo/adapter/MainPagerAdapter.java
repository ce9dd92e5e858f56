/*
 * Pager adapter that adds stable item ids, taken from an array parallel to the fragments, to the
 * titled fragment pager.
 */
package com.dormeria.daydayvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen's tabs: one fragment, name and id per position.
 */
public class MainPagerAdapter extends FragmentViewPagerAdapter {
    private final int[] ids;

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] names, int[] ids) {
        super(fm, fragments, Arrays.asList(names));
        this.ids = ids;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds each page's fragment tag from this id, so the ids must be
        // distinct and the array as long as the fragment list.
        return ids[position];
    }
}
