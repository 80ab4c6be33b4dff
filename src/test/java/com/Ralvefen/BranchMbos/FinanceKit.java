/*
 * Helpers for the finance screen tests that let them reach screens the way the app's menus do and
 * read the results. open and statement always sign in first; statement also puts the getFinStmtUI
 * reply and the toolbar name into Constants before building FinancialUI, then fills in a whole
 * year with every exchange and product and submits. page waits through StandIn until find locates
 * the wanted tab fragment, either at the top level or one level down. started, longPress and text
 * read the started intent, rows and labels.
 */
package com.Ralvefen.BranchMbos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.robolectric.Robolectric;

/** What the finance screens' tests share: sign in, the screens the app opens, their tab pages and rows. */
final class FinanceKit {
    private FinanceKit() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        StandIn.signIn();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The Financial Statement tiles: FinancialUI (its period for the year, all exchanges and products), then the statement screen. */
    static FinancialStatementMain statement(String toolbar) {
        StandIn.signIn();
        // Stored before the build because FinancialUI is created from Constants.ServiceResp, just
        // as when a menu opens it.
        Constants.ServiceResp = call("getFinStmtUI", "lcBranchId", Constants.ConBranchId);
        Constants.ToolbarName = toolbar;
        FinancialUI ui = Robolectric.buildActivity(FinancialUI.class).setup().get();
        ui.startDateInput.setText("01/04/2024");
        ui.endDateInput.setText("31/03/2025");
        ui.exchCheckBox.setChecked(true);
        ui.productCheckBox.setChecked(true);
        // StandIn.next clicks submit and returns the FinancialStatementMain that the UI starts.
        return StandIn.next(ui, () -> ui.submitButton.performClick(), FinancialStatementMain.class);
    }

    /** The Intent of the screen the given one starts next. */
    static Intent started(Activity from) {
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // screen would return the following intent or null.
        StandIn.waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        return i[0];
    }

    /** The page of the given class among the fragments of the container fragment (a tab host). */
    static <F extends Fragment> F page(FragmentActivity host, Class<F> page) {
        // find runs once inside the wait and once more for the result; if no page appears, the
        // second call returns null.
        StandIn.waitFor(() -> find(host, page) != null, 10000);
        return find(host, page);
    }

    private static <F extends Fragment> F find(FragmentActivity host, Class<F> page) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // A top-level fragment of the class counts even before it has a view; a child fragment
            // counts only once its view exists. The first match in list order wins.
            if (page.isInstance(f)) return page.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (page.isInstance(c) && c.getView() != null) return page.cast(c);
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A long press on a list row, as the user does it. */
    static void longPress(ListView list, int position) {
        // Passes the row view at that position, which is null for rows that are not laid out; the
        // position serves as the id as well.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    /** The reply of a call the way a menu makes it before opening a screen. */
    static String call(String method, Object... nameValues) {
        // Delegates to StandIn.reply with alternating parameter names and values.
        return StandIn.reply(method, nameValues);
    }
}
