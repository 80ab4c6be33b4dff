/*
 * Checks the Aadhaar e-KYC round trip. The steps screen is paused on its profile step, and
 * DigioKyc loads a URL built from three Constants. A simulated finish of the redirect page must
 * then set the shared Aadhaar flags, fill the profile fields once the steps screen resumes, and
 * lead to the document download with its stored file name.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.webkit.WebView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DigioKycTest {
    @Test
    public void fillsTheProfileFromTheAadhaarDataDigioHandsBack() throws Exception {
        EkycKit.form("LATA TEST", "9800000111");
        // The steps screen is open on the profile step when the branch starts the Aadhaar e-KYC.
        ActivityController<NewMainClass> steps = Robolectric.buildActivity(NewMainClass.class).setup();
        NewMainClass m = steps.get();
        EkycKit.profile(m);
        // The steps screen stays paused while DigioKyc is in front, and it is resumed only after
        // the Aadhaar flag is set.
        steps.pause();
        Constants.EKYCDigioTxnId = "TXN1";
        Constants.EKYCDigioId = "KID123";
        Constants.EKYCDigioIdentifier = "9800000111";
        DigioKyc d = Robolectric.buildActivity(DigioKyc.class).setup().get();
        WebView web = d.findViewById(R.id.webview);
        // The three ids are joined with slashes between EKYCDigioUrl and EYCDigioRedirectUrl, in
        // the order transaction id, id, identifier.
        assertEquals(Constants.EKYCDigioUrl + "TXN1/KID123/9800000111" + Constants.EYCDigioRedirectUrl, shadowOf(web).getLastLoadedUrl());
        // Digio's gateway ends on its redirect page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://gateway.example/done?status=success&digio_doc_id=KID123&message=KYC%20Process%20Completed.");
        EkycKit.waitFor(() -> Constants.IsAadharDone);
        assertEquals("KID123", Constants.EkycDigioDocId);
        steps.resume();
        EkycKit.waitFor(() -> "FLAT 4 SUNRISE APTS".equals(EKycProfileCreationFragment.correspondenceLine1Field.getText().toString()));
        // The profile fields are filled in place, and the steps screen must still show its profile
        // fragment afterwards.
        assertSame(m.profileFragment, m.currentFragment);
        assertEquals("411004", EKycProfileCreationFragment.permanentPincodeField.getText().toString());
        assertEquals("Y", Constants.EkycDigioStatus);
        // Then the steps screen asks for the Aadhaar document of the request and keeps its name.
        EkycKit.waitFor(() -> "Digio Data Download".equals(ShadowToast.getTextOfLatestToast()));
        // The stored name is compared after passing through AESUtils.dt, and it is the doc id
        // followed by _aadhaar.pdf.
        assertEquals("KID123_aadhaar.pdf", AESUtils.dt(Constants.DigioAadharFileDownloadName));
    }
}
