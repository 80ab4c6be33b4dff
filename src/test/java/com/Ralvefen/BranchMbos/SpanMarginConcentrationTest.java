package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpanMarginConcentrationTest {
    @Test
    public void concentrationOfThePeriodIsListed() {
        Constants.ToolbarName = "Span Margin Concentration";
        SpanMarginConcentration s = RiskKit.open(SpanMarginConcentration.class);
        s.startDateEdit.setText("10/04/2024");
        s.endDateEdit.setText("01/04/2024");
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> s.findViewById(R.id.imgSubmitRep).performClick()));
        s.startDateEdit.setText("01/04/2024");
        s.endDateEdit.setText("10/04/2024");
        s.findViewById(R.id.imgSubmitRep).performClick();
        assertEquals(2, StandIn.rows(s.listView));
    }
}
