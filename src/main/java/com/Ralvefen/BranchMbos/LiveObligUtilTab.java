/*
 * Hosts a three-page tab strip backed by child fragments and reports each tab switch to the remote
 * "OptionHistory" web service. onCreateView builds the pager and its adapter, links the tab layout
 * to it, and on each tab selection calls ServiceCallOptionHistry with a label for that page. That
 * method assembles fifteen named SOAP properties from stored credentials and Constants values and
 * hands them to initiateSerViceCall, which runs the request on a new thread. Outcomes are posted
 * back to the main looper for any toast, and the shared Constants.tabCheck flag decides whether
 * returning to the first tab is reported again.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class LiveObligUtilTab extends Fragment {

    /**
     * Static, so every instance of this fragment shares it; each onCreateView overwrites it, and
     * the selection listener reads the latest value.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Must match the cases in getItem and getPageTitle, because any position above 2 gets null
     * from both.
     */
    public static int int_items = 3; // number of tabs

    /**
     * The request runs on its own thread so the blocking web-service call stays off the main
     * thread; anything touching the UI is posted back to the main looper.
     */
    private void initiateSerViceCall(final String wsName, final PropertyInfo[] pinfos) {

        new Thread(new Runnable() {
            public void run() {

                try {


                    String strResult = AndroidUtils.callWebService(wsName, pinfos);

                    // A reply with the session-expiry prefix goes to sessionAlert; any other reply
                    // goes to fileHandler.
                    if (strResult.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {

                        Message msgObj = new Message();
                        msgObj.obj = strResult;

                        fileHandler(strResult);
                    }
                } catch (Exception ex) {
                    // Reached for any exception from the call or the prefix check, including a
                    // null reply failing startsWith; the 10 ms delayed post runs the toast on the
                    // main thread, and getContext is checked because the fragment may have been
                    // detached meanwhile.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { /// this to update UI Thread with Loader
                        @Override
                        public void run() {
                            if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            // A reply starting with "99" counts as success and shows nothing; any other reply, for
            // example "01~...", shows "Option History Failed"; an exception here is passed to
            // AppUtils.showErrorToast on the main thread.
            private void fileHandler(String res) {
                try {

                    if (res.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { /// this to update UI Thread with Loader
                            @Override
                            public void run() {
                            }
                        }, 10);
                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { /// this to update UI Thread with Loader
                            @Override
                            public void run() {
                                if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }


                } catch (final Exception ex) {

                    String exceptionMsgStr = ex.getMessage();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { /// this to update UI Thread with Loader
                        @Override
                        public void run() {
                            AppUtils.showErrorToast(ex, getContext(), 1);
                        }
                    }, 10);
                }
            }

        }).start();
    }


    /**
     * Both credentials stay null if reading or trimming them throws, and are then sent as null
     * values; if only the password read fails, the user id is still sent.
     */
    public void ServiceCallOptionHistry(String options) {

        String lcLocalUid;
        String lcLocalPwd;


        lcLocalUid = null;
        lcLocalPwd = null;

        try {
            lcLocalUid = AESUtils.et(Constants.LD_UID);
            lcLocalUid = lcLocalUid.trim();
            lcLocalPwd = AESUtils.et(Constants.LD_PWD);
            lcLocalPwd = lcLocalPwd.trim();

        } catch (Exception ex) {

        }


        String wsName = "OptionHistory";

        // Fifteen slots, indices 0 to 14; each is given a name and a value below before the array
        // is sent.
        PropertyInfo[] pinfo = new PropertyInfo[]{

                new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()

        };



        pinfo[0].setName("lcUserName");
        pinfo[0].setValue(lcLocalUid);

        pinfo[1].setName("lcPassword");
        pinfo[1].setValue(lcLocalPwd);

        pinfo[2].setName("lcFirmNumber");
        pinfo[2].setValue(Constants.ConLDFirmNum);

        // The same user id fills both lcUserName and lcOperator.
        pinfo[3].setName("lcOperator");
        pinfo[3].setValue(lcLocalUid);


        pinfo[4].setName("lcMenuLevelname");
        pinfo[4].setValue("Query Data");

        pinfo[5].setName("lcMenuName");
        // Carries the page label passed in, such as "Particular Tab".
        pinfo[5].setValue(options);

        pinfo[6].setName("nAspuniqueid");
        // These two are sent as integers rather than strings, and lbcallingfromfront below as a
        // boolean.
        pinfo[6].setValue(0);

        pinfo[7].setName("lnAccesedFrom");
        pinfo[7].setValue(12);

        pinfo[8].setName("lcLogincomputer");
        pinfo[8].setValue("Mobile");

        pinfo[9].setName("lcDataString");
        pinfo[9].setValue(Constants.LD_ConStr);

        pinfo[10].setName("lcFinancialYear");
        pinfo[10].setValue(Constants.ConLDFinYrs);

        pinfo[11].setName("lcBranchId");
        pinfo[11].setValue(Constants.ConBranchId);

        pinfo[12].setName("lcLoginDate");
        pinfo[12].setValue(Constants.ConTodayDate);

        pinfo[13].setName("lcClientcode");
        pinfo[13].setValue("");

        pinfo[14].setName("lbcallingfromfront");
        pinfo[14].setValue(true);

        initiateSerViceCall(wsName, pinfo);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_oblig_util_tab, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Posting defers linking the tabs until the current UI-thread work, including this
        // inflation, has finished.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });


        // Only a change of selection triggers a report; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is reported only when the flag is true and then clears it, while tabs 1
                // and 2 always report and set it; moving to tab 1 and back to tab 0 reports
                // "Particular Tab" then "Obligation Tab", but tab 0 is not reported again until
                // another tab is selected.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    if (Constants.tabCheck) {
                        ServiceCallOptionHistry("Obligation Tab");
                        Constants.tabCheck = false;
                    }

                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    ServiceCallOptionHistry("Particular Tab");
                    Constants.tabCheck = true;
                } else {
                    ServiceCallOptionHistry("Final Summary");
                    Constants.tabCheck = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        // reurn fragment to be displayed
        @Override
        public Fragment getItem(int position) {
            // A new page fragment is created each time the adapter asks for a position it has not
            // yet built.
            switch (position) {

                case 0:
                    return new ObligationFragment();
                case 1:
                    return new ParticularFragment();
                case 2:
                    return new FinalSumaryFragment();

            }
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        // this is used for adding tab headers
        @Override
        public CharSequence getPageTitle(int position) {
            // These strings become the tab labels once setupWithViewPager links the strip to this
            // adapter.
            switch (position) {
                case 0:
                    return "Obligation";
                case 1:
                    return "Particular";
                case 2:
                    return "Final Summary";
            }
            return null;
        }
    }


}
