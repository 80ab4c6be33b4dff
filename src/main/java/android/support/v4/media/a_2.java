package android.support.v4.media;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.Ralvefen.BranchMbos.AppUtils;

/* Shared helpers: alert dialogs made from a builder, the "Welcome" menu title, the process exit. */
public abstract class a_2 {

    public static void A(StringBuilder welcome, String user, MenuItem item) {
        item.setTitle(welcome.append(user).toString());
    }

    public static AlertDialog b(AlertDialog.Builder builder, String title, boolean cancelable, String message) {
        AlertDialog dialog = d(builder, cancelable, title);
        dialog.setMessage(message);
        return dialog;
    }

    public static AlertDialog c(AlertDialog.Builder builder, String title, boolean cancelable, String message, int icon) {
        AlertDialog dialog = b(builder, title, cancelable, message);
        dialog.setIcon(icon);
        return dialog;
    }

    public static AlertDialog d(AlertDialog.Builder builder, boolean cancelable, String title) {
        return AppUtils.createTitleDialog(builder, title, cancelable);
    }

    /* Titles the login item "Welcome <user>" and returns the menu's item with the given id. */
    public static MenuItem e(StringBuilder welcome, String user, MenuItem item, Menu menu, int id) {
        A(welcome, user, item);
        return menu.findItem(id);
    }

    public static String r(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static void y(int status) {
        System.exit(status);
    }
}
