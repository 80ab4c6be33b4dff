/*
 * Holds the two tabs of the ultimate delivery report in a ViewPager joined to a TabLayout. Both
 * are kept in static fields, so other classes can reach the tab strip without a reference to this
 * fragment. Each open replaces them with the latest instances.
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
 * Tabs of the ultimate delivery report: the delivery position and the delivery details of the
 * row long-pressed on the first tab.
 */
public class UltimUtil extends Fragment {

    public View rootView;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_portfolio_util_tab, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages live inside this fragment.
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
            // Position 0 gives the position tab; every other position gives the details tab.
            return position == 0 ? new UltimateTabOne() : new UltimateTabTwo();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Delivery Position" : "Delivery Details";
        }
    }
}
