/*
 * Fragment holding a two-page ViewPager tied to a TabLayout. onCreateView inflates the layout,
 * builds MyAdapter on the child fragment manager and links tabs to pages, while MyAdapter maps
 * page positions to fragments and titles. The page count comes from the static int_items, which
 * both the adapter and the offscreen limit read.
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
 * Tab host of the bill summary: the bills, then the lines of a long-pressed bill.
 */
public class BillSummaryUtil extends Fragment {
    public View rootView;
    /**
     * Static, so each new instance overwrites the tabs and pager that any other code reading these
     * fields sees.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static int int_items = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill_summary_util, container, false);
        // A failure anywhere in this block is swallowed and the inflated view is still returned,
        // perhaps without adapter or tabs.
        try {
            tabLayout = rootView.findViewById(R.id.tabs);
            viewPager = rootView.findViewById(R.id.viewpager);
            // Every page stays alive off screen, so a page reached by a long press keeps its data.
            viewPager.setOffscreenPageLimit(int_items - 1);
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception error) {
            error.getMessage();
        }
        return rootView;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 yield fragments; if int_items grew past 2, the extra
            // positions would get null.
            switch (position) {
                case 0:
                    return new BillSummaryFragment();
                case 1:
                    return new FinanTabTwoFrag();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Bill Summary";
                case 1:
                    return "Bill Details";
            }
            return null;
        }
    }
}
