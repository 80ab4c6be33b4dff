package com.Ralvefen.BranchMbos;

import android.widget.ListView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveObligationTest {
    @Test
    public void obligationOfEachExchangeIsListed() {
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("getExchangeObligation");
        LiveObligation s = Robolectric.buildActivity(LiveObligation.class).setup().get();
        StandIn.waitFor(() -> s.findViewById(R.id.lstoblig) != null, 10000);
        assertEquals(3, StandIn.rows((ListView) s.findViewById(R.id.lstoblig)));
    }
}
