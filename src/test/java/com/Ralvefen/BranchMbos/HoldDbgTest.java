package com.Ralvefen.BranchMbos;
import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class HoldDbgTest {
    @Test public void dbg() throws Exception {
        ShortLongTermReport r = ShortLongTermUITest.report();
        System.out.println("DBG handler=" + r.handler + " ui=" + com.Ralvefen.Common.Constants.UIdata);
        ((EditText) r.findViewById(R.id.txtselClientDet)).setText("C1001");
        r.findViewById(R.id.imgSubmit).performClick();
        com.Ralvefen.testsupport.StandIn.waitFor(() -> !r.clientserResp.isEmpty(), 5000);
        System.out.println("DBG resp=" + r.clientserResp.substring(0, Math.min(200, r.clientserResp.length())) + " items=" + r.items.size());
    }
}
