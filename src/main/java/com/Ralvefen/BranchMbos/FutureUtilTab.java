/*
 * Inflates a tab strip over a pager and fills the pager with two child fragments: square-off at
 * position 0 and settlement at position 1, with matching titles. The pager's adapter uses the
 * child fragment manager, so the pages belong to this fragment. setupWithViewPager then builds the
 * tabs and their titles from the adapter, so the adapter must be set first.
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
 * Tabs of the future purchase screen over its reply in Constants.ServiceResp: the square-off
 * positions and the settlement obligations.
 */
public class FutureUtilTab extends Fragment {

    public View rootView;
    /**
     * These are static, so each new instance overwrites them, and any outside reader sees the
     * views of the most recently created tab screen.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_portfolio_util_tab, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the settlement page; getCount keeps positions to 0
            // and 1.
            return position == 0 ? new SquareOffFragment() : new SettlementFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Square Off" : "Settlement";
        }
    }
}
