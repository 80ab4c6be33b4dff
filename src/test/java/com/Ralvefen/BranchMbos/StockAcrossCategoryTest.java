package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stock reports: stock across categories of a client, stock limits of every client, illiquid scrips. */
@RunWith(RobolectricTestRunner.class)
public class StockAcrossCategoryTest {
    @Test
    public void stockAcrossCategoriesListsTheClientsScrips() throws Exception {
        menu(null, "Stock Across Category");
        StockAcrossCategory screen = open(StockAcrossCategory.class);
        ((EditText) screen.findViewById(R.id.edtStdt)).setText(TO);
        assertEquals(2, submit(screen.getWindow().getDecorView(), "C1001", R.id.spList).getAdapter().getCount());
    }

    @Test
    public void stockLimitsAndIlliquidScripsAreListedAsOnTheDate() throws Exception {
        menu(null, "Stock Limit Details");
        Activity limits = open(StockLimitDetails.class);
        ((EditText) limits.findViewById(R.id.edtStdt)).setText(TO);
        limits.findViewById(R.id.btnSubmit).performClick();
        assertEquals(3, StandIn.rows(limits.findViewById(R.id.spList)));
        Activity illiquid = open(IlliquidScripDetails.class);
        ((EditText) illiquid.findViewById(R.id.edtStdt)).setText(day(-10));
        illiquid.findViewById(R.id.imgSubmit).performClick();
        assertEquals(2, StandIn.rows(illiquid.findViewById(R.id.spList)));
    }
}
