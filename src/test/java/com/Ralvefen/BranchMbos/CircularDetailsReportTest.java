package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CircularDetailsReportTest {
    @Test
    public void circularsAreListedAndSearched() {
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("getCirculardetails");
        CircularDetailsReport s = Robolectric.buildActivity(CircularDetailsReport.class).setup().get();
        assertEquals(2, StandIn.rows(s.listView));
        s.searchEdit.setText("holiday");
        assertEquals(1, s.listView.getAdapter().getCount());
    }
}
