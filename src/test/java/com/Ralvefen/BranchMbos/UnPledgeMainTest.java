/*
 * Robolectric tests of UnPledgeMain's request list. Both open the screen through RiskKit, look up
 * client C1001 and expect two rows; the second test then searches C1002 and refreshes, checking
 * the alert text each time.
 */
package com.Ralvefen.BranchMbos;

import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnPledgeMainTest {
    @Test
    public void requestsOfTheClientAreListed() {
        requestsOfC1001();
    }

    /** C1001's requests, then C1002 (none), then a pull to refresh of the list: the server's answer is shown. */
    @Test
    public void refreshForAClientWithoutRequestsShowsTheServersAnswer() {
        UnPledgeMain s = requestsOfC1001();
        s.clientCodeInput.setText("C1002");
        assertEquals("No Record Found", StandIn.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
        // SwipeRefreshLayout keeps its listener in the private field mListener, so calling it
        // directly runs the screen's refresh without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(s.findViewById(R.id.swipeToRefresh), "mListener");
        assertEquals("01~No Record Found", StandIn.alert(refresh::onRefresh));
    }

    private static UnPledgeMain requestsOfC1001() {
        UnPledgeMain s = RiskKit.open(UnPledgeMain.class);
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> s.findViewById(R.id.lstUltDel) != null, 10000);
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstUltDel)));
        return s;
    }
}
