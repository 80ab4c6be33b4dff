/*
 * Hosts eight portfolio report pages in a ViewPager under a TabLayout and records each tab
 * selection with a web-service call. onCreateView wires the pager to MyAdapter, whose page titles
 * and fragments follow one position order. It also adds a tab listener that turns the selected
 * position into a label carrying Constants.selClientCode. ServiceCallOptionHistry packs that label
 * with encrypted credentials and session values into SOAP parameters. initiateSerViceCall sends
 * them on a new thread, and fileHandler posts user feedback back to the main looper.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class PortfolioUtilTab extends Fragment {

    public View rootView;
    /**
     * These are static, so they hold the layout and pager of the most recently created instance.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * The page count that MyAdapter.getCount returns. getItem and getPageTitle handle only
     * positions 0 to 7, so a larger value yields null pages.
     */
    public static int int_items = 8;

    public PortfolioUtilTab() { }
    /**
     * Runs the blocking call on a plain background thread. A reply starting with the
     * session-expired text goes to AndroidUtils.sessionAlert, called from that thread, and any
     * other reply goes to fileHandler. An exception from the call posts a toast to the main
     * thread.
     */
    private void initiateSerViceCall(final String lcMenuName, final PropertyInfo[] params) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String result = AndroidUtils.callWebService(lcMenuName, params);
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = result;
                        fileHandler(result);
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached before the post runs; getContext then
                            // returns null and the toast is skipped.
                            Context context = getContext();
                            if (context == null) {
                                return;
                            }
                            Toast.makeText(context, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10L);
                }

            }
        }).start();
    }

    /**
     * Branches on the reply's prefix: a reply beginning with 99 has no visible effect, and any
     * other reply shows an Option History Failed toast. All UI work is posted to the main looper
     * because this runs on the worker thread.
     */
    private void fileHandler(final String result) {
        try {
            if (result.startsWith("99")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 10L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Context context = getContext();
                        if (context == null) {
                            return;
                        }
                        Toast.makeText(context,"Option History Failed", Toast.LENGTH_SHORT).show();
                    }
                }, 10L);
            }
        } catch (Exception e) {
            String exceptionval = e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    // Unlike the other posted tasks, this one passes the context on without a null
                    // check.
                    AppUtils.showErrorToast(e,context,1);
                }
            }, 10L);
        }
    }

    /**
     * leebelName becomes lcMenuName, so each tab's label identifies the page that was opened. If
     * AESUtils.et throws, the user name or password stays null and is sent as null.
     */
    public void ServiceCallOptionHistry(String leebelName) {
        String lcUserName = null;
        String lcPassword = null;

        try {
            lcUserName = AESUtils.et(Constants.LD_UID).trim();
        } catch (Exception e) {
            String exceptionval = e.getMessage();
        }
        try {

            lcPassword = AESUtils.et(Constants.LD_PWD).trim();
        } catch (Exception e) {
        }


        // ksoap2 sends each PropertyInfo under its name, so the fifteen names below must match the
        // service's parameter names. lcOperator reuses the encrypted user name, and lcClientcode
        // is sent empty.
        PropertyInfo[] params = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo()};

        params[0].setName("lcUserName");
        params[0].setValue(lcUserName);

        params[1].setName("lcPassword");
        params[1].setValue(lcPassword);

        params[2].setName("lcFirmNumber");
        params[2].setValue(Constants.ConLDFirmNum);

        params[3].setName("lcOperator");
        params[3].setValue(lcUserName);

        //For Menu history
        params[4].setName("lcMenuLevelname");
        params[4].setValue("Query Data");

        params[5].setName("lcMenuName");
        params[5].setValue(leebelName);

        params[6].setName("nAspuniqueid");
        params[6].setValue(0);

        params[7].setName("lnAccesedFrom");
        params[7].setValue(12);

        params[8].setName("lcLogincomputer");
        params[8].setValue("Mobile");

        params[9].setName("lcDataString");
        params[9].setValue(Constants.LD_ConStr);

        params[10].setName("lcFinancialYear");
        params[10].setValue(Constants.ConLDFinYrs);

        params[11].setName("lcBranchId");
        params[11].setValue(Constants.ConBranchId);

        params[12].setName("lcLoginDate");
        params[12].setValue(Constants.ConTodayDate);

        params[13].setName("lcClientcode");
        params[13].setValue("");

        params[14].setName("lbcallingfromfront");
        params[14].setValue(true);

        initiateSerViceCall("OptionHistory", params);
    }

    /**
     * getChildFragmentManager makes this fragment the owner of the page fragments.
     * setupWithViewPager is posted to the layout's queue, so it runs after this method has
     * returned the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    { rootView = inflater.inflate(R.layout.fragment_portfolio_util_tab, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });


        // Maps the selected position to a label built with the current Constants.selClientCode.
        // Positions 0 to 6 have their own text, and any other position, which is 7 with eight
        // pages, logs Direct Dividend. Reselecting the same tab sends nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tabLayout.getSelectedTabPosition();
                if(pos == 0){
                    ServiceCallOptionHistry("Portfolio Percentage Tab for "+Constants.selClientCode);
                }else if(pos == 1){
                    ServiceCallOptionHistry("Sector Allocation Tab for "+Constants.selClientCode);
                }else if(pos == 2){
                    ServiceCallOptionHistry("Scrip Allocation Tab for "+Constants.selClientCode);
                }
                else if(pos == 3){
                    ServiceCallOptionHistry("Cash Market Cost Basis (Non Inclusive) Tab for "+Constants.selClientCode);
                }
                else if(pos == 4){
                    ServiceCallOptionHistry("Derivative Market Cost Basis (Non Inclusive) Tab for "+Constants.selClientCode);
                }else if(pos == 5){
                    ServiceCallOptionHistry("Opening and Statutory Tab for "+Constants.selClientCode);
                }else if(pos == 6){
                    ServiceCallOptionHistry("Financial Statement for "+Constants.selClientCode);
                }
                else{
                    ServiceCallOptionHistry("Direct Dividend Tab for "+Constants.selClientCode);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
 return rootView;   }

    /**
     * getItem creates a new fragment for each position in the same order as getPageTitle's titles.
     * Adding a tab therefore means adding a case to both and raising int_items.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new PortfolioFragment();
                case 1:
                    return new SectorAllocFragment();
                case 2:
                    return new ScripAllocFragment();
                case 3:
                    return new CashMarketFragment();
                case 4:
                    return new DerivativeMarketFragment();
                case 5:
                    return new PoOpeningStatonaryMain();
                case 6:
                    return new PoFinstatTabMain();
                case 7:
                    return new PortDirectDividentFragment();
            }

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
                    return "Portfolio %";
                case 1:
                    return "Sector Alloc.";
                case 2:
                    return "Scrip Alloc.";
                case 3:
                    return "Cash Cost";
                case 4:
                    return "Derivative Cost";
                case 5:
                    return "Open. & Stat. Charges";
                case 6:
                    return "Financial Statement";
                case 7:
                    return " Direct Dividend";
            }
            return null;
        }
    }


}
