/*
 * Checks that Stocks Movement opens the pledge and unpledge screens. One test uses performClick on
 * the buttons; the other sends a real touch where the Unpledge label is drawn. The touch test
 * finds the label by its text, requires it to be shown with a nonzero size, and sends down and up
 * events to the window's root view.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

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
        // getNextStartedActivity hands out each started intent once, so the second check sees only
        // the unpledge start.
        assertEquals(POAPledgeUI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btnunPledge).performClick();
        assertEquals(UnPledgeMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user finds the tile by its label and taps where it is drawn. */
    @Test
    public void tappingTheShownUnpledgeTileOpensUnpledge() throws Exception {
        HoldingsKit.menu(null, "Stocks Movement");
        StocksMovement screen = HoldingsKit.open(StocksMovement.class);
        View root = screen.getWindow().getDecorView();
        ArrayList<View> labels = new ArrayList<>();
        root.findViewsWithText(labels, "Unpledge", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the text, so the tap cannot land on a different match.
        assertEquals(1, labels.size());
        View label = labels.get(0);
        assertTrue(label.isShown() && label.getWidth() > 0 && label.getHeight() > 0);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // The tap point is the label's centre in window coordinates: its left edge plus half its
        // width, and its top edge plus half its height.
        float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms at the same point, which makes a tap rather than
        // a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click that the touch events posted, before the started
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(UnPledgeMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
