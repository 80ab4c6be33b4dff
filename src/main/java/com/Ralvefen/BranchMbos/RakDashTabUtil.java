/*
 * Shows a tab strip whose titles depend on the screen named in Constants.ToolbarName. onCreateView
 * binds the pager to MyAdapter. setUserVisibleHint detaches and reattaches the fragment each time
 * it becomes visible, which rebuilds the view so the titles follow the current ToolbarName.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

public class RakDashTabUtil extends Fragment {
    public View rootView;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    /**
     * getCount returns this value, so only positions 0 and 1 are requested; the position 2 cases
     * in MyAdapter are reached only if it is raised to 3.
     */
    public static int int_items = 2;

    public RakDashTabUtil() {/*empty*/ }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_rak_dash_tab_util, container, false);
        try {
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            // With two pages, a limit of one keeps both page fragments alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });

        }catch (Exception e){
            // A failure here still returns the inflated view, but without a working pager.
            String exception = e.getMessage();
        }
        return rootView;
    }
    /**
     * Detaching and then attaching in one transaction destroys and recreates this fragment's view,
     * which runs onCreateView again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
            fragTransaction.detach(this).attach(this).commit();
        }
    }
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new DropDownFragment();
                case 1:
                    return new DropDownFragment2();
                case 2:
                    return new DropDownFragment3();
            }
            return null;
        }

        /**
         * The title set is chosen by the trimmed Constants.ToolbarName. The two POS screens label
         * pages Long and Short, the three Prev. Span screens use Gain, Loss and Exch, and any
         * other name uses Profit and Loss. A position outside the chosen set reaches the break and
         * returns null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String toolbarName = Constants.ToolbarName.trim();
            switch (toolbarName) {
                case "Client Wise POS":
                case "Scrip Wise POS": {
                    if (position == 0) {
                        return "Long";
                    } else if (position == 1) {
                        return "Short";
                    }
                    break;
                }
                case "Client Wise Prev. Span":
                case "Scrip Wise Prev. Span":
                case "Branch Wise Prev. Span": {
                    if (position == 0) {
                        return "Gain";
                    } else if (position == 1) {
                        return "Loss";
                    } else if (position == 2) {
                        return "Exch";
                    }
                    break;
                }
                default: {
                    if (position == 0) {
                        return "Profit";
                    } else if (position == 1) {
                        return "Loss";
                    }
                    break;
                }
            }
            return null;
        }
        @Override
        public int getCount() {
            return int_items;
        }
    }

}
