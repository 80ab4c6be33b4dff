package com.Ralvefen.BranchMbos;

import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RakshakMainTest {
    @Test
    public void snapshotOfTheClientShowsItsUtilization() {
        RakshakMain s = RiskKit.open(RakshakMain.class);
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> s.findViewById(R.id.txtRakPerUtil) != null
                && ((TextView) s.findViewById(R.id.txtRakPerUtil)).getText().length() > 0, 10000);
        assertEquals("250000.00", ((TextView) s.findViewById(R.id.txtRakNtMrg)).getText().toString());
        // margins 12800 + 92200.50 of a net margin of 250000
        assertEquals("42.00", ((TextView) s.findViewById(R.id.txtRakPerUtil)).getText().toString());
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstRakExch)));
    }
}
