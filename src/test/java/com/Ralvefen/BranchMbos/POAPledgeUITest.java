/*
 * Opens the POA pledge screen through RiskKit and submits a client that holds POA stock, then one
 * that holds none. The successful load also stores the pledgee's DP id in the shared Constants
 * field.
 */
package com.Ralvefen.BranchMbos;

import android.widget.ListView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class POAPledgeUITest {
    @Test
    public void poaStocksOfTheClientAreListedWithThePledgee() {
        POAPledgeUI s = RiskKit.open(POAPledgeUI.class);
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        // The list view is looked up each time because it exists only after the load adds it.
        StandIn.waitFor(() -> s.findViewById(R.id.lstUltDel) != null, 10000);
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstUltDel)));
        // The pledgee DP id is written to a static field of Constants, so its value can carry over
        // into any later code in the same process.
        assertEquals("12345678", Constants.poPledgeDPID);
        s.clientCodeInput.setText("C1002");
        // The second client is typed without reopening the screen, so Submit must raise the alert
        // for C1002 instead of keeping C1001's rows.
        assertEquals("No POA stock found for the client", StandIn.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
    }
}
