/*
 * Handles taps on the dashboard grid by turning the tapped item's name into a tab index and
 * replacing the contents of frameLayoutFragmentContainer with that tab's fragment. Tabs unlock in
 * order: every tab after KYC Check opens only when the previous step's completion flag in
 * Constants is not the text "null", and otherwise a toast names the step to finish first. On
 * success it moves the grid selection and sets activity.currentTab, which the help button listener
 * reads. Each successful tap builds a new fragment instance.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.Getsetdash;

class EKycActivityMain$2 implements AdapterView.OnItemClickListener {
    public final EKycActivityMain activity;

    public EKycActivityMain$2(EKycActivityMain activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The transaction is opened before the tab is known and is committed only by a branch
            // that navigates; a blocked or unknown tab commits nothing.
            activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // Names match exactly after trim and by case: "KYC Check " maps to 0, while "kyc
            // check" or any unlisted name leaves tabIndex at -1, no case below runs, and the
            // screen stays as it was.
            String tabName = ((Getsetdash) activity.dashItems.get(position)).get_name().trim();
            int tabIndex = -1;
            switch (tabName) {
                case "KYC Check" -> tabIndex = 0;
                case "Profile Creation" -> tabIndex = 1;
                case "Bank & Income" -> tabIndex = 2;
                case "Trading and Segment" -> tabIndex = 3;
                case "Nominee Details" -> tabIndex = 4;
                case "Upload Document" -> tabIndex = 5;
            }
            switch (tabIndex) {
                case 0:
                    activity.gridAdapter.setSelectedIndex(position);
                    activity.currentTab = "kyc";
                    activity.checkFragment = new EKycCheckFragment();
                    // setMaxLifecycle caps the new fragment at RESUMED; the nominee and upload
                    // branches replace without setting a cap.
                    activity.fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, activity.checkFragment).setMaxLifecycle(activity.checkFragment, Lifecycle.State.RESUMED);
                    activity.fragmentTransaction.commit();

                    break;
                case 1:
                    // Only the flag decides here, since index 1 comes only from "Profile
                    // Creation". The flag blocks when it equals the text "null" in any case, such
                    // as "NULL"; a null reference throws instead and ends in the catch below.
                    if (tabName.equalsIgnoreCase("Profile Creation") && Constants.EkycCheckCompleted.equalsIgnoreCase("null")) {

                        Toast.makeText(activity, "Please complete Kyc tab", Toast.LENGTH_SHORT).show();

                    } else {
                        // The grid highlight and currentTab move only when navigation goes ahead,
                        // so a blocked tap keeps the previous tab selected.
                        activity.gridAdapter.setSelectedIndex(position);
                        activity.currentTab = "profile";
                        activity.profileFragment = new EKycProfileCreationFragment();
                        activity.fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, activity.profileFragment).setMaxLifecycle(activity.profileFragment, Lifecycle.State.RESUMED);
                        activity.fragmentTransaction.commit();
                    }
                    break;
                case 2:
                    if (tabName.equalsIgnoreCase("Bank & Income") && Constants.EkycProfileCompleted.equalsIgnoreCase("null")) {

                        Toast.makeText(activity, "Please complete Profile creation tab", Toast.LENGTH_SHORT).show();

                    } else {
                        activity.gridAdapter.setSelectedIndex(position);
                        activity.currentTab = "bank";
                        activity.bankFragment = new EKycBankFragment();
                        activity.fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, activity.bankFragment).setMaxLifecycle(activity.bankFragment, Lifecycle.State.RESUMED);
                        activity.fragmentTransaction.commit();
                    }

                    break;

                case 3:
                    if (tabName.equalsIgnoreCase("Trading and Segment") && Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null")) {

                        Toast.makeText(activity, "Please complete Bank and income tab", Toast.LENGTH_SHORT).show();

                    } else {
                        activity.gridAdapter.setSelectedIndex(position);
                        activity.currentTab = "trading";
                        activity.tradingFragment = new EKYCTradingFragment();
                        activity.fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, activity.tradingFragment).setMaxLifecycle(activity.tradingFragment, Lifecycle.State.RESUMED);
                        activity.fragmentTransaction.commit();
                    }
                    break;
                case 4:
                    if (tabName.equalsIgnoreCase("Nominee Details") && Constants.EkycTradingCompleted.equalsIgnoreCase("null")) {

                        Toast.makeText(activity, "Please complete Trading segment tab", Toast.LENGTH_SHORT).show();

                    } else {
                        activity.gridAdapter.setSelectedIndex(position);
                        activity.currentTab = "nominee";
                        // EKYCNomineUtil is passed to replace, so it is a fragment; unlike the
                        // first four tabs, it and the upload fragment are held only in locals, not
                        // in activity fields.
                        EKYCNomineUtil nomineeActivity = new EKYCNomineUtil();
                        activity.fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, nomineeActivity);
                        activity.fragmentTransaction.commit();

                    }
                    break;
                case 5:
                    if (tabName.equalsIgnoreCase("Upload Document") && Constants.EkycNomineeCompleted.equalsIgnoreCase("null")) {

                        Toast.makeText(activity, "Please complete Nominee tab", Toast.LENGTH_SHORT).show();

                    } else {
                        activity.gridAdapter.setSelectedIndex(position);
                        activity.currentTab = "upload";
                        EKycUploadDocFragment uploadDocFragment = new EKycUploadDocFragment();
                        activity.fragmentTransaction.replace(R.id.frameLayoutFragmentContainer, uploadDocFragment);
                        activity.fragmentTransaction.commit();

                    }
                    break;

            }
        } catch (Exception e) {
            // Any exception, such as a null completion flag, ends the tap here; the returned
            // message is not used, so the user sees nothing.
            e.getMessage();
        }
    }


}
