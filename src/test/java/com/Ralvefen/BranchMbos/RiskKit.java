/*
 * Helpers for the risk screens' tests: open signs in before building a screen, and call reaches
 * the web service with the property list the screens build.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;

import com.Ralvefen.testsupport.StandIn;

import org.robolectric.Robolectric;

/** What the risk screens' tests share: sign in, open a screen, make a call as the screens make it. */
final class RiskKit {
    private RiskKit() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        StandIn.signIn();
        // setup() takes the activity through create, start and resume before get() returns it.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The "99~..." reply of a call the way the screens make it (the menus make some before opening a screen). */
    static String call(String method, Object... extra) {
        return com.Ralvefen.Common.AndroidUtils.callWebService(method, RiskServiceCall.properties(extra));
    }
}
