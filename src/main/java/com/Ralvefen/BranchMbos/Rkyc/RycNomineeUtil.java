/*
 * Hosts the nominee pages in a ViewPager with linked tabs. onCreateView inflates the layout, gives
 * the pager a MyAdapter built on the child fragment manager, and binds the TabLayout to it. The
 * static int_items sets how many nominee tabs exist, and both the page fragments and the tab
 * titles follow it. The views are kept in static fields, so every instance shares them and they
 * point at the most recently created view.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.BranchMbos.R;
import com.google.android.material.tabs.TabLayout;

public class RycNomineeUtil extends Fragment {
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    /**
     * The values 3 and 2 have their own branches; every other value falls to the one-tab branch.
     * Changing it after the adapter is attached needs notifyDataSetChanged, since ViewPager
     * rejects a count that changes without notice.
     */
    public static int int_items = 3;

    public static CheckBox chkOptIn;
    public static CheckBox chkOptOut;

    public static LinearLayout mainLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_ryc_nominee_util,container,false);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        // Using the child fragment manager ties the page fragments to this fragment's lifecycle
        // rather than to the activity's.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // The tabs are built from the adapter's count and from the titles returned by
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }




    private void diableUI(){

        mainLayout.setEnabled(false);

    }

    private void enabUI(){
        mainLayout.setEnabled(true);

    }


    /**
     *This is Class Responsible for handling the View Pager Adapter.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps created pages in fm, so getItem runs only for a position
         * whose fragment fm does not already hold.
         */
        public MyAdapter(FragmentManager fm) {
            super(fm);

        }



        @Override
        public Fragment getItem(int position) {

            // Example: with int_items set to 2, positions 0 and 1 give Tab1 and Tab2. A position
            // outside the matched cases reaches the final return.
            if (int_items==3)
            switch (position){
                case 0 : return  new RkycNomineeTab1();
                case 1 : return  new RkycNomineeTab2();
                case 2 : return  new RkycNomineeTab3();
            }else if (int_items==2){

                switch (position){
                    case 0 : return  new RkycNomineeTab1();
                    case 1 : return  new RkycNomineeTab2();

                }

            }else { switch (position){
                case 0 : return  new RkycNomineeTab1();

            } }
            return null;
        }

        @Override
        public int getCount() {

            // The count is read live from the static field, so it must agree with the branches in
            // getItem and getPageTitle.
            return int_items;

        }

        /**
         *  This method returns the title of the tab according to the position.
         */

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles count from 1, so position 0 is "Nominee 1" and position 2 is "Nominee 3".
            if (int_items==3){

                switch (position){
                    case 0 :
                        return "Nominee 1";
                    case 1 :
                        return "Nominee 2";
                    case 2 :
                        return "Nominee 3";
                }
            }else  if (int_items==2){
                switch (position){
                    case 0 :
                        return "Nominee 1";
                    case 1 :
                        return "Nominee 2";

                }
            }else {  switch (position){
                case 0 :
                    return "Nominee 1";

            } }

            return null;
        }

    }

}
