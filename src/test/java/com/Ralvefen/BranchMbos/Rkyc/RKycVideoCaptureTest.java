/*
 * Tests that, with IPV required, E-sign after a basic-KYC change starts the video capture, and
 * that txtMessage ends with the IPV OTP sent for the client.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.Intent;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.parts.RekycMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RKycVideoCaptureTest {
    /**
     * With IPV required for basic-KYC changes (the start-up reply's setting), E-sign first asks the branch service for the
     * client's IPV OTP and opens the video capture.
     */
    @Test
    public void basicKycChangesGoToTheVideoCaptureFirst() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RekycKit.changeBasicDetails(a);
        // BasicKycFlag "1" shows the basic change was kept before E-sign is tapped.
        assertEquals("1", Constants.BasicKycFlag);
        a.findViewById(R.id.llESign).performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 10000);
        assertEquals(RKycVideoCapture.class.getName(), next[0].getComponent().getClassName());
        assertTrue(Constants.txtMessage.endsWith(RekycMethods.sentOtp("C1002", "IPV")));
        // Building the capture activity from the same intent checks that it can be created and
        // shown with the extras E-sign set.
        Robolectric.buildActivity(RKycVideoCapture.class, next[0]).setup();
    }
}
