/*
 * Checks Client Ultimate Delivery. tab(main, n) gives each tab's view, and submit for C1001
 * returns its list: two rows for deliveries and two for shortages. The second test switches the
 * default locale to Germany after the screen opens, then checks that the detail dialog of a tapped
 * row shows the valuation with a decimal comma.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Ultimate delivery: the delivery position and shortage tabs, and the single-list screen. */
@RunWith(RobolectricTestRunner.class)
public class UltimateDelMainTest {
    @Test
    public void tabsListTheClientsDeliveriesAndShortages() throws Exception {
        menu(null, "Client Ultimate Delivery");
        UltimateDelMain main = open(UltimateDelMain.class);
        assertEquals(2, submit(tab(main, 0), "C1001", R.id.lstUltDel).getAdapter().getCount());
        assertEquals(2, submit(tab(main, 1), "C1001", R.id.lstFinStat).getAdapter().getCount());
    }

    /** On a device whose locale writes decimal commas, a tapped delivery row opens its details with the valuation total. */
    @Test
    public void rowDetailsOpenInACommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        try {
            menu(null, "Client Ultimate Delivery");
            UltimateDelMain main = open(UltimateDelMain.class);
            // The locale is changed after the screen opens but before submit, so it is in force
            // while the list and the dialog are built.
            Locale.setDefault(Locale.GERMANY);
            ListView list = submit(tab(main, 0), "C1001", R.id.lstUltDel);
            list.performItemClick(null, 0, 0);
            // The total 204400,00 is written with the German decimal comma and without a grouping
            // separator.
            assertEquals(" : 204400,00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDValua)).getText().toString());
        } finally {
            // The finally block restores the default locale, which is JVM-wide and would otherwise
            // carry into later tests.
            Locale.setDefault(before);
        }
    }
}
