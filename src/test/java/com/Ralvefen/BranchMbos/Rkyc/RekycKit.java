package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;

import server.StandInServer;
import server.parts.RekycMethods;

import static org.robolectric.Shadows.shadowOf;

/** What the ReKYC tests share: a signed-in branch user modifying one client, the steps' screens, the alerts. */
final class RekycKit {
    private RekycKit() {
    }

    /**
     * Opens NewKycActivity on the client's KYC record (the row of updateKycdata.json, as Constants.RekycResponse holds it)
     * and picks the client on the basic screen, as the branch user does (client code, submit, Send OTP).
     */
    static NewKycActivity open(String client) throws Exception {
        StandIn.signIn();
        reset();
        Constants.RekycResponse = record(client);
        NewKycActivity a = Robolectric.buildActivity(NewKycActivity.class).setup().get();
        StandIn.waitFor(() -> a.basicFragment != null && a.basicFragment.saveButton != null, 10000);
        String before = RekycMethods.sentOtp(client, "BRANCHREKYC");
        a.basicFragment.clientSelectField.setText(client);
        a.basicFragment.submitImage.performClick();
        a.basicFragment.btnsSendotp.performClick();
        StandIn.waitFor(() -> !Objects.equals(RekycMethods.sentOtp(client, "BRANCHREKYC"), before), 10000);
        return a;
    }

    static String record(String client) throws Exception {
        JSONArray rows = new JSONObject(new String(Files.readAllBytes(Paths.get(StandInServer.setting("mbos.server.data"), "updateKycdata.json")), "UTF-8"))
                .getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("CCLIENTCODE").equals(client)) return new JSONObject().put("GT", new JSONArray().put(rows.get(i))).toString();
        }
        throw new AssertionError(client);
    }

    /** Taps a step's tab and returns its screen once shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T step(NewKycActivity a, int tab, Class<T> screen) {
        a.findViewById(tab).performClick();
        StandIn.waitFor(() -> screen.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer)), 10000);
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
    }

    /** Changes the basic details (a new annual income, with its proof) and saves them. */
    static void changeBasicDetails(NewKycActivity a) throws Exception {
        RKYCBasicFrag.getAnnualIncomeField(a.basicFragment).setText("1500000");
        pick(a);
        alert(() -> a.basicFragment.saveButton.performClick());
    }

    /** Hands a proof back to the step that asked for it, as the document chooser does (request code 7). */
    static void pick(NewKycActivity a) throws Exception {
        File f = File.createTempFile("proof", ".pdf");
        Files.write(f.toPath(), "%PDF-1.4 proof".getBytes("UTF-8"));
        a.onActivityResult(7, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** The message of the next alert shown after the action. */
    static String alert(Runnable action) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The ReKYC state a cancelled modification leaves (Constants outlive the screens). */
    static void reset() throws Exception {
        for (String f : ("BasicKycFlag AddressFlag CorressAddressFlag RkycmobileFlag RkycEmailFlag rkycBankFlag rkycDematFlag rkycOthersFlag "
                + "rkycSegmentflag RkycUpdateNominee").split(" ")) Constants.class.getField(f).set(null, "0");
        for (String f : ("RekycResponse addressData CoaddressData bankData dpData FatcIncomeData OtherDetails basickycData rkycSegment "
                + "rkycActivationString rkycDeactivationString RKYCSignatureFileName RkycPhotoFile RekycPendingReqName RkycNewMobile RkycNewEmail "
                + "EkycNomineeTab1 EkycNomineeTab2 EkycNomineeTab3").split(" ")) Constants.class.getField(f).set(null, "");
        for (String f : ("basicDocuments addressDocuments CoaddressDocuments bankDocuments dematDocuments fatcaDocuments othersDocuments "
                + "signatureDocuments rkycSegmentActvationDocuments rkycSegmentActvationDocumentsName rkycSegmentActvationHeader "
                + "rkycSegmentActvationChild rkycSegmentActvationIsChecked rkycSegmentDeActvationHeader rkycSegmentDeActvationChild "
                + "rkycSegmentDeActvationIsChecked").split(" ")) ((List<?>) Constants.class.getField(f).get(null)).clear();
        NewKycActivity.RekycDocRefNo = "";
        Constants.enableESign = Constants.signatureProofUploaded = Constants.AddressCompletedFlag = Constants.IpvCompleted = false;
    }
}
