/*
 * Drives the re-KYC flow against the server side. The client is picked through a branch OTP, each
 * step is opened through its tab, and E-sign goes ahead only once at least one change is kept.
 * Each test starts from RekycKit, which signs in and clears the static Constants that carry the
 * modification between screens, so no test sees another's saved changes. Results are read from
 * alerts, from the screens' fields, and from what RekycMethods kept of the sent OTPs and stored
 * requests.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.CheckBox;

import com.Ralvefen.BranchMbos.MISReportMenu;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.LookupGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import server.parts.RekycMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewKycActivityTest {
    /** R-KYC on the MIS menu opens the flow on the basic step: the client's names and the server's lookups. */
    @Test
    public void opensFromTheMisMenuOnTheClientsBasicDetails() throws Exception {
        StandIn.signIn();
        // The reset comes before the menu is built, so no flag or document list left by an earlier
        // test flows into this modification.
        RekycKit.reset();
        MISReportMenu menu = Robolectric.buildActivity(MISReportMenu.class).setup().get();
        menu.findViewById(R.id.btnRekyc).performClick();
        // The one-element array lets the lambda keep the intent it found; the wait covers a menu
        // that starts the screen only after its own call.
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null, 10000);
        // Building the activity from the menu's own intent gives it the extras the menu set,
        // before the client is picked as RekycKit does it.
        NewKycActivity a = RekycKit.pickClient(Robolectric.buildActivity(NewKycActivity.class, next[0]).setup().get(), "C1002");
        RKYCBasicFrag basic = a.basicFragment;
        assertEquals("VIKRAM", RKYCBasicFrag.getFirstNameField(basic).getText().toString());
        // The occupation lookup comes back after the names are filled, so the spinner is polled
        // until all its entries are in.
        StandIn.waitFor(() -> RKYCBasicFrag.getOccupationSpinner(basic).getCount() == 5, 10000);
        assertEquals("Business", ((LookupGetSet) RKYCBasicFrag.getOccupationSpinner(basic).getSelectedItem()).getName());
        // The basic screen's submit with no account code chosen ends in this alert.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> basic.submitImage.performClick()));
    }

    /** The client is picked through its OTP; a wrong OTP and a client of another branch are refused by the server. */
    @Test
    public void picksOnlyClientsOfTheUsersBranch() throws Exception {
        NewKycActivity a = RekycKit.open("C1003");
        // RekycKit.open has already picked C1003 and recorded it as the selected client.
        assertEquals("C1003", Constants.selClientCode);
        RKYCBasicFrag basic = a.basicFragment;
        // Typing the code again starts a second pick on the basic screen, which is already filled.
        basic.clientSelectField.setText("C1003");
        basic.submitImage.performClick();
        // With the OTP field empty, the alert comes without the "01~" prefix that the server's
        // answers below carry.
        assertEquals("Please enter OTP", StandIn.alert(() -> basic.btnSubmitotp.performClick()));
        basic.btnsSendotp.performClick();
        StandIn.waitFor(() -> basic.dialog.isShowing(), 10000);
        // Whatever OTP was sent, the test types the other of two values: if 000000 was sent it
        // types 111111, otherwise 000000, so the OTP is always wrong.
        basic.editText.setText("000000".equals(RekycMethods.sentOtp("C1003", "BRANCHREKYC")) ? "111111" : "000000");
        assertEquals("01~Invalid OTP", StandIn.alert(() -> basic.btnSubmitotp.performClick()));
        basic.clientSelectField.setText("C1001");
        // The other branch's client is refused at Send OTP, and the null below shows no OTP was
        // ever issued for it.
        assertEquals("01~Client C1001 does not belong to your branch", StandIn.alert(() -> basic.btnsSendotp.performClick()));
        assertNull(RekycMethods.sentOtp("C1001", "BRANCHREKYC"));
        // C1003's KRA modification is not complete, so the other steps stay closed.
        assertEquals("Please complete your Basic KYC Modification before proceeding further",
                StandIn.alert(() -> a.findViewById(R.id.llAddress).performClick()));
    }

    /** The client's OTP dialog, closed, opens again on the next tap of submit. */
    @Test
    public void theOtpDialogOpensAgainOnTheNextSubmit() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCBasicFrag basic = a.basicFragment;
        basic.clientSelectField.setText("C1002");
        basic.submitImage.performClick();
        basic.dialog.dismiss();
        basic.submitImage.performClick();
        assertTrue(basic.dialog.isShowing());
    }

    /** E-sign sends the kept changes in one request; the server keeps it and answers the document to sign. */
    @Test
    public void submitsTheKeptChangesForESign() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        assertEquals("Please complete atleast one modification before proceeding to E-sign",
                StandIn.alert(() -> a.findViewById(R.id.llESign).performClick()));
        // One segment deactivation is enough to count as a kept modification for E-sign.
        SegmentActivationDeactivationUtil s = RekycKit.step(a, R.id.llSegmentActivation, SegmentActivationDeactivationUtil.class);
        ((CheckBox) s.deactivationLayout.getChildAt(0)).setChecked(true);
        // The save alert's message is not checked here.
        StandIn.alert(() -> s.saveButton.performClick());
        // Basic details wait until this change is e-signed.
        assertTrue(StandIn.alert(() -> a.findViewById(R.id.llBasicKyc).performClick()).startsWith("Your FATCA / BANK / DEMAT / SEGMENT"));
        a.findViewById(R.id.llESign).performClick();
        // Confirming the alert sends the request; its document reference lands in RekycDocRefNo,
        // which the wait polls.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> !NewKycActivity.RekycDocRefNo.isEmpty(), 10000);
        // RekycMethods keeps each request body under "request:" plus its reference, so the sent
        // JSON can be read back.
        JSONObject sent = new JSONObject(RekycMethods.stored("request:" + NewKycActivity.RekycDocRefNo));
        assertEquals("C1002", sent.get("CLIENTCODE"));
        assertEquals("1", sent.get("tnUpdateSegment"));
        // Deactivations are sent as entries joined by "~" and ended by "|"; one checked box gives
        // one entry.
        assertEquals("NSE~CASH|", sent.get("tcSegmentDeActivationdetails"));
        assertEquals("9820011002", sent.get("tcIdentifier"));
        // The string joins the identifier, the reference R and a file name built from client and
        // reference with "|", as identifier|R|REKYC_C1002_R.pdf.
        assertEquals("9820011002|" + NewKycActivity.RekycDocRefNo + "|REKYC_C1002_" + NewKycActivity.RekycDocRefNo + ".pdf", Constants.NSDLFinalString);
    }

    /** A basic-KYC change of a client whose signature and photo are on file goes on to E-sign's authentication choice. */
    @Test
    public void basicKycChangesWithSignatureAndPhotoOnFileReachESign() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        Constants.IPVforKYC = "0"; // a branch set up without IPV for basic-KYC changes
        // The new annual income and its proof make this a basic-KYC change.
        RekycKit.changeBasicDetails(a);
        // With IPV off, the flow stops at the authentication choice instead of starting the video
        // capture, and the null intent below confirms it.
        assertEquals("Please select type of Authentication for E-sign. OTP will be sent to your registered Mobile/Email for verification before E-sign.",
                StandIn.alert(() -> a.findViewById(R.id.llESign).performClick()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A "Failed" answer of the branch service (no mobile for the IPV OTP) ends the modification after its alert. */
    @Test
    public void failedIpvOtpEndsTheModification() throws Exception {
        NewKycActivity a = RekycKit.open("C1005");
        RekycKit.changeBasicDetails(a);
        assertEquals("Please check connectivity or contact support", StandIn.alert(() -> a.findViewById(R.id.llESign).performClick()));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Only the alert's OK finishes the activity, hence the wait on isFinishing after the
        // click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(a::isFinishing, 10000);
    }

    /** The signature camera runs up to its capture intent; the photo handed back becomes the signature proof. */
    @Test
    public void takesTheSignatureWithTheCamera() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        // Robolectric's package manager knows no camera, so a capture activity with a
        // default-category filter is registered for the launch to resolve to.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        // fragmentName and the image name tell the result handler which proof the photo is for and
        // what to call it.
        Constants.fragmentName = "signature basic";
        NewKycActivity.setImageName(a, "SignatureIMG_01012025.png");
        NewKycActivity.launchCameraCapture(a);
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test acts as the camera: it writes a small JPEG to the path the activity chose, then
        // hands the result back.
        try (FileOutputStream out = new FileOutputStream(a.cameraImagePath)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The handler reads that file and keeps it as the signature proof, one entry in
        // signatureDocuments.
        a.onActivityResult(NewKycActivity.CAMERA_REQUEST_CODE, Activity.RESULT_OK, capture);
        assertEquals("SignatureIMG_01012025.png", Constants.RKYCSignatureFileName);
        assertEquals(1, Constants.signatureDocuments.size());
        assertEquals("SignatureIMG_01012025.png", RKYCBasicFrag.Signaturefilename.getText().toString());
    }
}
