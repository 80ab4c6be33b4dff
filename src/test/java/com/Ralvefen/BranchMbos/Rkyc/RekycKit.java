/*
 * Shared steps for the re-KYC tests. open signs in, clears the static state and picks a client;
 * step switches tabs; pick and changeBasicDetails supply proofs and a change. The modification
 * lives in public static fields of Constants that the screens read and write as the user moves
 * between steps, so reset clears them by name before each flow.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import server.parts.RekycMethods;

/** What the ReKYC tests share: a signed-in branch user modifying one client, the steps' screens, the proofs. */
final class RekycKit {
    private RekycKit() {
    }

    /** Opens NewKycActivity and picks the client there. */
    static NewKycActivity open(String client) throws Exception {
        StandIn.signIn();
        reset();
        return pickClient(Robolectric.buildActivity(NewKycActivity.class).setup().get(), client);
    }

    /**
     * Picks the client on the basic screen as the branch user does (client code, submit, Send OTP, the client's OTP,
     * Submit) and waits for the basic screen filled from the client's KYC record the OTP confirmation answers.
     */
    static NewKycActivity pickClient(NewKycActivity a, String client) {
        // The basic fragment and its save button appear after setup returns, so both are polled
        // before any field is touched.
        StandIn.waitFor(() -> a.basicFragment != null && a.basicFragment.saveButton != null, 10000);
        RKYCBasicFrag picking = a.basicFragment;
        picking.clientSelectField.setText(client);
        picking.submitImage.performClick();
        picking.btnsSendotp.performClick();
        // The OTP is read through RekycMethods only after the dialog shows, by which time Send OTP
        // has been answered.
        StandIn.waitFor(() -> picking.dialog.isShowing(), 10000);
        picking.editText.setText(RekycMethods.sentOtp(client, "BRANCHREKYC"));
        picking.btnSubmitotp.performClick();
        // A confirmed OTP replaces the basic fragment with one filled from the client's record, so
        // the wait is for a new instance with its save button.
        StandIn.waitFor(() -> a.basicFragment != picking && a.basicFragment.saveButton != null, 10000);
        return a;
    }

    /** Taps a step's tab and returns its screen once shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T step(NewKycActivity a, int tab, Class<T> screen) {
        a.findViewById(tab).performClick();
        // The container may still hold the previous step while the transaction runs, so the wait
        // checks the type of what is shown; that check also makes the cast below hold.
        StandIn.waitFor(() -> screen.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer)), 10000);
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
    }

    /** Changes the basic details (a new annual income, with its proof) and saves them. */
    static void changeBasicDetails(NewKycActivity a) throws Exception {
        RKYCBasicFrag.getAnnualIncomeField(a.basicFragment).setText("1500000");
        pick(a);
        // The save alert's message is not checked; callers test what follows it.
        StandIn.alert(() -> a.basicFragment.saveButton.performClick());
    }

    /** Hands a proof back to the step that asked for it, as the document chooser does (request code 7). */
    static void pick(NewKycActivity a) throws Exception {
        // Each call writes a fresh temporary PDF, and onActivityResult with code 7 and a file URI
        // plays the chooser's reply.
        File f = File.createTempFile("proof", ".pdf");
        Files.write(f.toPath(), "%PDF-1.4 proof".getBytes("UTF-8"));
        a.onActivityResult(7, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** The ReKYC state a cancelled modification leaves (Constants outlive the screens). */
    static void reset() throws Exception {
        // Fields are found by name through reflection, so a renamed field fails here at run time
        // with NoSuchFieldException, not at compile time; set gets null because the fields are
        // static.
        for (String f : ("BasicKycFlag AddressFlag CorressAddressFlag RkycmobileFlag RkycEmailFlag rkycBankFlag rkycDematFlag rkycOthersFlag "
                + "rkycSegmentflag RkycUpdateNominee").split(" ")) Constants.class.getField(f).set(null, "0");
        for (String f : ("RekycResponse addressData CoaddressData bankData dpData FatcIncomeData OtherDetails basickycData rkycSegment "
                + "rkycActivationString rkycDeactivationString RKYCSignatureFileName RkycPhotoFile RekycPendingReqName RkycNewMobile RkycNewEmail "
                + "EkycNomineeTab1 EkycNomineeTab2 EkycNomineeTab3").split(" ")) Constants.class.getField(f).set(null, "");
        // The lists are cleared in place, not replaced, so any screen holding the same list object
        // sees it empty.
        for (String f : ("basicDocuments addressDocuments CoaddressDocuments bankDocuments dematDocuments fatcaDocuments othersDocuments "
                + "signatureDocuments rkycSegmentActvationDocuments rkycSegmentActvationDocumentsName rkycSegmentActvationHeader "
                + "rkycSegmentActvationChild rkycSegmentActvationIsChecked rkycSegmentDeActvationHeader rkycSegmentDeActvationChild "
                + "rkycSegmentDeActvationIsChecked").split(" ")) ((List<?>) Constants.class.getField(f).get(null)).clear();
        NewKycActivity.RekycDocRefNo = "";
        // The chained assignment sets all four booleans to false.
        Constants.enableESign = Constants.signatureProofUploaded = Constants.AddressCompletedFlag = Constants.IpvCompleted = false;
    }
}
