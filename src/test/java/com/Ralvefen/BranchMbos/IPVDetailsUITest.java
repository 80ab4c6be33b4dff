/*
 * Checks the IPV request screen: a start date after the end date is refused with an alert, and a
 * valid range starts the IPV list screen. The test captures the started intent, builds
 * IPVActivityMain from it and expects two requests in its list.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.widget.ListView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IPVDetailsUITest {
    @Test
    public void requestsOfThePeriodAreListedOnTheIpvScreen() {
        IPVDetailsUI s = RiskKit.open(IPVDetailsUI.class);
        s.startDateInput.setText("10/04/2024");
        // 10/04 followed by 01/04 is a reversed range, so submit must refuse it.
        s.endDateInput.setText("01/04/2024");
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> s.findViewById(R.id.btnSubmit).performClick()));
        s.startDateInput.setText("01/04/2024");
        s.endDateInput.setText("10/04/2024");
        s.findViewById(R.id.btnSubmit).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent once it appears, because
        // getNextStartedActivity removes it from the queue.
        StandIn.waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null, 10000);
        // Built from the captured intent so the screen gets whatever the submit passed in it.
        IPVActivityMain ipv = Robolectric.buildActivity(IPVActivityMain.class, next[0]).setup().get();
        StandIn.waitFor(() -> ipv.findViewById(R.id.lstBrokList) != null, 10000);
        assertEquals(2, StandIn.rows((ListView) ipv.findViewById(R.id.lstBrokList)));
    }
}
