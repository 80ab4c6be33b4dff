/*
 * Tests the end of the eKYC steps. EkycDashboard loads the form's summary PDF, and its Submit goes
 * either to the in-person verification screen or to the final message, depending on
 * Constants.EKyc_ShowIPV. ipv() drains earlier started activities before pressing Submit, so the
 * intent it reads is Submit's. The tests check that EKycIPV validates and saves the verifier's
 * details, which the test reads back with getEkycData. They also check that a firm picked from
 * FirmActivity starts a new account-opening screen with that firm number.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.Intent;

import com.Ralvefen.BranchMbos.FirmActivity;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The end of the steps: the form's summary, the in-person verification and the firm list a cancelled form returns to. */
@RunWith(RobolectricTestRunner.class)
public class EkycDashboardTest {
    /** The summary of the open form, then its Submit: the in-person verification (web-config EKYC_SHOWIPV 0). */
    static EKycIPV ipv() {
        // "0" routes Submit to EKycIPV, as the class name check below expects.
        Constants.EKyc_ShowIPV = "0";
        EkycDashboard d = Robolectric.buildActivity(EkycDashboard.class).setup().get();
        // The summary is ready once the PDF WebView has loaded a URL.
        EkycKit.waitFor(() -> shadowOf(d.pdfWebview).getLastLoadedUrl() != null);
        while (shadowOf(d).getNextStartedActivity() != null) ;
        d.submitButton.performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(EKycIPV.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EKycIPV.class, next).setup().get();
    }

    @Test
    public void showsTheFormSummaryAndGoesOnToTheInPersonVerification() {
        String form = EkycKit.form("DEV TEST", "9800000101");
        Constants.EKyc_ShowIPV = "0";
        EkycDashboard d = Robolectric.buildActivity(EkycDashboard.class).setup().get();
        EkycKit.waitFor(() -> shadowOf(d.pdfWebview).getLastLoadedUrl() != null);
        // The summary URL names the form's PDF, form number plus ".pdf".
        assertTrue(shadowOf(d.pdfWebview).getLastLoadedUrl().contains(form + ".pdf"));
        d.submitButton.performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(EKycIPV.class.getName(), next.getComponent().getClassName());

        EKycIPV ipv = Robolectric.buildActivity(EKycIPV.class, next).setup().get();
        // An empty verification form is refused with a toast.
        assertEquals("Please enter all details", EkycKit.toast(() -> ipv.submitButton.performClick()));
        ipv.personName.setText("KIRAN DESAI");
        ipv.designation.setText("BRANCH MANAGER");
        ipv.organisation.setText("RALVEFEN SECURITIES");
        ipv.employeeCode.setText("E1001");
        ipv.submitButton.performClick();
        // Saving goes to the server asynchronously, so the test polls the form record until the
        // IPV completion field appears.
        EkycKit.waitFor(() -> EkycKit.call("getEkycData", "tcFormcode", form, "tnoption", "0").contains("DIPVCOMPLETEDON"));
        assertTrue(EkycKit.call("getEkycData", "tcFormcode", form, "tnoption", "0").contains("\"tcIpvPersonName\":\"KIRAN DESAI\""));
    }

    @Test
    public void aCancelledFormReturnsToTheFirmListWhichStartsANewForm() {
        EkycKit.form("DEV TEST", "9800000102");
        FirmActivity f = Robolectric.buildActivity(FirmActivity.class).setup().get();
        android.widget.ListView list = f.findViewById(R.id.lstFirmName);
        // Each row starts with the firm number followed by " - ".
        assertTrue(String.valueOf(list.getItemAtPosition(0)).startsWith(Constants.ConLDFirmNum + " - "));
        list.performItemClick(null, 0, 0);
        // Picking a firm opens the account-opening screen and records that firm number in
        // Constants.EkycFirmNumber.
        assertEquals(EKycOpenAccount.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Constants.ConLDFirmNum, Constants.EkycFirmNumber);
    }

    /** With no in-person verification in the web-config (EKYC_SHOWIPV 1), Submit shows finalmsg.txt of the eKYC document folder. */
    @Test
    public void submitShowsTheFinalMessageOfTheEkycDocumentFolder() {
        EKycOpenAccount a = EKycOpenAccountTest.open();
        EKycOpenAccountTest.sendOtp(a, "GITA TEST", "9800000103");
        // Checked after the OTP request, so Submit takes the final-message path rather than
        // EKycIPV.
        assertEquals("1", Constants.EKyc_ShowIPV);
        EkycDashboard d = Robolectric.buildActivity(EkycDashboard.class).setup().get();
        // Cleared so the wait only passes on text fetched by this Submit, not text left by an
        // earlier test.
        EKycOpenAccount.helpPageContent = "";
        d.submitButton.performClick();
        EkycKit.waitFor(() -> EKycOpenAccount.helpPageContent.contains("Application submitted")
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
    }
}
