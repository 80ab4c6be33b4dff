/*
 * Hosts the two pages of the delayed payment report in a ViewPager and takes its tab titles from
 * TabLayout.setupWithViewPager. It uses the child fragment manager, so the pages belong to this
 * fragment. The second page reacts to being shown by loading whatever client
 * Constants.selClientCode holds. tabLayout and viewPager are static, so they always point at the
 * views of the most recently created instance.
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
 * Tab host of the delayed payment report: charges per client and month, then a long-pressed client's interest break-up.
 */
public class DelayUtilTab extends Fragment {
    public View rootView;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Used by getCount and the offscreen limit; getItem and getPageTitle handle only positions 0
     * and 1, so raising this count needs new cases there.
     */
    public static int int_items = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_delay_util_tab, container, false);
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
            switch (position) {
                case 0:
                    return new DelayPayTabOne();
                case 1:
                    return new DelayPayTabTwo();
            }
            // Never reached while getCount returns 2.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Delayed Payment";
                case 1:
                    return "Interest Details";
            }
            return null;
        }
    }
}
