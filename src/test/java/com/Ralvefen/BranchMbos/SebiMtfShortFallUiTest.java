/*
 * Checks the SEBI MTF shortfall report. breakup signs in, supplies the menu reply, submits the
 * first product and follows the submit to SebiMtfMain, whose lstUltDel list both tests use. One
 * test counts two rows. The other taps the first row and reads the total normal stock from the
 * detail dialog.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SebiMtfShortFallUiTest {
    @Test
    public void breakupOfTheProductIsListed() {
        assertEquals(2, StandIn.rows(breakup()));
    }

    @Test
    public void detailOfARowShowsItsTotalNormalStock() {
        ListView list = breakup();
        StandIn.rows(list);
        list.performItemClick(null, 0, 0);
        // txtD7 in the row's dialog shows the value after a ": " prefix, with two decimals.
        assertEquals(": 38000.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtD7)).getText().toString());
    }

    /** Submits the first product of the input screen and returns the breakup list of the report it opens. */
    private static ListView breakup() {
        StandIn.signIn();
        // The menu reply goes into Constants.ServiceResp before the input screen is built.
        Constants.ServiceResp = RiskKit.call("getGlobalRptUI");
        SebiMtfShortFallUi s = Robolectric.buildActivity(SebiMtfShortFallUi.class).setup().get();
        // Submit is clicked only once the product spinner has an adapter with at least one entry,
        // so the first product is the one sent.
        StandIn.waitFor(() -> s.productSpinner.getAdapter() != null && s.productSpinner.getAdapter().getCount() > 0, 10000);
        s.submitButton.performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls for. The wait ends once
        // the screen has started an activity.
        StandIn.waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null, 10000);
        SebiMtfMain main = Robolectric.buildActivity(SebiMtfMain.class, next[0]).setup().get();
        StandIn.waitFor(() -> main.findViewById(R.id.lstUltDel) != null, 10000);
        return main.findViewById(R.id.lstUltDel);
    }
}
