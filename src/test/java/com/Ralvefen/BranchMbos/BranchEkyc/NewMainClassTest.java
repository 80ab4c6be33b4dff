/*
 * Runs the eKYC step dashboard under Robolectric: EkycKit creates a form and opens NewMainClass,
 * and the tests drive it with taps and with global flags in Constants. Those flags and the lists
 * in NewMainClass are static, so each test sets what it needs before the screen opens.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewMainClassTest {
    @Test
    public void opensAStepOnceTheStepBeforeItIsDoneAndShowsItsHelp() {
        String form = EkycKit.form("KIRAN TEST", "9800000031");
        NewMainClass m = EkycKit.steps();
        assertEquals(6, m.dashboardItems.size());
        assertEquals("Form Code : " + form, m.formCodeText.getText().toString());
        assertEquals("KIRAN TEST", NewMainClass.arrayEKYCList.get(0).getCCLIENTNAME());
        // Tapping a step before the KYC check is marked done only shows this toast, and the next
        // assertion proves the KYC fragment stays current.
        assertEquals("Please complete Kyc tab", EkycKit.toast(() -> EkycKit.tap(m, "Profile Creation")));
        assertSame(m.kycCheckFragment, m.currentFragment);
        // Filling EkycCheckCompleted marks the KYC step done, so the same tap now switches to the
        // profile fragment.
        Constants.EkycCheckCompleted = "02/04/2024";
        EkycKit.tap(m, "Profile Creation");
        assertSame(m.profileFragment, m.currentFragment);
        m.helpIcon.performClick();
        // The help dialog is filled in after the click, so the test waits until the dialog and its
        // description view both exist.
        EkycKit.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDescription) != null);
        assertEquals("PROFILE CREATION", EkycKit.dialogText(R.id.title));
        assertTrue(EkycKit.dialogText(R.id.txtDescription).contains("addresses"));
    }

    @Test
    public void listsTheRejectionReasonsOfARejectedForm() {
        EkycKit.form("ROHIT NAIR", "9876500003");
        Constants.EkycUserStatus = "Rejected";
        // The status is the second '~'-separated field of the service reply for this form and
        // option.
        Constants.EkycStatus = EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "6").split("~")[1];
        NewMainClass m = EkycKit.steps();
        assertEquals(View.VISIBLE, m.formStatusText.getVisibility());
        // The rejection list is filled in the background, so the click waits until it exists.
        EkycKit.waitFor(() -> NewMainClass.arrayEKYCRejecstatuList != null);
        m.formStatusText.performClick();
        android.widget.LinearLayout reasons = ShadowDialog.getLatestDialog().findViewById(R.id.kycStatusMain);
        // The layout has one child more than there are reasons: index 0 holds something else, so
        // the first reason sits at index 1.
        assertEquals(1 + NewMainClass.arrayEKYCRejecstatuList.size(), reasons.getChildCount());
        assertEquals("PAN name does not match", ((android.widget.TextView) reasons.getChildAt(1)).getText().toString());
    }
}
