/*
 * Checks the home screen after sign-in. Its groups open their menu screens, groups the trainee has
 * no rights to are hidden, and the menu search lists and opens matching reports. A tip and an
 * alert carried by the sign-in data are shown. MenusActivity is built from the intent
 * StandIn.signIn returns, so it gets what sign-in passed on. SearchMenus is built after sign-in so
 * the signed-in user's menu rights are in place.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The home screen's menu groups and the menu search. */
@RunWith(RobolectricTestRunner.class)
public class MenusActivityTest {

    @Test
    public void menuGroupOpensItsMenuScreen() {
        MenusActivity home = Robolectric.buildActivity(MenusActivity.class, StandIn.signIn()).setup().get();
        home.findViewById(R.id.btnMainReport).performClick();
        assertEquals(MainMenusReport.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnQuerry).performClick();
        assertEquals(QueryMenusReport.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupsWithoutMenuRightsAreHidden() {
        // BR01TRAINEE lacks the CDSL and live scenario groups but keeps the main report group.
        MenusActivity home = Robolectric.buildActivity(MenusActivity.class, StandIn.signIn("BR01TRAINEE", "Trainee@12")).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.btnCDSL).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnLiveSenario).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnMainReport).getVisibility());
    }

    @Test
    public void searchFindsAReportAndOpensIt() {
        StandIn.signIn();
        SearchMenus search = Robolectric.buildActivity(SearchMenus.class).setup().get();
        // Typing filters the list at once, and exactly one report matches "refer".
        search.searchBox.setText("refer");
        ListView list = search.findViewById(R.id.masterList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Refer a Friend", list.getAdapter().getItem(0));
        // performItemClick needs a row view, so one is made from the adapter for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(ReferFriend.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** The trainee's payment request code 2376 holds the digits of 237, yet gives no global net outstanding menu. */
    @Test
    public void searchShowsNoGlobalMenuWithoutItsCode() {
        StandIn.signIn("BR01TRAINEE", "Trainee@12");
        SearchMenus search = Robolectric.buildActivity(SearchMenus.class).setup().get();
        search.searchBox.setText("global");
        // The list must be empty: a code that only contains another code's digits grants no menu.
        assertEquals(0, ((ListView) search.findViewById(R.id.masterList)).getAdapter().getCount());
    }

    /** A user whose sign-in data carries a tip of the day and an alert sees both on the home screen. */
    @Test
    public void tipOfTheDayAndAlertShowAfterSignIn() {
        Robolectric.buildActivity(MenusActivity.class, StandIn.signIn("HOUSER", "Head@1234")).setup();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The tip is the next-to-last dialog shown and the alert is the last, so the alert appears
        // after the tip.
        assertEquals("Use Search Menus to open any report by its name", shadowOf((AlertDialog) shown.get(shown.size() - 2)).getMessage().toString());
        assertEquals("Peak margin reporting is due by 5 PM today", shadowOf((AlertDialog) shown.get(shown.size() - 1)).getMessage().toString());
    }
}
