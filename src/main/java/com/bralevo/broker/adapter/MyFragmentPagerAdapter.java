/*
 * Serves a fixed list of fragments by position, with optional titles.
 */
package com.bralevo.broker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器；标题可为null
 */
public class MyFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments;
    private final List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance as is. FragmentPagerAdapter asks for it only when it holds
        // no fragment for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles give no page titles. Otherwise titles must be at least as long as fragments.
        return titles == null ? null : titles.get(position);
    }
}
