package com.Ralvefen.BranchMbos.Rkyc;

import android.content.Intent;

import com.Ralvefen.BranchMbos.MISReportMenu;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.LookupGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.parts.RekycMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewKycActivityTest {
    /** R-KYC on the MIS menu opens the flow on the basic step: the client's names and the server's lookups. */
    @Test
    public void opensFromTheMisMenuOnTheClientsBasicDetails() throws Exception {
        StandIn.signIn();
        RekycKit.reset();
        Constants.RekycResponse = RekycKit.record("C1002");
        MISReportMenu menu = Robolectric.buildActivity(MISReportMenu.class).setup().get();
        menu.findViewById(R.id.btnRekyc).performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null, 10000);
        NewKycActivity a = Robolectric.buildActivity(NewKycActivity.class, next[0]).setup().get();
        StandIn.waitFor(() -> a.basicFragment != null && a.basicFragment.saveButton != null, 10000);
        RKYCBasicFrag basic = a.basicFragment;
        assertEquals("VIKRAM", RKYCBasicFrag.getFirstNameField(basic).getText().toString());
        StandIn.waitFor(() -> RKYCBasicFrag.getOccupationSpinner(basic).getCount() == 5, 10000);
        assertEquals("Business", ((LookupGetSet) RKYCBasicFrag.getOccupationSpinner(basic).getSelectedItem()).getName());
        assertEquals("Please Select A/c Code", RekycKit.alert(() -> basic.submitImage.performClick()));
    }

    /** The client is picked through its OTP request; a client of another branch is refused by the server. */
    @Test
    public void picksOnlyClientsOfTheUsersBranch() throws Exception {
        NewKycActivity a = RekycKit.open("C1003");
        assertEquals("C1003", Constants.selClientCode);
        a.basicFragment.clientSelectField.setText("C1001");
        a.basicFragment.submitImage.performClick();
        a.basicFragment.btnsSendotp.performClick();
        Thread.sleep(1500);
        assertNull(RekycMethods.sentOtp("C1001", "BRANCHREKYC"));
        // C1003's KRA modification is not complete, so the other steps stay closed.
        assertEquals("Please complete your Basic KYC Modification before proceeding further",
                RekycKit.alert(() -> a.findViewById(R.id.llAddress).performClick()));
    }
}
