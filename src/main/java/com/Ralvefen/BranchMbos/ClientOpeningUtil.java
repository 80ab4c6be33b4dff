/*
 * Inflates a layout holding a tab strip and a pager, fills the pager with three child fragments
 * through a nested adapter, and links the tabs to the pager after the strip has been laid out. The
 * adapter maps positions 0, 1 and 2 to a page fragment and a tab title each, while the page count
 * comes from the static int_items, so the two must stay in step. The tab and pager views sit in
 * static fields shared by every instance.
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

public class ClientOpeningUtil extends Fragment {
    /**
     * getItem and getPageTitle handle only positions 0 to 2, so this count must not exceed 3.
     */
    public static int int_items = 3;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_opening_util, container, false);

        try {
            tabLayout = rootView.findViewById(R.id.tabs);

            viewPager = rootView.findViewById(R.id.viewpager);

            viewPager.setOffscreenPageLimit(1);
            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // This replaces the limit of 1 set above, so up to three pages on each side of the
            // current one stay alive.
            viewPager.setOffscreenPageLimit(3);

            // Posting defers linking until the strip's queued work runs, after view creation has
            // finished.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });

        } catch (Exception e) {
            // Any setup failure is swallowed and the partly wired view is still returned.
            e.getMessage();
        }

        return rootView;
    }


    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        //override the getItem method
        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return new ClientOpeningFragment();
                case 1:
                    return new ClientOpeningTradedFragment();
                case 2:
                    return new ClientOpenNonTradedFragment();
            }
            return null;
        }

        @Override
        public int getCount() {

            return int_items;
        }

        //override the getPageTitle method to provide titles for each tabs
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {

                case 0:
                    return "A/c Opened";
                case 1:
                    return "Traded Clients";
                case 2:
                    return "Non-Traded Clients";
            }
            return null;
        }


    }
}
