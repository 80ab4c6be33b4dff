/*
 * Helpers for the CDSL and NSDL depository tests, covering the way the app reaches those screens
 * and the way their results are read. open goes from the home screen tile to the depository menu
 * and then to the report screen. submitted waits for the financial year spinner, selects the year,
 * clicks submit and builds the activity that this starts from the same intent. client and groups
 * type an account code and wait for the expandable list, and txn turns one transaction row into a
 * single comparable string.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.Ralvefen.CustomAdapter.CDSLTxn;
import com.Ralvefen.testsupport.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the depository tests share: the way in from the home screen, the submitted input screen, the lists. */
final class DepositoryKit {
    private DepositoryKit() {
    }

    /** Signs in and opens the item of the CDSL (or NSDL) menu, reached from the home screen's tile as the app does. */
    static <T extends Activity> T open(boolean cdsl, int item, Class<T> screen) {
        // MenusActivity is built with the intent that StandIn.signIn returns, so the home screen
        // starts signed in.
        MenusActivity home = Robolectric.buildActivity(MenusActivity.class, StandIn.signIn()).setup().get();
        Class<? extends Activity> menus = cdsl ? CDSLMenus.class : NSDLMenus.class;
        // The tile id and the expected menu class both come from the same flag, so they always
        // agree; StandIn.next fails if a different activity starts.
        Activity menu = StandIn.next(home, () -> home.findViewById(cdsl ? R.id.btnCDSL : R.id.btnNSDL).performClick(), menus);
        return StandIn.next(menu, () -> menu.findViewById(item).performClick(), screen);
    }

    /**
     * Runs the action and waits for the next intent recorded on from. It checks that the intent
     * targets the expected class, then builds that activity from the same intent so its extras
     * arrive. The controller is returned so callers can still drive the lifecycle.
     */
    static <T extends Activity> ActivityController<T> started(Activity from, Runnable action, Class<T> screen) {
        action.run();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the array
        // slot instead of being read again.
        StandIn.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** Picks the financial year once the DP/year reply has filled the spinner, then submits the input screen. */
    static <T extends Activity> T submit(Activity input, int yearSpinner, String year, int button, Class<T> report) {
        return submitted(input, yearSpinner, year, button, report).get();
    }

    static <T extends Activity> ActivityController<T> submitted(Activity input, int yearSpinner, String year, int button, Class<T> report) {
        Spinner years = input.findViewById(yearSpinner);
        // The spinner is filled after the screen starts, so the year is looked up only once the
        // spinner has at least one entry.
        StandIn.waitFor(() -> years.getAdapter() != null && years.getAdapter().getCount() > 0, 10000);
        // Every entry equal to year gets selected, so with duplicates the last one wins; if
        // nothing matches, the selection stays as it was.
        for (int i = 0; i < years.getAdapter().getCount(); i++) if (years.getAdapter().getItem(i).equals(year)) years.setSelection(i);
        StandIn.waitFor(() -> true, 100);
        return started(input, () -> input.findViewById(button).performClick(), report);
    }

    /** Types the account code and submits the report screen. */
    static void client(Activity report, String code) {
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText(code);
        report.findViewById(R.id.imgSubmit).performClick();
    }

    /** The expandable list's adapter once it has groups. */
    static ExpandableListAdapter groups(Activity report) {
        ExpandableListView list = report.findViewById(R.id.lstCDSLHldLst);
        // The adapter is returned only after it reports at least one group.
        StandIn.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0, 10000);
        return list.getExpandableListAdapter();
    }

    static String txn(Object row) {
        CDSLTxn t = (CDSLTxn) row;
        // Joins ISIN, date, credit/debit and closing balance with spaces, so that values I, D, 5,
        // 0 and 5 give "I D 5/0 5".
        return t.getIsin() + " " + t.getDate() + " " + t.getCr() + "/" + t.getDr() + " " + t.getClosingBal();
    }
}
