package com.Ralvefen.BranchMbos;

import android.widget.ListView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnPledgeMainTest {
    @Test
    public void requestsOfTheClientAreListed() {
        UnPledgeMain s = RiskKit.open(UnPledgeMain.class);
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> s.findViewById(R.id.lstUltDel) != null, 10000);
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstUltDel)));
    }
}
