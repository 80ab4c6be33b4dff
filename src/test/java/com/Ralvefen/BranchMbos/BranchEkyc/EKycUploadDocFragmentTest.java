package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.Ralvefen.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EKycUploadDocFragmentTest {
    @Test
    public void listsTheUploadedProofsAndLetsOneBeRemoved() {
        EkycKit.form("TARA TEST", "9800000091");
        // Two proofs sent earlier for this form.
        assertEquals("99~Uploaded", EkycKit.call("UploadDocimageData", "lcBase64", "iVBORw0KGgo=~iVBORw0KGgo=",
                "tcFileName", "Pan1_01042024101010.png~Photo1_01042024101011.png"));
        Constants.EkycCheckCompleted = Constants.EkycProfileCompleted = Constants.EkycBankIncomeCompleted = "02/04/2024";
        Constants.EkycTradingCompleted = Constants.EkycNomineeCompleted = "02/04/2024";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Upload Document");
        EKycUploadDocFragment u = m.uploadDocFragment;
        EkycKit.waitFor(() -> u.docsAdapter != null && u.docsAdapter.getItemCount() == 2);
        assertEquals("PAN Card", u.documentDetails.get(0).getCDOCDESCRIPTION());
        assertFalse(u.panUploadButton.isEnabled());
        assertFalse(u.photoUploadButton.isEnabled());
        assertTrue(u.addressProofButton.isEnabled());
        u.onCardSelected(0, "1", "PAN Card");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete PAN Card ?", String.valueOf(org.robolectric.Shadows.shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EkycKit.waitFor(() -> u.docsAdapter.getItemCount() == 1);
        assertTrue(u.panUploadButton.isEnabled());
    }
}
