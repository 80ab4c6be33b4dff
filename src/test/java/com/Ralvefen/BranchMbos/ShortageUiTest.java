package com.Ralvefen.BranchMbos;

import android.content.Intent;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortageUiTest {
    @Test
    public void probableShortageIsListedForTheChosenExchange() {
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("getGlobalRptUI");
        ShortageUi s = Robolectric.buildActivity(ShortageUi.class).setup().get();
        StandIn.waitFor(() -> s.exchSpinner.getAdapter() != null && !Constants.selExchCode.isEmpty(), 10000);
        s.txnDate.setText("05/04/2024");
        s.endDate.setText("05/04/2024");
        s.payDate.setText("08/04/2024");
        s.submitButton.performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null, 10000);
        ShortageReport report = Robolectric.buildActivity(ShortageReport.class, next[0]).setup().get();
        assertEquals(2, StandIn.rows(report.findViewById(R.id.lstShortList)));
    }

    /** Another transaction date, another shortage. */
    @Test
    public void probableShortageIsOfTheTransactionDate() {
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("getGlobalRptUI");
        ShortageUi s = Robolectric.buildActivity(ShortageUi.class).setup().get();
        StandIn.waitFor(() -> s.exchSpinner.getAdapter() != null && !Constants.selExchCode.isEmpty(), 10000);
        s.txnDate.setText("08/04/2024");
        s.endDate.setText("08/04/2024");
        s.payDate.setText("10/04/2024");
        s.submitButton.performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null, 10000);
        ShortageReport report = Robolectric.buildActivity(ShortageReport.class, next[0]).setup().get();
        assertEquals(1, StandIn.rows(report.findViewById(R.id.lstShortList)));
    }
}
