/*
 * Submits a period on the re-KYC status input. The status screen is then built from the intent it
 * started, and the first tab's list or its progress bar is checked. The status screen is built
 * separately because the input only starts it.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RekycStatusUITest {
    @Test
    public void pendingRequestsOfThePeriodAreOnTheFirstTab() {
        RekycStatusUI s = RiskKit.open(RekycStatusUI.class);
        s.startDateField.setText("01/04/2024");
        s.endDateField.setText("10/04/2024");
        s.findViewById(R.id.btnSubmit).performClick();
        // The next started intent carries the period into the status screen built on the following
        // line.
        Intent next = shadowOf(s).getNextStartedActivity();
        RekycStatusMain main = Robolectric.buildActivity(RekycStatusMain.class, next).setup().get();
        StandIn.waitFor(() -> main.findViewById(R.id.lstEkycStatus) != null, 10000);
        // The period 01/04/2024–10/04/2024 has exactly one pending request on the first tab.
        assertEquals(1, StandIn.rows((ListView) main.findViewById(R.id.lstEkycStatus)));
    }

    /** A period of processed requests only: the first tab, with none pending, stops its spinner. */
    @Test
    public void theFirstTabStopsItsSpinnerWhenNothingIsPending() {
        RekycStatusUI s = RiskKit.open(RekycStatusUI.class);
        // This shorter period holds only processed requests, so the first tab has nothing pending
        // to list.
        s.startDateField.setText("03/04/2024");
        s.endDateField.setText("06/04/2024");
        s.findViewById(R.id.btnSubmit).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        RekycStatusMain main = Robolectric.buildActivity(RekycStatusMain.class, next).setup().get();
        // With nothing pending, the first tab must still end its load by setting pgbar to
        // INVISIBLE; the test waits for that state instead of a list.
        StandIn.waitFor(() -> main.findViewById(R.id.pgbar) != null && main.findViewById(R.id.pgbar).getVisibility() == View.INVISIBLE, 10000);
    }
}
