/*
 * Fills the pledge and repledge valuation input with a period and a market date. The input's
 * Submit only starts the report, so the report is built from the started intent and then queried
 * by client code.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PledgeRepledgeValUserInputTest {
    @Test
    public void valuationOfTheClientsPledgesIsListed() {
        PledgeRepledgeValUserInput s = RiskKit.open(PledgeRepledgeValUserInput.class);
        s.startDate.setText("01/04/2024");
        s.endDate.setText("10/04/2024");
        s.marketDate.setText("10/04/2024");
        s.findViewById(R.id.btnSubmit).performClick();
        // The input screen does not show the report itself. The intent it started is taken and
        // used to build the report.
        Intent next = shadowOf(s).getNextStartedActivity();
        // Building the report from that intent carries over whatever the input put into it, such
        // as the chosen dates.
        PledgeRepledgeValReport report = Robolectric.buildActivity(PledgeRepledgeValReport.class, next).setup().get();
        report.clientCodeInput.setText("C1001");
        report.findViewById(R.id.imgSubmit).performClick();
        assertEquals(2, StandIn.rows(report.listView));
    }
}
