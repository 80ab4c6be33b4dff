/*
 * Helpers that the client master, client opening and brokerage tests use to reach a screen and
 * read what it shows. Every entry point calls StandIn.signIn before Robolectric builds and sets up
 * the activity, so the screen is always created after sign-in. brokerage puts the menu reply and
 * the level name into Constants before the build, then passes the new screen to aprilToMay, which
 * fills the period and the order. The reading helpers let StandIn wait for rows or child fragments
 * before they read them.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the client master, client opening and brokerage tests share. */
final class ClientsKit {
    private ClientsKit() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        StandIn.signIn();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The codes of a brokerage list, once it shows rows. */
    static List<String> codes(View page, int listId) {
        ListView list = page.findViewById(listId);
        List<String> codes = new ArrayList<>();
        // Reads as many rows as StandIn.rows reports, casts each adapter item to BrockRepGetSet
        // and strips every tilde from its client code, so a stored "A~B" is compared as "AB".
        for (int i = 0; i < StandIn.rows(list); i++) codes.add(((BrockRepGetSet) list.getAdapter().getItem(i)).get_clientCode().replace("~", ""));
        return codes;
    }

    /** The view of the host's page of that class, once it has one. */
    static View page(androidx.fragment.app.Fragment host, Class<?> page) {
        // A one-element array, because the lambda cannot assign a local variable but can fill an
        // array slot.
        androidx.fragment.app.Fragment[] found = new androidx.fragment.app.Fragment[1];
        StandIn.waitFor(() -> {
            // Scans every child fragment on each check, so if several match, the last one in the
            // manager's list wins; a match counts only once its view exists.
            for (androidx.fragment.app.Fragment f : host.getChildFragmentManager().getFragments()) if (page.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 10000);
        // If the wait ends without a match, found[0] is still null and this line throws a
        // NullPointerException.
        return found[0].getView();
    }

    static void longPress(View page, int listId, int position) {
        ListView list = page.findViewById(listId);
        // Calls the listener directly with a null row view and the position as both position and
        // id, so the listener must work without the view; a list with no long-click listener
        // throws here.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /**
     * The brokerage filter screen as a report menu opens it for the level (the menu's getGlobalRptUI reply in
     * ServiceResp), with the dates of the trade data and ascending order.
     */
    static ClientBrockerageUI brokerage(String level) throws Exception {
        StandIn.signIn();
        // Alternating parameter names and values for getGlobalRptUI; the user id and password are
        // passed through AESUtils.et, the rest as they are.
        Object[] p = {"lcFirmNumber", Constants.ConLDFirmNum, "lcUserName", AESUtils.et(Constants.LD_UID),
                "lcPassword", AESUtils.et(Constants.LD_PWD), "lcDataString", Constants.LD_ConStr, "lcFinancialYear", Constants.ConLDFinYrs,
                "lcLoginDate", Constants.ConTodayDate, "lcBranchId", Constants.ConBranchId};
        // The reply and the two names are stored before the activity is built, so
        // ClientBrockerageUI already finds them in Constants during setup.
        Constants.ServiceResp = StandIn.reply("getGlobalRptUI", p);
        Constants.ToolbarName = level;
        Constants.ReportName = level;
        return aprilToMay(Robolectric.buildActivity(ClientBrockerageUI.class).setup().get());
    }

    /** The brokerage filter set for April–May 2024, ascending. */
    static ClientBrockerageUI aprilToMay(ClientBrockerageUI ui) {
        // Typed after setup, so these values replace anything the screen filled in while it was
        // created.
        ui.startDateEdit.setText("01/04/2024");
        ui.endDateEdit.setText("31/05/2024");
        ui.ascendingCheck.setChecked(true);
        return ui;
    }
}
