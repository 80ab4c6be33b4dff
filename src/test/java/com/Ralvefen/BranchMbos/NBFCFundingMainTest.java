package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NBFCFundingMainTest {
    @Test
    public void fundingOfTheClientSumsItsScrips() throws Exception {
        NBFCFundingMain s = RiskKit.open(NBFCFundingMain.class);
        assertEquals("Please Select A/c Code", StandIn.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> !Constants.NBFCInfo.isEmpty(), 10000);
        assertEquals("148400.00", new JSONObject(Constants.NBFCInfo).getJSONArray("GT").getJSONObject(0).getString("NTOTALSTK"));
        assertEquals(2, new JSONObject(Constants.NBFCDetails).getJSONArray("GT").length());
        assertEquals(2, s.viewPager.getAdapter().getCount());
    }
}
