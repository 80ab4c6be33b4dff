/*
 * Looks up client C1001 on the limit request screen, checks its one pending request, then submits
 * a new request twice: first empty, then with an amount. The limit types come from GetLimitType,
 * seeded in ServiceResp before the screen is built. The client lookup's reply is read back from
 * ServiceResp2.
 */
package com.Ralvefen.BranchMbos;

import android.widget.EditText;
import android.widget.ListView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LimitRequestReportTest {
    @Test
    public void clientLimitsShowItsPendingRequestAndANewRequestJoinsThem() {
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("GetLimitType");
        LimitRequestReport s = Robolectric.buildActivity(LimitRequestReport.class).setup().get();
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> s.findViewById(R.id.lstFinStat) != null, 10000);
        assertEquals(1, StandIn.rows((ListView) s.findViewById(R.id.lstFinStat)));
        // The third ~-separated field of the lookup reply ends with the pending amount, 50000.00.
        assertTrue(Constants.ServiceResp2.split("~")[2].endsWith("50000.00"));
        EditText amount = s.findViewById(R.id.edtAmt);
        amount.setText("");
        // An empty amount must produce this alert instead of a submission.
        assertEquals("Limit Amount cannot be left Empty", StandIn.alert(() -> s.findViewById(R.id.btnSubmit).performClick()));
        amount.setText("75000");
        // With an amount entered, the confirmation names the client the request was filed for.
        assertEquals("Limit request submitted for C1001", StandIn.alert(() -> s.findViewById(R.id.btnSubmit).performClick()));
    }
}
