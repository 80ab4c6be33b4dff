/*
 * Helpers shared by the holdings report tests: a date range ending today, a sign-in that seeds
 * menu state in Constants, and steps to open a screen, pick a spinner entry, submit a client and
 * reach a tab page. A test calls menu before open, so the values are in place when the activity is
 * created. choose, submit and tab all wait through StandIn because spinners, lists and tab pages
 * fill after setup returns. All state sits in static fields of Constants, so each menu call clears
 * what an earlier test left behind.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.AESUtils;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** What the holdings tests share: the menu's lookup, a client's rows, the tabs. */
final class HoldingsKit {
    /** The period of the stand-in positions: the last 60 days. */
    static final String FROM = day(-60), TO = day(0);

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private HoldingsKit() {
    }

    /**
     * Shifts now by whole days and formats the result as dd/MM/yyyy. For example, −60 subtracts 60
     * × 86400000 ms. The long literal makes the product long, so large offsets cannot overflow
     * int.
     */
    static String day(int offset) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** Signs in and, as the report menu does, keeps the lookup's reply in ServiceResp and the title in ToolbarName. */
    static void menu(String lookup, String toolbar) throws Exception {
        // Signing in first fills the firm, user, branch and session fields that the parameters
        // below read.
        StandIn.signIn();
        // Parameters go as name and value pairs in one flat array. The user name and password pass
        // through AESUtils.et first.
        Object[] p = {"lcFirmNumber", Constants.ConLDFirmNum, "lcUserName", AESUtils.et(Constants.LD_UID),
                "lcPassword", AESUtils.et(Constants.LD_PWD), "lcDataString", Constants.LD_ConStr, "lcFinancialYear", Constants.ConLDFinYrs,
                "lcLoginDate", Constants.ConTodayDate, "lcBranchId", Constants.ConBranchId};
        // A null lookup leaves ServiceResp empty and makes no call.
        Constants.ServiceResp = lookup == null ? "" : StandIn.reply(lookup, p);
        Constants.ToolbarName = toolbar;
        // Clears the client picked by an earlier test so it cannot carry into the next screen.
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        // No row was long-pressed yet in this run of the app.
        Constants.selScripCode = Constants.strClientFilter2 = Constants.strScripFilter2 = Constants.LongPressData = "";
        Constants.longPressed = false;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup runs create, start and resume, so the views exist when the activity is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Picks the spinner's entry with that text (or at that position), once the spinner has entries. */
    static void choose(Spinner spinner, Object entry) {
        // The adapter may be set late or start empty. The loop below only sees entries once this
        // 10 s wait has passed.
        StandIn.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0, 10000);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // An Integer entry matches a position, so choose(s, 1) picks the second item. A String
            // entry matches the item text, and a String never equals the boxed index.
            if (entry.equals(i) || spinner.getAdapter().getItem(i).toString().equals(entry)) {
                spinner.setSelection(i);
                StandIn.waitFor(() -> spinner.getSelectedItemPosition() >= 0, 1000);
                StandIn.waitFor(() -> true, 100);
                return;
            }
        }
        // Reached only when no entry matched; the message names the entry that was asked for.
        throw new AssertionError("no entry " + entry);
    }

    /** Types the client into the page's client box, submits it and returns the page's list once it shows rows. */
    static ListView submit(View page, String client, int listId) {
        ((EditText) page.findViewById(R.id.txtselClientDet)).setText(client);
        // The list may fill after the click, so rows is called for its wait on rows and its count
        // is discarded.
        page.findViewById(R.id.imgSubmit).performClick();
        ListView list = page.findViewById(listId);
        StandIn.rows(list);
        return list;
    }

    static void longPress(ListView list, int position) {
        // Calls the long-click listener directly with no row view, passing the position as the id
        // too, so the listener must not rely on the view argument.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** The view of the tab's page of the activity's tabs (in containerViewRak), selected and made. */
    static View tab(FragmentActivity host, int position) {
        // A one-slot array lets the lambda hand the found fragment out.
        Fragment[] page = new Fragment[1];
        StandIn.waitFor(() -> {
            Fragment tabs = host.getSupportFragmentManager().findFragmentById(R.id.containerViewRak);
            // The tab host fragment or its view does not exist yet, so the wait polls again.
            if (tabs == null || tabs.getView() == null) return false;
            ((ViewPager) tabs.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, which
            // finds the page made for this position.
            page[0] = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
            // Ready only when the page fragment exists and has created its view.
            return page[0] != null && page[0].getView() != null;
        }, 10000);
        return page[0].getView();
    }
}
