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
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("getGlobalRptUI");
        SebiMtfShortFallUi s = Robolectric.buildActivity(SebiMtfShortFallUi.class).setup().get();
        StandIn.waitFor(() -> s.productSpinner.getAdapter() != null && s.productSpinner.getAdapter().getCount() > 0, 10000);
        s.submitButton.performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null, 10000);
        SebiMtfMain main = Robolectric.buildActivity(SebiMtfMain.class, next[0]).setup().get();
        StandIn.waitFor(() -> main.findViewById(R.id.lstUltDel) != null, 10000);
        assertEquals(2, StandIn.rows((ListView) main.findViewById(R.id.lstUltDel)));
    }

    @Test
    public void detailOfARowShowsItsTotalNormalStock() {
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("getGlobalRptUI");
        SebiMtfShortFallUi s = Robolectric.buildActivity(SebiMtfShortFallUi.class).setup().get();
        StandIn.waitFor(() -> s.productSpinner.getAdapter() != null && s.productSpinner.getAdapter().getCount() > 0, 10000);
        s.submitButton.performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null, 10000);
        SebiMtfMain main = Robolectric.buildActivity(SebiMtfMain.class, next[0]).setup().get();
        StandIn.waitFor(() -> main.findViewById(R.id.lstUltDel) != null, 10000);
        ListView list = main.findViewById(R.id.lstUltDel);
        StandIn.rows(list);
        list.performItemClick(null, 0, 0);
        assertEquals(": 38000.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtD7)).getText().toString());
    }
}
