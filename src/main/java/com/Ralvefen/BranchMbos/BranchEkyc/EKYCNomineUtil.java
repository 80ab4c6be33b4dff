/*
 * Hosts a three-page nominee pager with an opt-in check box above it. On creation it wires the
 * box's listener, restores the box from Constants.EkycNomineeCompleted, attaches MyAdapter and
 * links the tabs after a post. Toggling the box writes Constants.NomineeOptIn and shows or hides
 * each tab's nominee section, where tabs two and three follow only once the previous tab's data in
 * Constants is non-empty. The pager, tab strip and box sit in static fields that other code can
 * reach.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

public class EKYCNomineUtil extends Fragment {


    /**
     * Page count read by MyAdapter; its switches handle the values 3 and 2.
     */
    public static int int_items = 3 ;

    /**
     * Static, so these fields hold the views of the instance created most recently.
     */
    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    public static CheckBox chkOptIn;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_e_k_y_c_nomine_util, container, false);
        try {
            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            chkOptIn = (CheckBox) view.findViewById(R.id.chkEnableOption);

            /* Shows or hides the nominee sections of each tab when the opt-in changes. */
            chkOptIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {

                        // The tab objects are fresh instances, used only to reach their
                        // layoutShowNominee fields.
                        EKYCNomineeTab1  tab1  = new EKYCNomineeTab1();
                        EKYCNomineeTab2  tab2  = new EKYCNomineeTab2();

                        if (isChecked ==true){

                            // Holds "Y" while opted in and "N" otherwise.
                            Constants.NomineeOptIn="Y";

                            tab1.layoutShowNominee.setVisibility(View.VISIBLE);

                            // Tab two's section is toggled only when Constants.EkycNomineeUtilTab1
                            // holds data, and tab three's only when EkycNomineeUtilTab2 does.
                            if(!Constants.EkycNomineeUtilTab1.isEmpty()) {
                                tab2.layoutShowNominee.setVisibility(View.VISIBLE);

                            }
                            if(!Constants.EkycNomineeUtilTab2.isEmpty()) {

                                EKYCNomineeTab3 tab3  = new EKYCNomineeTab3();

                                tab3.layoutShowNominee.setVisibility(View.VISIBLE);
                            }


                        } else if (isChecked ==false) {


                            Constants.NomineeOptIn="N";

                            tab1.layoutShowNominee.setVisibility(View.GONE);

                            if(!Constants.EkycNomineeUtilTab1.isEmpty()) {
                                tab2.layoutShowNominee.setVisibility(View.GONE);

                            }
                            if(!Constants.EkycNomineeUtilTab2.isEmpty()) {

                                EKYCNomineeTab3 tab3  = new EKYCNomineeTab3();

                                tab3.layoutShowNominee.setVisibility(View.GONE);
                            }
                        }
                    }catch (Exception e){

                        // After any failure, waits 100 ms and then clears FLAG_NOT_TOUCHABLE so
                        // the window accepts touches again.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                }, 100);

                    }

                }
            });

            // The listener is set first so this call applies the restored state; CompoundButton
            // calls it only when the state actually changes.
            if (!Constants.EkycNomineeCompleted.isEmpty()){
                chkOptIn.setChecked(true);
            }else {
                chkOptIn.setChecked(false);
            }

            // The child manager is used because the pages are nested inside this fragment.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            // Posting defers the linking until the tab strip's queued work runs, after the adapter
            // is in place.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });

        }catch (Exception e) {
            String err=e.getMessage();
            // 0 is Toast.LENGTH_SHORT.
            AppUtils.showErrorToast(e,getContext(),0);// Toast.LENGTH_SHORT
        }

        return view;

    }


    /**
     * Maps page positions to the nominee tab fragments and their titles.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // With int_items 3, positions 0, 1 and 2 give tabs one to three; with 2, positions 0
            // and 1 are used; any other position returns null.
            switch (position){
                case 0 : if (int_items == 3 ){
                    return  new EKYCNomineeTab1();
                }
                else if (int_items == 2){
                    return new EKYCNomineeTab1();
                }else return  new EKYCNomineeTab1();
                case 1 : if (int_items == 3 ){
                    return new EKYCNomineeTab2();
                }
                else if (int_items == 2) {
                    return new EKYCNomineeTab2();
                }
                case 2 : if (int_items == 3 ){
                    return  new EKYCNomineeTab3();
                }

            }
            return null;
        }

        @Override
        public int getCount() {
            // The pager asks only for positions below this count.
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position rules as getItem.
            switch (position){
                case 0 : if (int_items == 3 ){
                    return "Nominee 1";
                }
                else if (int_items == 2){
                    return "Nominee 1";
                }else    return "Nominee 1";
                case 1 : if (int_items == 3 ){
                    return "Nominee 2";
                }
                else if (int_items == 2) {
                    return "Nominee 2";
                }
                case 2 : if (int_items == 3 ){
                    return "Nominee 3";
                }

            }
            return null;
        }






    }
}
