/*
 * Tests the client master screen: a submitted account code reveals a row of section buttons, each
 * opening its own detail screen or, for brokerage, a tabbed fragment, and the family group shows
 * in an alert list. The scrip test turns the static pager of ClientMasterUtilTab to a later page,
 * and an unknown code leaves the sections hidden.
 */
package com.Ralvefen.BranchMbos;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClientMasterMainTest {
    @Test
    public void clientMasterShowsEachSectionOfTheChosenClient() {
        ClientMasterMain s = ClientsKit.open(ClientMasterMain.class);
        // With no code entered, the submit stops at this alert.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> s.findViewById(R.id.btnSubmit).performClick()));
        s.clientInput.setText("C1001");
        s.findViewById(R.id.btnSubmit).performClick();
        // The sections appear only once the client's data has loaded, so the test waits for the
        // layout to become visible.
        StandIn.waitFor(() -> s.sectionLayout.getVisibility() == View.VISIBLE, 10000);
        assertEquals("C1001 - Asha Rao", s.clientNameView.getText().toString());

        ClientMasterClientInfo info = StandIn.next(s, () -> s.findViewById(R.id.btnClientInfo).performClick(), ClientMasterClientInfo.class);
        assertEquals("Asha Rao", info.fullName.getText().toString());
        assertEquals("ABCPR1234K", info.panNo.getText().toString()); // sent encrypted
        assertEquals("03/04/2024", info.dateOfOpening.getText().toString());
        ClientMasterNomineeDetails nominee = StandIn.next(s, () -> s.findViewById(R.id.btnNominee).performClick(), ClientMasterNomineeDetails.class);
        // The nominee name arrives after the screen opens, so the test waits for any text before
        // comparing it.
        StandIn.waitFor(() -> nominee.nomineeName.getText().length() > 0, 10000);
        assertEquals("Mr Ravi Rao", nominee.nomineeName.getText().toString());
        // Each section screen is reached from the same main screen s, and each count is the number
        // of rows that section's list shows for the client.
        assertEquals(2, StandIn.rows(StandIn.next(s, () -> s.findViewById(R.id.btnSegment).performClick(), ClientMasterSegmentDetails.class).segmentList));
        assertEquals(1, StandIn.rows(StandIn.next(s, () -> s.findViewById(R.id.btnDpDetails).performClick(), ClientMasterDpDetails.class).listView));
        assertEquals(2, StandIn.rows(StandIn.next(s, () -> s.findViewById(R.id.btnExtra).performClick(), ClientMasterExtraDetails.class).extraList));

        // the brokerage tabs: exchange rows of the jobbing tab, then the family group of the client
        s.findViewById(R.id.btnBrokerage).performClick();
        // The brokerage tabs are added by a pending transaction, which must run before
        // containerViewRak can be looked up.
        s.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.Fragment tabs = s.getSupportFragmentManager().findFragmentById(R.id.containerViewRak);
        assertEquals(2, StandIn.rows(ClientsKit.page(tabs, ClmJobingFragment.class).findViewById(R.id.lstJobing)));
        s.findViewById(R.id.btnFamilyGroup).performClick();
        // The family group uses the alert dialog's own list, with one entry per member of the
        // group.
        ListView family = (ListView) ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, family.getAdapter().getCount());
    }

    /** A tapped row of the scrip brokerage tab shows that scrip's exchange and name. */
    @Test
    public void aScripBrokerageRowShowsItsExchangeAndName() {
        ClientMasterMain s = ClientsKit.open(ClientMasterMain.class);
        s.clientInput.setText("C1001");
        s.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(() -> s.sectionLayout.getVisibility() == View.VISIBLE, 10000);
        s.findViewById(R.id.btnBrokerage).performClick();
        s.getSupportFragmentManager().executePendingTransactions();
        // viewPager is a static field, so this acts on the tab fragment just added, turning it to
        // page 6 before the scrip fragment is looked up.
        ClientMasterUtilTab.viewPager.setCurrentItem(6);
        ListView list = ClientsKit.page(s.getSupportFragmentManager().findFragmentById(R.id.containerViewRak), ClmScripBrokFragment.class).findViewById(R.id.lstJobing);
        assertEquals(2, StandIn.rows(list));
        // Position 1 is the list's second scrip, whose exchange and name show in the popup dialog.
        list.performItemClick(null, 1, 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("NSE", ((TextView) popup.findViewById(R.id.txtExchange)).getText().toString());
        assertEquals("Tata Consultancy", ((TextView) popup.findViewById(R.id.txtScripName)).getText().toString());
    }

    @Test
    public void unknownClientGetsTheServersMessage() {
        ClientMasterMain s = ClientsKit.open(ClientMasterMain.class);
        s.clientInput.setText("C1009");
        assertEquals("No Record Found", StandIn.alert(() -> s.findViewById(R.id.btnSubmit).performClick()));
        // The failed lookup leaves the section buttons hidden.
        assertEquals(View.GONE, s.sectionLayout.getVisibility());
    }
}
