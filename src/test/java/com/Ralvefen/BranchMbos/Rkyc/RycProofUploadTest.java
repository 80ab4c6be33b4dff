/*
 * Checks where E-sign leads after a basic-detail change for client C1005 when Constants.IPVforKYC
 * is "0". The next started activity must be RycProofUpload, and that screen must then come up from
 * the very intent it was handed.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.Intent;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RycProofUploadTest {
    /** A basic-KYC change needs the client's signature and photo on file before E-sign: without them the proof upload opens. */
    @Test
    public void basicKycChangesWithoutSignatureAndPhotoGoToTheProofUpload() throws Exception {
        NewKycActivity a = RekycKit.open("C1005");
        Constants.IPVforKYC = "0"; // a branch set up without IPV for basic-KYC changes
        RekycKit.changeBasicDetails(a);
        a.findViewById(R.id.llESign).performClick();
        // getNextStartedActivity returns the intent that the E-sign click started, without
        // launching it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RycProofUpload.class.getName(), next.getComponent().getClassName());
        // Building RycProofUpload from the captured intent makes the test fail if the screen
        // cannot start with what NewKycActivity put into that intent.
        Robolectric.buildActivity(RycProofUpload.class, next).setup();
    }
}
