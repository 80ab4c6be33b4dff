/*
 * Drives the segment activation step of re-KYC for client C1002 and checks what the step writes
 * into the shared Constants fields once the choice is kept. The first test checks the checkbox
 * lists built from the server's segments. It then checks that saving an activation without a proof
 * is refused with a toast, and that after a proof arrives through onActivityResult the save
 * validates and fills the activation and deactivation strings, the scheme code and the flag. The
 * second test saves with a far larger proof, then pauses and stops the host activity and waits for
 * the flag, showing that the save still completes.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SegmentActivationDeactivationUtilTest {
    /** The client's segments come from the server; a segment to activate needs its proof, uploaded before the choice is kept. */
    @Test
    public void activatesAndDeactivatesSegments() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        SegmentActivationDeactivationUtil f = RekycKit.step(a, R.id.llSegmentActivation, SegmentActivationDeactivationUtil.class);
        assertEquals(2, f.deactivationLayout.getChildCount());
        assertEquals(3, f.activationLayout.getChildCount());
        assertEquals("BSE - CASH", ((CheckBox) f.deactivationLayout.getChildAt(1)).getText().toString());
        ((CheckBox) f.deactivationLayout.getChildAt(1)).setChecked(true);
        ((CheckBox) f.activationLayout.getChildAt(0)).setChecked(true);
        // Only one box is checked in each list here: BSE - CASH to deactivate and the first
        // activation box to activate.
        f.saveButton.performClick();
        assertEquals("Please upload atleast one proof for segment activation", ShadowToast.getTextOfLatestToast());
        File proof = File.createTempFile("proof", ".png");
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        // The proof is handed straight to onActivityResult with a file Uri and the fragment's own
        // RESULT_SEGMENT_PROOF request code, as a picker's reply would be.
        f.onActivityResult(SegmentActivationDeactivationUtil.RESULT_SEGMENT_PROOF, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        assertEquals("Your details have been validated sucessfully.Please proceed to Esign for confirmation.",
                StandIn.alert(() -> f.saveButton.performClick()));
        // Each chosen segment is written as exchange~segment followed by a bar. For example, the
        // box labelled "BSE - CASH" becomes "BSE~CASH|".
        assertEquals("NSE~FO|", Constants.rkycActivationString);
        assertEquals("BSE~CASH|", Constants.rkycDeactivationString);
        assertEquals("S01", Constants.rkycSegmentBrokerageSchemeCode);
        assertEquals("1", Constants.rkycSegmentflag);
    }

    /** The app left for a moment while the activation proof uploads: the choice is kept when the upload's reply comes. */
    @Test
    public void keepsTheChoiceWhenTheAppIsLeftDuringTheUpload() throws Exception {
        StandIn.signIn();
        RekycKit.reset();
        // The activity is built through its own controller rather than RekycKit.open, so the test
        // keeps the controller for the pause and stop below. RekycKit.reset runs before the build.
        ActivityController<NewKycActivity> c = Robolectric.buildActivity(NewKycActivity.class).setup();
        NewKycActivity a = RekycKit.pickClient(c.get(), "C1002");
        SegmentActivationDeactivationUtil f = RekycKit.step(a, R.id.llSegmentActivation, SegmentActivationDeactivationUtil.class);
        ((CheckBox) f.activationLayout.getChildAt(0)).setChecked(true);
        File proof = File.createTempFile("proof", ".png");
        // 1 << 20 is 1,048,576 zero bytes, far more than the three bytes of the first test.
        Files.write(proof.toPath(), new byte[1 << 20]);
        f.onActivityResult(SegmentActivationDeactivationUtil.RESULT_SEGMENT_PROOF, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        f.saveButton.performClick();
        // Pausing and stopping right after the save click leaves the app while the upload's reply
        // may still be pending.
        c.pause().stop();
        // The flag is polled until it reads "1", with 10000 as the limit passed to waitFor.
        StandIn.waitFor(() -> "1".equals(Constants.rkycSegmentflag), 10000);
        assertEquals("NSE~FO|", Constants.rkycActivationString);
    }
}
