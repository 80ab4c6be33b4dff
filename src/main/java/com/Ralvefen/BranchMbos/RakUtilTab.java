/*
 * Shows four client detail pages in a tabbed pager and reports each tab selection to a web
 * service. onCreateView attaches MyAdapter to the ViewPager and links it to the TabLayout.
 * Selecting a tab builds a menu name from the tab index and Constants.selClientCode.
 * ServiceCallOptionHistry packs that name into fifteen named SOAP properties along with login
 * values from Constants, and initiateSerViceCall sends them to "OptionHistory" on a new thread.
 * Outcomes are shown as toasts posted back to the main looper.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class RakUtilTab extends Fragment {
    public View rootView;
    /**
     * Static, so every instance shares it, and each onCreateView reassigns it; the tab listener
     * reads it to find the selected position.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count returned by MyAdapter.getCount; getItem and getPageTitle only handle positions 0
     * to 3.
     */
    public static int int_items = 4;

    /**
     * Runs the named SOAP method on a new background thread so the network call does not block the
     * UI; every toast is posted back to the main looper with a 10 ms delay.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] pInfo) {
        new Thread(new Runnable() {
            private void fileHandler(final String strClientWiseLimit) {
                try {
                    // A reply beginning with "99" posts an empty runnable, so nothing is shown;
                    // any other reply shows "Option History Failed".
                    if (strClientWiseLimit.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 10);
                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getContext returns null once the fragment is detached, so the
                                // toast is skipped in that case.
                                if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }
                } catch (final Exception e) {
                    final String msgOne = e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Exceptions raised while checking the reply are passed to
                            // AppUtils.showErrorToast together with the current context.
                            AppUtils.showErrorToast(e, getContext(), 1);
                        }
                    }, 10);
                }
            }

            @Override
            public void run() {
                try {

                    String strStatus = AndroidUtils.callWebService(MethodName, pInfo);
                    // Session expiry is detected by a prefix match on the reply text; in that case
                    // sessionAlert runs and fileHandler is not called.
                    if (strStatus.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = strStatus;
                        fileHandler(strStatus);
                    }
                } catch (Exception e) {
                    // Any exception from callWebService or from the prefix checks ends here and
                    // shows a generic toast.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, 10);

                }

            }

        }).start();
    }

    /**
     * Builds the parameters for "OptionHistory", where lcmenu names the page being viewed. If
     * AESUtils.et or trim throws for either credential, the exception is swallowed and that value
     * stays null when it is sent.
     */
    public void ServiceCallOptionHistry(String lcmenu) {
        String lcusername = null, lcPassword = null;
        try {
            lcusername = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception ex) {
        }
        ;
        try {
            lcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception ex) {
        }
        // Slots are filled by index below, so the array length of fifteen must cover index 14.
        final PropertyInfo[] pInfo = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        pInfo[0].setName("lcUserName");
        pInfo[0].setValue(lcusername);
        pInfo[1].setName("lcPassword");
        pInfo[1].setValue(lcPassword);
        pInfo[2].setName("lcFirmNumber");
        pInfo[2].setValue(Constants.ConLDFirmNum);
        pInfo[3].setName("lcOperator");
        // The operator field is sent the same value as the user name.
        pInfo[3].setValue(lcusername);
        pInfo[4].setName("lcMenuLevelname");
        pInfo[4].setValue("Query Data");
        pInfo[5].setName("lcMenuName");
        pInfo[5].setValue(lcmenu);
        pInfo[6].setName("nAspuniqueid");
        pInfo[6].setValue(0);
        pInfo[7].setName("lnAccesedFrom");
        pInfo[7].setValue(12);
        pInfo[8].setName("lcLogincomputer");
        pInfo[8].setValue("Mobile");
        pInfo[9].setName("lcDataString");
        pInfo[9].setValue(Constants.LD_ConStr);
        pInfo[10].setName("lcFinancialYear");
        pInfo[10].setValue(Constants.ConLDFinYrs);
        pInfo[11].setName("lcBranchId");
        pInfo[11].setValue(Constants.ConBranchId);
        pInfo[12].setName("lcLoginDate");
        pInfo[12].setValue(Constants.ConTodayDate);
        pInfo[13].setName("lcClientcode");
        pInfo[13].setValue("");
        pInfo[14].setName("lbcallingfromfront");
        pInfo[14].setValue(true);

        initiateSerViceCall("OptionHistory", pInfo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflated with a null parent, so the layout's root view is created without layout
        // parameters from a container.
        rootView = inflater.inflate(R.layout.tab_layout, null);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Posted to the view's message queue, so the tabs are linked to the pager after
        // onCreateView has returned.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        // Only a selection sends a request; unselecting or reselecting a tab sends nothing. For
        // example, selecting index 2 with selClientCode "A1" sends the menu name "Stock Detail for
        // A1". Every index other than 0, 1 and 2 falls into the cash case.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabLayout.getSelectedTabPosition() == 0) {

                    ServiceCallOptionHistry("Utilization for " + Constants.selClientCode);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    ServiceCallOptionHistry("FO Details for " + Constants.selClientCode);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    ServiceCallOptionHistry("Stock Detail for " + Constants.selClientCode);
                } else {
                    ServiceCallOptionHistry("Cash Details for " + Constants.selClientCode);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // When the fragment becomes visible, detaching and reattaching it destroys and
            // recreates its view, so onCreateView runs again and rebuilds the pager and the
            // listener.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Receives the child fragment manager, so the pages belong to this fragment rather than to the
     * activity.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return int_items;
        }

        /**
         * Return fragment with respect to Position.
         */

        @Override
        public Fragment getItem(int position) {
            // Positions map to pages in the same order as the titles in getPageTitle and the menu
            // names in the tab listener.
            switch (position) {
                case 0:
                    return new UtilizationFragment();
                case 1:
                    return new SpanMarginFragment();
                case 2:
                    return new StockDetailFragment();
                case 3:
                    return new TodaysRepFragment();

            }

            // Reached only for positions outside 0 to 3.
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Utilization";
                case 1:
                    return "FO Details";
                case 2:
                    return "Stock Detail";
                case 3:
                    return "Cash Details";

            }
            return null;
        }
    }
}
