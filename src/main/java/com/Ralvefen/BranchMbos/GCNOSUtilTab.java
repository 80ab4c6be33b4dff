/*
 * Builds a three-page pager under a tab strip and picks each page's fragment when the pager first
 * asks for it. Page 0 is the cost summary; page 1 depends on whether the current title contains
 * "Family"; page 2 is always the details fragment. Titles come from a fixed array indexed by
 * position, so getCount and that array must stay the same length.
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

import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

/**
 * Tabs of the cash net outstanding report: the cost-basis summary, the details (by family member
 * on the Family screen), and the details of the row long-pressed on the tab before.
 */
public class GCNOSUtilTab extends Fragment {

    public View rootView;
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
            // Read when each page is created. FragmentPagerAdapter keeps pages it has already
            // built, so a later title change does not swap a page that exists.
            boolean family = Constants.ToolbarName.contains("Family");
            switch (position) {
                case 0:
                    return new GCNOSCostFragment();
                case 1:
                    return family ? new GCNOSRealFamilyDetails() : new GCNOSDetailsFragment();
                default:
                    // Position 2 lands here, and so would any higher position; getCount limits
                    // positions to 0 through 2.
                    return new GCNOSDetailsFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed directly, so a position of 3 or more would throw
            // ArrayIndexOutOfBoundsException.
            return new String[]{"Summary", "Details", "Client Details"}[position];
        }
    }
}
