package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RiskRulesTest {
    @Test
    public void anUnreachableServerIsReportedAndFilesComeFromTheServersLink() throws Exception {
        PeakMarginShortFall s = RiskKit.open(PeakMarginShortFall.class);
        String url = Constants.SERVER_URL;
        Constants.SERVER_URL = "http://127.0.0.1:1/LDMobileBOService/LDMobileBOService.svc";
        try {
            assertEquals("Server cannot be connected\nPlease Try Later", RiskKit.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
        } finally {
            Constants.SERVER_URL = url;
        }
        String[] reply = RiskKit.call("getSpanMarginBreakup", "lcClientCode", RiskServiceCall.client("C1001"),
                "tnAngleselection", 1, "lcMenuName", "Client Span Margin Breakup~PDF").split("~", -1);
        assertTrue(reply[1], reply[1].endsWith("files/SpanMargin_C1001.pdf"));
        try (InputStream in = new URL(reply[1]).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
        }
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() {
        PeakMarginShortFall s = RiskKit.open(PeakMarginShortFall.class);
        String token = Constants.userToken;
        Constants.userToken = "expired";
        try {
            assertEquals("Session Expired, Please Re-login", RiskKit.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
        } finally {
            Constants.userToken = token;
        }
    }
}
