/*
 * Checks the two failure alerts the peak-margin shortfall screen shows on submit: one when the
 * server cannot be reached and one when the session token is refused.
 */
package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RiskRulesTest {
    @Test
    public void anUnreachableServerIsReported() {
        PeakMarginShortFall s = RiskKit.open(PeakMarginShortFall.class);
        // Constants are static and outlive the test, so the old URL is kept and put back in
        // finally, or later tests would fail to connect too.
        String url = Constants.SERVER_URL;
        Constants.SERVER_URL = "http://127.0.0.1:1/LDMobileBOService/LDMobileBOService.svc";
        try {
            assertEquals("Server cannot be connected\nPlease Try Later", StandIn.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
        } finally {
            Constants.SERVER_URL = url;
        }
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() {
        PeakMarginShortFall s = RiskKit.open(PeakMarginShortFall.class);
        String token = Constants.userToken;
        // A token the server does not accept stands for an expired session; it is restored the
        // same way as the URL.
        Constants.userToken = "expired";
        try {
            assertEquals("Session Expired, Please Re-login", StandIn.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
        } finally {
            Constants.userToken = token;
        }
    }
}
