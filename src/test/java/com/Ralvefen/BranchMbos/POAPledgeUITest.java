/*
 * Tests of the POA pledge screen opened through RiskKit. A client code is submitted, and the POA
 * stocks are listed by the fragment in containerViewRak. pledgeList() runs that lookup for C1001
 * and returns the fragment, so tests can drive its search field, quantity entries and adapter.
 */
package com.Ralvefen.BranchMbos;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class POAPledgeUITest {
    @Test
    public void poaStocksOfTheClientAreListedWithThePledgee() {
        POAPledgeUI s = RiskKit.open(POAPledgeUI.class);
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> s.findViewById(R.id.lstUltDel) != null, 10000);
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstUltDel)));
        // The lookup also stores the client's pledgee DP id in Constants.poPledgeDPID.
        assertEquals("12345678", Constants.poPledgeDPID);
        s.clientCodeInput.setText("C1002");
        // A second lookup, for a client with no POA stock, must answer with the alert.
        assertEquals("No POA stock found for the client", StandIn.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
    }

    /** A quantity typed into the searched-for row and left stays on that row. */
    @Test
    public void aQuantityEnteredInTheSearchedListStaysOnItsRow() {
        PoPledgeFragment1 f = pledgeList();
        // Lowercase "hdfc" must find HDFCBANK, so the search ignores case.
        f.searchEdit.setText("hdfc");
        // populateItems makes the ListView build its child rows, so getChildAt(0) returns the
        // filtered row.
        shadowOf(f.listView).populateItems();
        EditText qty = f.listView.getChildAt(0).findViewById(R.id.edtQtyPledge);
        qty.requestFocus();
        qty.setText("5");
        // The quantity is typed while the row's field has focus, and then focus moves back to the
        // search field.
        f.searchEdit.requestFocus();
        // The quantity is stored at index 1, HDFCBANK's place in the full list (RELIANCE is 0),
        // not at its filtered position 0.
        assertEquals("5", Constants.poPledgeQuantity.get(1));
        // A row built again with no view to reuse must still show HDFCBANK and the stored 5.
        View row = f.adapter.getView(0, null, f.listView);
        assertEquals("HDFCBANK", ((TextView) row.findViewById(R.id.Detail)).getText().toString());
        assertEquals("5", ((EditText) row.findViewById(R.id.edtQtyPledge)).getText().toString());
    }

    /** Where the decimal separator is a comma, the list's adapter still shows each row's total and name. */
    @Test
    public void rowsShowTheirTotalWhereTheDecimalSeparatorIsAComma() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            PoPledgeFragment1 f = pledgeList();
            View row = f.adapter.getView(0, null, null);
            assertEquals("RELIANCE", ((TextView) row.findViewById(R.id.Detail)).getText().toString());
            // Under the German locale the total must still read "0.0" with a point.
            assertEquals("0.0", ((TextView) row.findViewById(R.id.Total)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    private static PoPledgeFragment1 pledgeList() {
        POAPledgeUI s = RiskKit.open(POAPledgeUI.class);
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> s.findViewById(R.id.lstUltDel) != null, 10000);
        StandIn.rows((ListView) s.findViewById(R.id.lstUltDel));
        // The fragment is found by its container id after the list has been counted.
        return (PoPledgeFragment1) s.getSupportFragmentManager().findFragmentById(R.id.containerViewRak);
    }
}
