/*
 * Shows the ReKYC requests of one period in two tabs, Pending and Processed. onCreateView inflates
 * the layout, splits the period and starts the getRekycStatus call through RiskServiceCall. The
 * pager gets its adapter only after a "99~" reply has been stored in the shared
 * Constants.rkycStatus, so the tab fragments always find a reply in place. The inner adapter maps
 * positions 0 and 1 to the two tab fragments and their titles.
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
import com.victor.loading.rotate.RotateLoading;

/**
 * Tabs of the ReKYC status screen. It first asks getRekycStatus for the requests of the period
 * RekycStatusUI put in Constants.UIdata ("from|to"); the reply, "99~{pending}~{processed}", is kept
 * in Constants.rkycStatus, which the two tabs list.
 */
public class RekycStatusUtil extends Fragment {
    public View rootView;
    /**
     * Static, so the reply callback reaches the views through the class; they hold the views of
     * the most recently created screen.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * The page count given by getCount; it must match the two cases handled in getItem and
     * getPageTitle.
     */
    public static int int_items = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_rekyc_status_util, container, false);
        try {
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            // Limit -1 keeps empty trailing parts. "A|B" gives start A and end B, while a value
            // with no "|" gives one part, which is then used as both start and end.
            String[] dates = Constants.UIdata.split("\\|", -1);
            // The loader is looked up in the host activity's view tree, not in this fragment's
            // layout.
            RiskServiceCall.start(getActivity(), (RotateLoading) getActivity().findViewById(R.id.basic), "getRekycStatus",
                    RiskServiceCall.properties("lcStartDate", dates[0], "lcEndDate", dates.length > 1 ? dates[1] : dates[0]), new RiskServiceCall.Callback() {
                        public void onReply(String reply) {
                            Constants.rkycStatus = reply;
                            // The child fragment manager is used because the pages live inside
                            // this fragment.
                            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    });
        } catch (Exception e) {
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
                    return new RekycStatusTab1();
                case 1:
                    return new RekycStatusTab2();
            }
            // Not reached while getCount returns 2.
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
                    return "Pending";
                case 1:
                    return "Processed";
            }
            return null;
        }
    }
}
