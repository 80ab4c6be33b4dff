/*
 * Switches the eKYC tab shown when a dashboard tile is tapped. The tile's trimmed name picks a tab
 * index. Each tab after KYC Check opens only when the previous step's completion flag in Constants
 * is non-empty; for Trading, Nominee and Upload it also opens when that previous step's show flag
 * is not "1". When a tab opens, the grid highlights the tile, the current fragment is hidden, the
 * target is shown in one committed transaction, and the target becomes currentFragment. Otherwise
 * a toast names the tab to finish first.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.Getsetdash;

    class NewMainClass$2 implements AdapterView.OnItemClickListener {
        public final NewMainClass mainActivity;

        public NewMainClass$2(NewMainClass mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            try {
                // Both manager fields are refreshed from the activity's support fragment manager
                // on every tap. Each switch below begins and commits its own transaction.
                this.mainActivity.fragmentManager = this.mainActivity.getSupportFragmentManager();
                this.mainActivity.fragmentManager.beginTransaction();
                this.mainActivity.containerFragmentManager = this.mainActivity.getSupportFragmentManager();
                this.mainActivity.containerFragmentManager.beginTransaction();
                // Position i indexes dashboardItems, so the grid's order must match that list. An
                // out-of-range position throws, and the catch ends the tap with no change.
                String tileName = ((Getsetdash) this.mainActivity.dashboardItems.get(i)).get_name().trim();
                int tabIndex;
                // Names match exactly and case-sensitively. For example, "KYC Check" gives 0 and
                // "Kyc check" gives -1.
                switch (tileName) {
                    case "Bank & Income":
                        tabIndex = 2;
                        break;
                    case "Nominee Details":
                        tabIndex = 4;
                        break;
                    case "KYC Check":
                        tabIndex = 0;
                        break;
                    case "Trading and Segment":
                        tabIndex = 3;
                        break;
                    case "Profile Creation":
                        tabIndex = 1;
                        break;
                    case "Upload Document":
                        tabIndex = 5;
                        break;
                    // An unknown name leaves tabIndex at -1, which no branch below handles. The
                    // shown fragment stays, and currentTabKey is reread from it.
                    default:
                        tabIndex = -1;
                        break;
                }
                if (tabIndex != 0) {
                    if (tabIndex != 1) {
                        if (tabIndex != 2) {
                            if (tabIndex != 3) {
                                if (tabIndex != 4) {
                                    if (tabIndex == 5) {
                                        // Upload depends on the nominee step. For example,
                                        // EkycNomineeCompleted "" with EKyc_ShowNominee "1" blocks
                                        // it, but with EKyc_ShowNominee "0" the tab opens even
                                        // though the nominee step is incomplete.
                                        if (tileName.equalsIgnoreCase("Upload Document") && Constants.EkycNomineeCompleted.isEmpty() && Constants.EKyc_ShowNominee.equalsIgnoreCase("1")) {
                                            Toast.makeText(this.mainActivity, "Please complete Nominee tab", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The highlight and currentFragment change only after
                                            // the gate passes, so a blocked tap keeps the old tile
                                            // and fragment.
                                            this.mainActivity.gridAdapter.setSelectedIndex(i);
                                            this.mainActivity.fragmentManager.beginTransaction().hide(this.mainActivity.currentFragment).show(this.mainActivity.uploadDocFragment).commit();
                                            this.mainActivity.currentFragment = this.mainActivity.uploadDocFragment;
                                        }
                                    }
                                } else if (tileName.equalsIgnoreCase("Nominee Details") && Constants.EkycTradingCompleted.isEmpty() && Constants.EKyc_ShowTrading.equalsIgnoreCase("1")) {
                                    // Nominee is blocked while EkycTradingCompleted is empty and
                                    // EKyc_ShowTrading is "1".
                                    Toast.makeText(this.mainActivity, "Please complete Trading segment tab", Toast.LENGTH_SHORT).show();
                                } else {
                                    this.mainActivity.gridAdapter.setSelectedIndex(i);
                                    this.mainActivity.fragmentManager.beginTransaction().hide(this.mainActivity.currentFragment).show(this.mainActivity.nomineeUtil).commit();
                                    this.mainActivity.currentFragment = this.mainActivity.nomineeUtil;
                                }
                            } else if (tileName.equalsIgnoreCase("Trading and Segment") && Constants.EkycBankIncomeCompleted.isEmpty() && Constants.EKyc_ShowBank.equalsIgnoreCase("1")) {
                                // Trading is blocked while EkycBankIncomeCompleted is empty and
                                // EKyc_ShowBank is "1".
                                Toast.makeText(this.mainActivity, "Please complete Bank and income tab", Toast.LENGTH_SHORT).show();
                            } else {
                                this.mainActivity.gridAdapter.setSelectedIndex(i);
                                this.mainActivity.fragmentManager.beginTransaction().hide(this.mainActivity.currentFragment).show(this.mainActivity.tradingFragment).commit();
                                this.mainActivity.currentFragment = this.mainActivity.tradingFragment;
                            }
                        } else if (tileName.equalsIgnoreCase("Bank & Income") && Constants.EkycProfileCompleted.isEmpty()) {
                            // Bank & Income has no show flag, so an empty EkycProfileCompleted
                            // always blocks it.
                            Toast.makeText(this.mainActivity, "Please complete Profile creation tab", Toast.LENGTH_SHORT).show();
                        } else {
                            this.mainActivity.gridAdapter.setSelectedIndex(i);
                            this.mainActivity.fragmentManager.beginTransaction().hide(this.mainActivity.currentFragment).show(this.mainActivity.bankFragment).commit();
                            this.mainActivity.currentFragment = this.mainActivity.bankFragment;
                        }
                    } else if (tileName.equalsIgnoreCase("Profile Creation") && Constants.EkycCheckCompleted.isEmpty()) {
                        // Profile Creation is blocked while EkycCheckCompleted is empty.
                        Toast.makeText(this.mainActivity, "Please complete Kyc tab", Toast.LENGTH_SHORT).show();
                    } else {
                        this.mainActivity.gridAdapter.setSelectedIndex(i);
                        this.mainActivity.fragmentManager.beginTransaction().hide(this.mainActivity.currentFragment).show(this.mainActivity.profileFragment).commit();
                        this.mainActivity.currentFragment = this.mainActivity.profileFragment;
                    }
                } else {
                    // KYC Check, index 0, has no precondition, so it always opens.
                    this.mainActivity.gridAdapter.setSelectedIndex(i);
                    this.mainActivity.fragmentManager.beginTransaction().hide(this.mainActivity.currentFragment).show(this.mainActivity.kycCheckFragment).commit();
                    this.mainActivity.currentFragment = this.mainActivity.kycCheckFragment;
                }
                // The open fragment's tag ("kyc", "profile", ...) picks the help text.
                this.mainActivity.currentTabKey = this.mainActivity.currentFragment.getTag();
            } catch (Exception e) {
                // Exceptions end the tap silently. A throw before a switch leaves the old fragment
                // and currentTabKey in place.
                e.getMessage();
            }
        }
    }
