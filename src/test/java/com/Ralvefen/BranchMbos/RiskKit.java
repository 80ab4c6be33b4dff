package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.Ralvefen.testsupport.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the risk screens' tests share: sign in, open a screen, wait for its list or its alert. */
final class RiskKit {
    private RiskKit() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        StandIn.signIn();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The rows the list shows once its adapter has some (or after 10 s, failing). */
    static int rows(ListView list) {
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        return list.getAdapter().getCount();
    }

    /** The message of the next alert shown after the call (an alert already showing does not count). */
    static String alert(Runnable action) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The "99~..." reply of a call the way the screens make it (the menus make some before opening a screen). */
    static String call(String method, Object... extra) {
        return com.Ralvefen.Common.AndroidUtils.callWebService(method, RiskServiceCall.properties(extra));
    }
}
