/*
 * Shared setup for the eKYC tests. form() signs in, asks UpdateLoginDetails for a new form and
 * copies its number, progress and saved data into Constants, as the account-opening flow does.
 * steps(), tap() and profile() then open the steps screen, a tile and the profile page, each
 * waiting for its asynchronous loading. Every wait goes through waitFor, which gives
 * StandIn.waitFor a limit of 15000 ms. toast() and dialogText() read what an action showed.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.os.SystemClock;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.Getsetdash;
import com.Ralvefen.app.MyApplication;
import com.Ralvefen.testsupport.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the eKYC tests share: a form opened on the stand-in server, the steps screen, toasts and dialogs. */
final class EkycKit {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private EkycKit() {
    }

    static String call(String method, String... nameValues) {
        // Names and values alternate in the arguments. The cast passes the varargs array as the
        // argument list itself, not as a single element.
        return StandIn.reply(method, (Object[]) nameValues);
    }

    /** Signs in and opens a form for the mobile as EKycOpenAccount's flow does, keeping what it keeps in Constants. */
    static String form(String name, String mobile) {
        StandIn.signIn();
        // As the splash screen does, so that the steps screen is not recreated for the theme.
        if (Constants.isDarkMOdeOn) MyApplication.setNightMode();
        else MyApplication.setLightMode();
        // The email is made from the name, lowercased with spaces turned to dots. The "~"-split
        // reply has the form number at index 1 and the JSON status at index 3.
        String[] f = call("UpdateLoginDetails", "tcClientname", name, "tcMobile", mobile, "tcEmailaddress", name.toLowerCase().replace(' ', '.') + "@example.com",
                "tcLocation", "PUNE", "tcLogintype", "Branch", "tclogincode", Constants.ConBranchId, "lcBranchId", Constants.ConBranchId).split("~");
        Constants.eKycFormNumber = f[1];
        Constants.EkycClientName = name;
        Constants.EkycClientLocation = "PUNE";
        // Keeps the form's full saved data, as the account-opening screen keeps it after the OTP.
        Constants.EkyAllSaveDataResponse = call("getEkycData", "tcFormcode", f[1], "tnoption", "0");
        // Shows the bank, trading and nominee steps.
        Constants.EKyc_ShowBank = Constants.EKyc_ShowTrading = Constants.EKyc_ShowNominee = "1";
        // The form's progress, as EKycOpenAccount.jsonPArsing reads it from the reply ("null": not done). The steps'
        // own strings (Constants.EkycCheckFragment, bankData, ...) are left as the app leaves them.
        try {
            // The status is the first object of the "GT" array in that JSON.
            org.json.JSONObject st = new org.json.JSONObject(f[3]).getJSONArray("GT").getJSONObject(0);
            Constants.EkycUserStatus = st.getString("CCLIENTSTATUS");
            Constants.EkycCheckCompleted = done(st, "DKYCCOMPLETEDON");
            Constants.EkycProfileCompleted = done(st, "DPROFILECOMPLETEDON");
            Constants.EkycBankIncomeCompleted = done(st, "DBANKNINCOMECOMPLETEDON");
            Constants.EkycTradingCompleted = done(st, "DSEGMENTCOMPLETEDON");
            Constants.EkycNomineeCompleted = done(st, "DNOMINEECOMPLETEDON");
        } catch (org.json.JSONException e) {
            // Bad JSON fails the test with the parse error as its cause.
            throw new AssertionError(e);
        }
        // Reset so the steps screen reads this form's data instead of a list left by an earlier
        // form.
        EKycOpenAccount.arrayDefaultValuesList = new ArrayList<>();
        NewMainClass.arrayEKYCList = null;
        return f[1];
    }

    /**
     * A JSON null comes back from getString as the text "null", and this maps it to "". For
     * example, "  null " is trimmed to "null" and returned as "", while a completion value is
     * returned trimmed.
     */
    private static String done(org.json.JSONObject st, String field) throws org.json.JSONException {
        String v = st.getString(field).trim();
        return v.equals("null") ? "" : v;
    }

    /** The steps screen with its form data parsed. */
    static NewMainClass steps() {
        NewMainClass m = Robolectric.buildActivity(NewMainClass.class).setup().get();
        // The steps screen parses the form data asynchronously, and a non-empty list means it is
        // ready.
        waitFor(() -> NewMainClass.arrayEKYCList != null && !NewMainClass.arrayEKYCList.isEmpty());
        return m;
    }

    /** Taps the steps screen's tile of that title. */
    static void tap(NewMainClass m, String title) {
        // Every tile with a matching title is clicked; an unknown title clicks nothing.
        for (int i = 0; i < m.dashboardItems.size(); i++) {
            if (((Getsetdash) m.dashboardItems.get(i)).get_name().equals(title)) m.gridView.performItemClick(null, i, i);
        }
        // The condition is already true, so this only passes through StandIn.waitFor once after
        // the click.
        waitFor(() -> true);
    }

    /** The steps screen's profile page once its lookups are in and the saved form is bound (50 ms later, EKycProfileCreationFragment$27$1). */
    static EKycProfileCreationFragment profile(NewMainClass m) {
        EKycProfileCreationFragment p = m.profileFragment;
        // The lookup dialogs exist once the lookups are in.
        waitFor(() -> p.permanentCountryDialog != null && p.correspondenceProofDialog != null);
        // Waits 100 ms of uptime, more than the 50 ms delay before the saved form is bound.
        long bound = SystemClock.uptimeMillis() + 100;
        waitFor(() -> SystemClock.uptimeMillis() >= bound);
        return p;
    }

    static void waitFor(BooleanSupplier what) {
        // A limit of 15000 ms for every wait in the eKYC tests.
        StandIn.waitFor(what, 15000);
    }

    /** The text of the latest toast after the action. */
    static String toast(Runnable action) {
        // Reset first, so a toast from an earlier action is not taken as this one's.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of a view of the latest plain dialog. */
    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must have a TextView with that id; otherwise the lookup fails.
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
