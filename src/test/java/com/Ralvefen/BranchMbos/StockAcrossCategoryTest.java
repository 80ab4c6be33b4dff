package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The stock reports: stock across categories of a client, stock limits of every client, illiquid scrips. */
@RunWith(RobolectricTestRunner.class)
public class StockAcrossCategoryTest {
    @Test
    public void stockAcrossCategoriesListsTheClientsScrips() throws Exception {
        menu(null, "Stock Across Category");
        StockAcrossCategory screen = open(StockAcrossCategory.class);
        ((EditText) screen.findViewById(R.id.edtStdt)).setText(TO);
        ListView list = submit(screen.getWindow().getDecorView(), "C1001", R.id.spList);
        assertEquals(2, list.getAdapter().getCount());
        // A row tap shows the scrip's categories, its illiquid and SEBI MTF flags among them.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(":  N", ((TextView) detail.findViewById(R.id.txtD21)).getText().toString());
    }

    @Test
    public void stockLimitsAndIlliquidScripsAreListedAsOnTheDate() throws Exception {
        menu(null, "Stock Limit Details");
        Activity limits = open(StockLimitDetails.class);
        ((EditText) limits.findViewById(R.id.edtStdt)).setText(TO);
        limits.findViewById(R.id.btnSubmit).performClick();
        assertEquals(3, rows(limits.findViewById(R.id.spList)).getAdapter().getCount());
        Activity illiquid = open(IlliquidScripDetails.class);
        ((EditText) illiquid.findViewById(R.id.edtStdt)).setText(day(-10));
        illiquid.findViewById(R.id.imgSubmit).performClick();
        assertEquals(2, rows(illiquid.findViewById(R.id.spList)).getAdapter().getCount());
    }
}
