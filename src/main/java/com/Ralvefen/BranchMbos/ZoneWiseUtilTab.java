/*
 * Builds the ordered list of drill-down levels from Constants.ToolbarName each time its view is
 * created, then gives it to MyAdapter, which makes one page fragment per level. The levels list
 * drives the adapter's count, titles and page types, so it has to be filled before the adapter is
 * set. For example, "Zone Wise" gives Zone Wise, Region Wise, Branch Wise and Client Wise; "Family
 * Wise" gives Family Wise and Client Wise; "Client Wise" gives Client Wise alone. A page-change
 * listener rebuilds the client page when it is selected, and the tabs are linked to the pager
 * after the view is returned.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab host of the grouped brokerage reports. The tabs are the drill-down levels below the level
 * the report was opened at (Constants.ToolbarName), ending at "Client Wise"; a long press in one
 * tab stores the next level's reply in Constants.ServiceResp and selects the next tab. The pages
 * are static-reachable for the report fragments through tabLayout.
 */
public class ZoneWiseUtilTab extends Fragment {

    /**
     * Static, so each new instance's onCreateView overwrites them and they point at the most
     * recently created views.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public View rootView;
    /**
     * Tab titles in display order. After onCreateView the last one is always "Client Wise", so the
     * size is at least one.
     */
    public final List<String> levels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zone_wise_util_tab, container, false);
        try {
            tabLayout = rootView.findViewById(R.id.tabs);
            viewPager = rootView.findViewById(R.id.viewpager);
            // Cleared because the same fragment can create its view again, and without clearing it
            // would append the levels a second time.
            levels.clear();
            switch (Constants.ToolbarName) {
                case "Zone Wise":
                    levels.addAll(Arrays.asList("Zone Wise", "Region Wise", "Branch Wise"));
                    break;
                case "Region Wise":
                    levels.addAll(Arrays.asList("Region Wise", "Branch Wise"));
                    break;
                case "Client Wise":
                    break;
                default:
                    // Family, RM, Team Leader, Dealer and Daily Wise drill straight to clients.
                    levels.add(Constants.ToolbarName);
                    break;
            }
            levels.add("Client Wise");
            // The child fragment manager makes the pages belong to this fragment, not to the host
            // activity.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The client page was built next to the previous tab before the drill-down
                    // reply came; it is rebuilt so it reads the reply now in
                    // Constants.ServiceResp.
                    Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
                    // Position 0 is skipped: that happens when the report is opened at client
                    // level, so there is no drill-down reply to reload.
                    if (position > 0 && page != null && levels.get(position).equals("Client Wise")) {
                        // Detaching and reattaching rebuilds the page's view at once. The
                        // state-loss variant avoids an exception if the state has already been
                        // saved.
                        getChildFragmentManager().beginTransaction().detach(page).attach(page).commitNowAllowingStateLoss();
                    }
                }
            });
            // Posted to the tab layout's queue, so it runs after onCreateView returns and the
            // adapter is set.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The tab titles come from MyAdapter.getPageTitle.
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    /**
     * Inner, non-static class, so it reads the enclosing fragment's levels list directly.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A level name not listed here falls through to the client-level choice below.
            switch (levels.get(position)) {
                case "Zone Wise":
                    return new ZoneWiseFragment();
                case "Region Wise":
                    return new RegionWiseFragment();
                case "Branch Wise":
                    return new BranchWiseFragment();
                case "Family Wise":
                    return new FamilyWiseFragment();
                case "Daily Wise":
                    return new DailyWiseFragment();
                case "RM Wise":
                case "Team Leader Wise":
                case "Dealer Wise":
                    return new RMWiseFragment();
            }
            // Client level: the page of the level above draws client rows too; after a branch
            // (or when opened at client level) the zone page is used, which draws any level.
            String above = position > 0 ? levels.get(position - 1) : "";
            return above.equals("Branch Wise") || above.equals("") ? new ZoneWiseFragment() : getItem(position - 1);
        }

        @Override
        public int getCount() {
            return levels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return levels.get(position);
        }
    }
}
