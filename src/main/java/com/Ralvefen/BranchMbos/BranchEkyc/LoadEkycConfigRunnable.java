/*
 * Copies the shared eKYC web configuration list into static Constants fields, then continues
 * account opening. Each entry's CKEY is compared with a fixed set of key names, and the matching
 * field gets the entry's CVALUE with surrounding whitespace trimmed. Entries are applied in list
 * order. methodOpenAccount runs only after the whole list is processed without error; any
 * exception instead posts a LoadEkycConfigRetryRunnable to the main thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

import com.Ralvefen.Common.Constants;

class LoadEkycConfigRunnable implements Runnable {
    /**
     * Screen whose account-opening step runs on success and whose loading state is cleared on
     * failure; LoadEkycConfigRetryRunnable also reads it.
     */
    final EKycOpenAccount account;

    LoadEkycConfigRunnable(EKycOpenAccount account) {
        this.account = account;
    }

    @Override public void run() {
        try {
            // An empty list assigns nothing and goes straight to methodOpenAccount, leaving every
            // Constants field as it was. Keys not in the chain are skipped, and if a key appears
            // twice the later entry's value overwrites the earlier one.
            for (int j = 0; j < EKycOpenAccount.arrEkycWebConfig.size(); j++) {
                // Comparisons are exact and case-sensitive, and the else-if chain sets at most one
                // field per entry; a null CKEY or CVALUE throws NullPointerException.
                if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("ESIGNMETHOD")) {
                    // For example, an entry with CKEY "ESIGNMETHOD" and CVALUE "  X " leaves
                    // Constants.EsignMethod as "X".
                    Constants.EsignMethod = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("PENNYDROPOTHERTHANESIGNMETHOD")) {
                    Constants.PennydropotherthanEsignmethod = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_SHOWBANK")) {
                    Constants.EKyc_ShowBank = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_SHOWTRADING")) {
                    Constants.EKyc_ShowTrading = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_SHOWIPV")) {
                    Constants.EKyc_ShowIPV = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC")) {
                    Constants.EKyc = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_CONTACTNO")) {
                    Constants.EKyc_ContactNo = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_DIGILOCKER")) {
                    Constants.EKyc_DigiLocker = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_DIGILOCKERIDENTIFIER")) {
                    Constants.EKyc_DigiLockerIdentifier = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_EMAILID")) {
                    Constants.EKyc_EmailID = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_MASKBANKACNO")) {
                    Constants.EKyc_MaskBankAcNo = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_PAN_VERIFICATION_WITH")) {
                    Constants.EKyc_Pan_Verification_With = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_PAN_VERIFICATION_WITH_DIGIO")) {
                    Constants.EKyc_Pan_Verification_With_Digio = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_PENNYDROP")) {
                    Constants.EKyc_PennyDrop = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_PHOTOCOMPARRISION")) {
                    Constants.EKyc_PhotoComparrision = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_SHOWNOMINEE")) {
                    Constants.EKyc_ShowNominee = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYCIMAGECOMPARISION")) {
                    Constants.eKycImageComparision = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                }
                else if (EKycOpenAccount.arrEkycWebConfig.get(j).getCKEY().equals("EKYC_DOCUMENTEXPIRYMONTH")) {
                    Constants.EKyc_DocumentExpiryMonth = EKycOpenAccount.arrEkycWebConfig.get(j).getCVALUE().trim();
                }
            }
            // Reached only when every entry is processed without an exception; an exception thrown
            // inside this call is also caught below.
            account.methodOpenAccount();
        } catch (Exception e) {
            // Fields set before the failing entry keep their new values and methodOpenAccount is
            // not called; after 100 ms the posted runnable only stops the loading view and
            // restores touch.
            new Handler(Looper.getMainLooper()).postDelayed(new LoadEkycConfigRetryRunnable(LoadEkycConfigRunnable.this), 100);
        }
    }
}
