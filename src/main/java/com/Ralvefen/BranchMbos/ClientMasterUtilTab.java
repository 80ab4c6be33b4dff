/*
 * Fragment with a nine-page pager of client-master fragments under a tab strip, which logs each
 * tab selection to the OptionHistory web service. onCreateView stores the tab strip and pager in
 * static fields, sets the adapter, and posts ClientMasterUtilTabSetup, which reads those statics
 * to link the two. Tab selection builds a menu name from the position and Constants.selClientCode
 * and passes it to ServiceCallOptionHistry. That method sends the request on a background thread
 * and reports only failures, as toasts.
 */
package com.Ralvefen.BranchMbos;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterUtilTab extends Fragment {


    /**
     * Static so ClientMasterUtilTabSetup can reach it; each onCreateView overwrites it and
     * viewPager with the newest fragment's views.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count for MyAdapter; getItem and getPageTitle have cases only for 0 to 8, so raising
     * this needs new cases in both, or the added pages come back null.
     */
    public static int int_items = 9;
    public View rootView;


    public ClientMasterUtilTab() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_master_util_tab,container,false);
        try
        {

            tabLayout = rootView.findViewById(R.id.tabs);
            viewPager = rootView.findViewById(R.id.viewpager);

            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            viewPager.setAdapter(new ClientMasterUtilTab.MyAdapter(getChildFragmentManager()));
            // Posting runs the linking later on the UI thread, after both statics and the adapter
            // above have been assigned.
            tabLayout.post(
                    new ClientMasterUtilTabSetup());




            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Positions 0 to 4 each get their own name, and every other position falls to
                    // the last branch; picking tab 7 sends "Currency Option Tab for " plus the
                    // client code, the same text as tab 4.
                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                    if (selectedTabPosition == 0) {
                        ClientMasterUtilTab.this.ServiceCallOptionHistry("Cash Jobbing Tab for " + Constants.selClientCode);
                    } else if (selectedTabPosition == 1) {
                        ClientMasterUtilTab.this.ServiceCallOptionHistry("Cash Delivery Tab for " + Constants.selClientCode);
                    } else if (selectedTabPosition == 2) {
                        ClientMasterUtilTab.this.ServiceCallOptionHistry("Futures Tab for " + Constants.selClientCode);
                    } else if (selectedTabPosition == 3) {
                        ClientMasterUtilTab.this.ServiceCallOptionHistry("Options Tab for " + Constants.selClientCode);
                    } else if (selectedTabPosition == 4) {
                        ClientMasterUtilTab.this.ServiceCallOptionHistry("Currency Option Tab for " + Constants.selClientCode);
                    } else {
                        ClientMasterUtilTab.this.ServiceCallOptionHistry("Currency Option Tab for " + Constants.selClientCode);
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        catch(Exception e)
        {
            // Any setup failure is dropped here, and the inflated view is still returned.
            String excepitem = e.getMessage();
        }
        return rootView;

    }

    /**
     * Sends the call on a new thread and reacts by reply prefix: the session-expired text raises
     * the session alert, a 99 prefix posts an empty task, and anything else toasts Option History
     * Failed; thrown exceptions toast a generic message.
     */
    private void initiateSerViceCall(String methodName, PropertyInfo[] model) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(methodName, model);
                    // A null result throws at startsWith and ends in the generic toast below.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = result;
                        fileHandler(result);
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    // Posted tasks run after a 10 ms delay, when the fragment may
                                    // already be detached, which is why getContext is checked for
                                    // null first.
                                    if (getContext() != null) Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                                }
                            }, 10);
                }

            }

            private void fileHandler(final String result) {
                try {
                    if (result.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new ClientMasterUtilTabNoOpTask(),
                                10);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        if (getContext() != null) Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();

                                    }
                                }, 10);
                    }
                } catch (Exception e) {

                    String exceptionMsg = e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    Context context = getContext();
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }, 10);
                }
            }
        }).start();
    }

    /**
     * Builds the fifteen OptionHistory properties for menuName and starts the call, returning at
     * once; the value from AESUtils.et fills both lcUserName and lcOperator and is null if that
     * call throws.
     */
    public void ServiceCallOptionHistry(String menuName) {

        String Lc_StrgUsername = null;
        String Lc_StrgPassword = null;

        try {
            Lc_StrgUsername = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {

        }
        try {
            Lc_StrgPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {

        }


        // The array length must equal the number of slots filled below, and each element is
        // created before use.
        PropertyInfo[] mProperties = new PropertyInfo[15];
        for (int i = 0; i < mProperties.length; i++) {
            mProperties[i] = new PropertyInfo();
        }
        mProperties[0].setName("lcUserName");
        mProperties[0].setValue(Lc_StrgUsername);

        mProperties[1].setName("lcPassword");
        mProperties[1].setValue(Lc_StrgPassword);

        mProperties[2].setName("lcFirmNumber");
        mProperties[2].setValue(Constants.ConLDFirmNum);

        mProperties[3].setName("lcOperator");
        mProperties[3].setValue(Lc_StrgUsername);

        // Menu level, unique id, access source, login computer, client code and the front flag are
        // fixed; only menuName and the Constants fields vary.
        mProperties[4].setName("lcMenuLevelname");
        mProperties[4].setValue("Query Data");

        mProperties[5].setName("lcMenuName");
        mProperties[5].setValue(menuName);

        mProperties[6].setName("nAspuniqueid");
        mProperties[6].setValue(0);

        mProperties[7].setName("lnAccesedFrom");
        mProperties[7].setValue(12);

        mProperties[8].setName("lcLogincomputer");
        mProperties[8].setValue("Mobile");

        mProperties[9].setName("lcDataString");
        mProperties[9].setValue(Constants.LD_ConStr);

        mProperties[10].setName("lcFinancialYear");
        mProperties[10].setValue(Constants.ConLDFinYrs);

        mProperties[11].setName("lcBranchId");
        mProperties[11].setValue(Constants.ConBranchId);

        mProperties[12].setName("lcLoginDate");
        mProperties[12].setValue(Constants.ConTodayDate);

        mProperties[13].setName("lcClientcode");
        mProperties[13].setValue("");

        mProperties[14].setName("lbcallingfromfront");
        mProperties[14].setValue(true);

        initiateSerViceCall("OptionHistory", mProperties);
    }

    /**
     * getItem creates a new fragment for a position only when FragmentPagerAdapter has not already
     * added one for it to the child fragment manager.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        //this method return the fragment for the every position in the View Pager
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ClmJobingFragment();
                case 1:
                    return new ClmDeliveryFragment();
                case 2:
                    return new ClmFutureFragment();
                case 3:
                    return new ClmOptionFragment();
                case 4:
                    return new ClmCurrFutFragment();
                case 5:
                    return new ClmCurrOptFragment();
                case 6:
                    return new ClmScripBrokFragment();
                case 7:
                    return new ClmBookBrokFragment();
                case 8:
                    return new ClmConsolidatedFragment();
            }
            // Reached only for positions outside 0 to 8.
            return null;
        }

        //this method will set the Number of pages to ViewPager
        @Override
        public int getCount() {
            // Reads the static int_items, which every instance shares.
            return int_items;

        }

        //this method will set the title corresponding to it's pages
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem; no title is returned past 8.
            switch (position) {
                case 0:
                    return "C J";
                case 1:
                    return "C D";
                case 2:
                    return "F U";
                case 3:
                    return "O P";
                case 4:
                    return "C F";
                case 5:
                    return "C O";
                case 6:
                    return "S B";
                case 7:
                    return "B B";
                case 8:
                    return "C L";
            }
            return null;
        }
    }
}
