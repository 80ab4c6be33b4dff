/*
 * Fragment that puts a tab strip over a one-page pager for the SEBI MTF shortfall screen.
 * onCreateView inflates the shared tab layout, gives the pager a MyAdapter built on the child
 * fragment manager, and links tabs to pager in a posted runnable. tabLayout and viewPager are
 * static, so each new view overwrites them for every instance. int_items sets the page count,
 * which getItem and getPageTitle must both cover.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs of the SEBI MTF shortfall screen; the shortfall breakup is the only page.
 */
public class SebiMtfUtil extends Fragment {
    public View rootView;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * getCount returns this; raising it needs matching cases in getItem and getPageTitle, or they
     * return null for the new positions.
     */
    public static int int_items = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_layout, container, false);
        try {
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // The link is posted, so it runs on a later pass of the main loop, after onCreateView
            // has returned the view.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
        } catch (Exception e) {
            // A failure while wiring the pager is dropped here, and the inflated view is still
            // returned without working tabs.
            e.getMessage();
        }
        return rootView;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ShortfallBreakupFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Shortfall Breakup";
            }
            return null;
        }
    }
}
