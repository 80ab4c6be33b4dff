package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stocks movement leads to the pledge and unpledge screens the user's menus allow. */
@RunWith(RobolectricTestRunner.class)
public class StocksMovementTest {
    @Test
    public void buttonsOpenPledgeAndUnpledge() throws Exception {
        HoldingsKit.menu(null, "Stocks Movement");
        StocksMovement screen = HoldingsKit.open(StocksMovement.class);
        screen.findViewById(R.id.btnPledge).performClick();
        assertEquals(POAPledgeUI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btnunPledge).performClick();
        assertEquals(UnPledgeMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
