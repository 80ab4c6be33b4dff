/*
 * Hosts TurnOverFragment in a plain FragmentActivity, with Constants.ServiceResp set beforehand,
 * and checks the rows it lists and the footer totals it computes from them.
 */
package com.Ralvefen.BranchMbos;


import androidx.fragment.app.FragmentActivity;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TurnOverFragmentTest {
    /** The dashboard hands the fragment its reply in ServiceResp; turnover totals four columns, span modes three. */
    @Test
    public void turnoverListsTheSectionAndTotalsItsColumns() {
        Constants.ToolbarName = "Turnover";
        // The reply has two GT rows, NSE and BSE, with N2 to N5 as the four turnover columns.
        Constants.ServiceResp = "99~{\"GT\":[{\"N1\":\"NSE\",\"N2\":\"100.5\",\"N3\":\"20\",\"N4\":\"0\",\"N5\":\"120.5\"},"
                + "{\"N1\":\"BSE\",\"N2\":\"50\",\"N3\":\"0\",\"N4\":\"4.25\",\"N5\":\"54.25\"}]}~~";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TurnOverFragment f = new TurnOverFragment();
        // commitNow attaches the fragment at once, so its views exist when the list is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(2, StandIn.rows(f.turnOverList));
        // The wait lasts until lblFoot4 has text, since the totals are read only after that.
        StandIn.waitFor(() -> f.lblFoot4.getText().length() > 0, 10000);
        // lblFoot1 sums N2: 100.5 + 50 = 150.50. lblFoot4 sums N5: 120.5 + 54.25 = 174.75.
        assertEquals("150.50", f.lblFoot1.getText().toString());
        assertEquals("174.75", f.lblFoot4.getText().toString());
    }
}
