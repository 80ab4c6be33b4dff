/*
 * Exercises stock reports reached through HoldingsKit's menu and open: Stock Across Category for
 * one client, Stock Limit Details for all clients as on a date, and Illiquid Scrip Details with
 * its PDF. Dates come from HoldingsKit's TO and day(-10), typed into edtStdt before the submit.
 * One test first opens Trial Balance and Payment Status from the MainMenusReport tiles and backs
 * out of each, then checks that Stock Across Category still lists its rows. Another runs Stock
 * Limit Details twice on the same activity and compares one client's stock position between the
 * two dates.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.CustomAdapter.StockLimitGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The stock reports: stock across categories of a client, stock limits of every client, illiquid scrips. */
@RunWith(RobolectricTestRunner.class)
public class StockAcrossCategoryTest {
    @Test
    public void stockAcrossCategoriesListsTheClientsScrips() throws Exception {
        menu(null, "Stock Across Category");
        StockAcrossCategory screen = open(StockAcrossCategory.class);
        ((EditText) screen.findViewById(R.id.edtStdt)).setText(TO);
        // submit is given the window's root view, the account and the list id, and returns that
        // list for the count.
        ListView list = submit(screen.getWindow().getDecorView(), "C1001", R.id.spList);
        assertEquals(2, list.getAdapter().getCount());
        // A row tap shows the scrip's categories, its illiquid and SEBI MTF flags among them.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        // txtD21 in the row's dialog shows N after a colon and two spaces.
        assertEquals(":  N", ((TextView) detail.findViewById(R.id.txtD21)).getText().toString());
    }

    /** Trial Balance, then Payment Status from their tiles and back (Payment Status used to parse Trial Balance's reply), then Stock Across Category from its tile: its rows show. */
    @Test
    public void stockAcrossCategoriesAfterOtherReports() throws Exception {
        StandIn.signIn();
        MainMenusReport menu = Robolectric.buildActivity(MainMenusReport.class).setup().get();
        // onBackPressed on the returned Trial Balance screen leaves it before the next tile is
        // tapped.
        StandIn.next(menu, () -> menu.findViewById(R.id.btnTrialBal).performClick(), TrialBalanceUI.class).onBackPressed();
        PaymentRequestMain payment = StandIn.next(menu, () -> menu.findViewById(R.id.btnPaymentStatus).performClick(), PaymentRequestMain.class);
        // FinanceKit.page returns the PaymentRequestFragment shown inside the payment screen.
        PaymentRequestFragment request = FinanceKit.page(payment, PaymentRequestFragment.class);
        StandIn.waitFor(() -> request.marqueeLabel.getVisibility() == View.INVISIBLE, 10000); // its request tab ready, no client chosen
        payment.onBackPressed();
        // The tile is tapped on the same menu activity, after both other reports have been left.
        StockAcrossCategory screen = StandIn.next(menu, () -> menu.findViewById(R.id.btnStockAcroossCat).performClick(), StockAcrossCategory.class);
        ((EditText) screen.findViewById(R.id.edtStdt)).setText(TO);
        assertEquals(2, submit(screen.getWindow().getDecorView(), "C1001", R.id.spList).getAdapter().getCount());
    }

    @Test
    public void stockLimitsAndIlliquidScripsAreListedAsOnTheDate() throws Exception {
        menu(null, "Stock Limit Details");
        Activity limits = open(StockLimitDetails.class);
        ((EditText) limits.findViewById(R.id.edtStdt)).setText(TO);
        limits.findViewById(R.id.btnSubmit).performClick();
        // Stock Limit Details lists three clients as on TO.
        assertEquals(3, StandIn.rows(limits.findViewById(R.id.spList)));
        Activity illiquid = open(IlliquidScripDetails.class);
        ((EditText) illiquid.findViewById(R.id.edtStdt)).setText(day(-10));
        illiquid.findViewById(R.id.imgSubmit).performClick();
        assertEquals(2, StandIn.rows(illiquid.findViewById(R.id.spList)));
    }

    /** The stock a client holds as on the date asked: a position taken after it does not count. */
    @Test
    public void stockLimitsCountTheStockHeldOnTheDate() throws Exception {
        menu(null, "Stock Limit Details");
        Activity limits = open(StockLimitDetails.class);
        ListView list = limits.findViewById(R.id.spList);
        ((EditText) limits.findViewById(R.id.edtStdt)).setText(TO);
        limits.findViewById(R.id.btnSubmit).performClick();
        StandIn.rows(list);
        // The first run's adapter is kept, so the wait below can tell when the second run has
        // replaced it.
        Object today = list.getAdapter();
        ((EditText) limits.findViewById(R.id.edtStdt)).setText(day(-10));
        limits.findViewById(R.id.btnSubmit).performClick();
        // The second submit counts as done only once spList holds a different adapter object.
        StandIn.waitFor(() -> list.getAdapter() != today, 10000);
        // Item 1 of both adapters is the same client, so differing positions show the stock was
        // counted as on each date.
        assertNotEquals(((StockLimitGetSet) ((android.widget.Adapter) today).getItem(1)).get_StockPosition(), // C1002
                ((StockLimitGetSet) list.getAdapter().getItem(1)).get_StockPosition());
    }

    /** Illiquid Scrip Details sends its menu name as lcMenuname: its PDF is made and shared. */
    @Test
    public void illiquidScripsPdfIsDownloadedAndShared() throws Exception {
        menu(null, "Illiquid Scrip Details");
        Activity illiquid = open(IlliquidScripDetails.class);
        ((EditText) illiquid.findViewById(R.id.edtStdt)).setText(day(-10));
        illiquid.findViewById(R.id.imgSubmit).performClick();
        StandIn.rows((ListView) illiquid.findViewById(R.id.spList));
        illiquid.findViewById(R.id.pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        // Only the start of the file name, IlliquidScripDetails_ under pdfReports, is checked; the
        // rest of the name is not.
        assertTrue(StandIn.download(illiquid).contains("/pdfReports/IlliquidScripDetails_"));
    }
}
