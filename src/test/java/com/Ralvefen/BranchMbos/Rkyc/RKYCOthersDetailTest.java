/*
 * Tests the other-details step. Education and DP fee lists arrive from the server. Save checks the
 * proof first and the aadhar number second, and kept details go to OtherDetails with
 * rkycOthersFlag set. Leaving the step and opening it again shows the saved education choice.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RKYCOthersDetailTest {
    /** Education and the depository's DP fee schemes come from the server; the details are kept after the proof upload. */
    @Test
    public void savesTheOtherDetails() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCOthersDetail f = RekycKit.step(a, R.id.llOthers, RKYCOthersDetail.class);
        StandIn.waitFor(() -> f.educationSpinner.getCount() == 4 && f.dpFeesSpinner.getCount() == 2, 10000);
        // The date-of-birth and aadhar fields are static on RKYCOthersDetail, so they are set
        // through the class.
        RKYCOthersDetail.edtDob.setText("15/08/1985");
        RKYCOthersDetail.edtAadharNo.setText("1234567890");
        // The ten-digit aadhar number is only refused once a proof is attached, which shows the
        // proof check runs first.
        f.saveButton.performClick();
        assertEquals("Please upload proof", ShadowToast.getTextOfLatestToast());
        f.browseButton.performClick();
        RekycKit.pick(a);
        f.saveButton.performClick();
        assertEquals("Please enter valid aadhar number", ShadowToast.getTextOfLatestToast());
        // A twelve-digit number passes the length check.
        RKYCOthersDetail.edtAadharNo.setText("123456789012");
        assertEquals("Your details have been validated sucessfully.Please proceed to Esign for confirmation.",
                StandIn.alert(() -> f.saveButton.performClick()));
        // OtherDetails starts with the date of birth, the aadhar number and a code, joined by "~";
        // the message argument prints it if the check fails.
        assertTrue(Constants.OtherDetails, Constants.OtherDetails.startsWith("15/08/1985~123456789012~01~"));
        assertEquals("1", Constants.rkycOthersFlag);
    }

    /** Saved details, the screen left and opened again: the saved education is shown, not the record's. */
    @Test
    public void showsTheSavedEducationOnReturn() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCOthersDetail f = RekycKit.step(a, R.id.llOthers, RKYCOthersDetail.class);
        StandIn.waitFor(() -> f.educationSpinner.getCount() == 4 && f.dpFeesSpinner.getCount() == 2, 10000);
        // Position 2 is chosen so the restored screen can be told apart from one that shows the
        // record's education.
        f.educationSpinner.setSelection(2);
        RKYCOthersDetail.edtDob.setText("15/08/1985");
        RKYCOthersDetail.edtAadharNo.setText("123456789012");
        f.browseButton.performClick();
        RekycKit.pick(a);
        StandIn.alert(() -> f.saveButton.performClick());
        // Opening the FATCA step replaces this screen, so the one returned next is a new instance
        // built from the saved state.
        RekycKit.step(a, R.id.llFatca, RKYCFatcaFrag.class);
        RKYCOthersDetail back = RekycKit.step(a, R.id.llOthers, RKYCOthersDetail.class);
        StandIn.waitFor(() -> back.educationSpinner.getCount() == 4 && back.dpFeesSpinner.getCount() == 2, 10000);
        assertEquals(2, back.educationSpinner.getSelectedItemPosition());
    }
}
