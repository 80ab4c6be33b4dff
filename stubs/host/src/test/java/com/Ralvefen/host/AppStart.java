// The host's part, not a test: it starts the app the way its launcher would, under Robolectric, and prints where
// it stops and what it shows. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.Ralvefen.host;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Ralvefen.BranchMbos.MenusActivity;
import com.Ralvefen.BranchMbos.SplashScreen;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.FinyrGetset;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // 1. The launcher's screen. Its key library (native-lib) is not in the project, and that check stays in force.
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            System.out.println("SplashScreen started");
        } catch (Throwable e) {
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            System.out.println("SplashScreen stops at its key library: " + root);
        }
        // 2. Behind that check: what the splash would have set, from the stand-in server's start-up reply.
        StandIn.start();
        StringBuilder years = new StringBuilder();
        for (FinyrGetset y : SplashScreen.finList) years.append(' ').append(y.get_finYrs());
        System.out.println("Start-up: " + Constants.CompanyName + ", today " + Constants.ConTodayDate + ", years" + years);
        // 3. The sign-in screen, through its own fields and button, then the home screen it opens.
        Intent menus = StandIn.signIn("BR01USER", "Branch@123");
        System.out.println("Signed in: " + Constants.UserName + ", branch " + Constants.ConBranchId + ", " + Constants.menuList.size() + " menu rights");
        MenusActivity home = Robolectric.buildActivity(MenusActivity.class, menus).setup().get();
        System.out.println("MenusActivity shows:");
        for (Object tile : home.menuLayouts) {
            View v = (View) tile;
            if (v.getVisibility() == View.VISIBLE) System.out.println("  [" + texts(v).trim() + "]");
        }
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
