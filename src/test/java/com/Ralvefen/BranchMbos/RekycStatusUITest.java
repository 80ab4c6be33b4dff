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
public class RekycStatusUITest {
    @Test
    public void pendingRequestsOfThePeriodAreOnTheFirstTab() {
        RekycStatusUI s = RiskKit.open(RekycStatusUI.class);
        s.startDateField.setText("01/04/2024");
        s.endDateField.setText("10/04/2024");
        s.findViewById(R.id.btnSubmit).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        RekycStatusMain main = Robolectric.buildActivity(RekycStatusMain.class, next).setup().get();
        StandIn.waitFor(() -> main.findViewById(R.id.lstEkycStatus) != null, 10000);
        assertEquals(1, StandIn.rows((ListView) main.findViewById(R.id.lstEkycStatus)));
    }
}
