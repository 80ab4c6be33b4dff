/*
 * Builds a tabbed pager whose page count, page fragments and tab titles all depend on the global
 * Constants.ToolbarName. onCreateView inflates the layout, gives the ViewPager a MyAdapter backed
 * by the child fragment manager, and then binds the TabLayout to it. The two family balance names
 * produce four pages, and any other name produces int_items pages. Whenever the tab becomes
 * visible, the fragment detaches and reattaches itself, so its view and adapter are rebuilt from
 * the current ToolbarName.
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

public class TrialUtilTab extends Fragment {
    public View rootView;
    /**
     * Static, so every instance shares these two views, and each onCreateView call overwrites them
     * with the newest layout's views.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count used by getCount for every name other than the two family balance names. It is
     * static and not final, so it can be changed from outside.
     */
    public static int int_items = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trial_util_tab, container, false);

        try {
            tabLayout = rootView.findViewById(R.id.tabs);
            viewPager =  rootView.findViewById(R.id.viewpager);

            // The limit keeps all pages alive: four pages need the current page plus 3 others, and
            // three pages need the current page plus 2.
            if (Constants.ToolbarName.equals("Family wise Financial Balance") || Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                viewPager.setOffscreenPageLimit(3);
            } else {
                viewPager.setOffscreenPageLimit(2);
            }

            // The child fragment manager is used because the pages are nested inside this fragment
            // rather than in the activity.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            // Binding is deferred onto the view's message queue, so it runs after onCreateView
            // returns; at that point it reads the titles from getPageTitle.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
        } catch (Exception error) {
            String myError = error.getMessage();
        }

        return rootView;
    }

    // To handle the visibility of the tab
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the change to visible acts; a detach followed by an attach in one transaction
        // destroys and recreates the view, which runs onCreateView again.
        if (isVisibleToUser) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.detach(TrialUtilTab.this).attach(TrialUtilTab.this).commit();
        }
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This count must match the cases in getItem, because any position without a case
            // makes getItem return null.
            if (Constants.ToolbarName.equals("Family wise Financial Balance") || Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                return 4;
            }
            else {
                return int_items;
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (Constants.ToolbarName.equals("Family wise Financial Balance") || Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                switch (position) {
                    // In family mode, positions 0 and 1 both create a TrialTabOneFrag, so the four
                    // pages are two TrialTabOneFrag instances, then TrialTabTwoFrag, then
                    // FinanTabTwoFrag.
                    case 0:
                        return new TrialTabOneFrag();
                    case 1:
                        return new TrialTabOneFrag();
                    case 2:
                        return new TrialTabTwoFrag();
                    case 3:
                        return new FinanTabTwoFrag();
                }
            }
            else {
                switch (position) {
                    case 0:
                        return new TrialTabOneFrag();
                    case 1:
                        return new TrialTabTwoFrag();
                    case 2:
                        return new FinanTabTwoFrag();
                }
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles test the two family names separately, unlike getItem, because only the first
            // title differs between them.
            if (Constants.ToolbarName.equals("Family wise Financial Balance")) {
                switch (position) {
                    case 0:
                        return "Family Status";
                    case 1:
                        return "Client Status";
                    case 2:
                        return "Financial Statement";
                    case 3:
                        return "Financial Details";
                }
            }
            else if (Constants.ToolbarName.equals("Sub-Family wise Financial Balance")) {
                switch (position) {
                    case 0:
                        return "Sub-Family Status";
                    case 1:
                        return "Client Status";
                    case 2:
                        return "Financial Statement";
                    case 3:
                        return "Financial Details";
                }
            }
            else {
                switch (position) {
                    case 0:
                        return "Financial Status";
                    case 1:
                        return "Financial Statement";
                    case 2:
                        return "Financial Details";
                }
            }
            return null;
        }
    }
}
