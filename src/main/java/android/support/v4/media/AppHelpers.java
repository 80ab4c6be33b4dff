/*
 * Static helpers that build AlertDialogs in layers, each adding one setting to the dialog made by
 * the layer below, plus two StringBuilder appenders and a process exit; the StringBuilder
 * arguments are appended to in place.
 */
package android.support.v4.media;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.Ralvefen.BranchMbos.AppUtils;

/* Shared helpers: alert dialogs made from a builder, the "Welcome" menu title, the process exit. */
public abstract class AppHelpers {

    /**
     * Appends to the caller's builder, not a copy: a builder holding "Welcome " with user "u1"
     * gives "Welcome u1", and passing the same builder again gives "Welcome u1u1".
     */
    public static void setWelcomeTitle(StringBuilder welcome, String user, MenuItem item) {
        item.setTitle(welcome.append(user).toString());
    }

    public static AlertDialog messageDialog(AlertDialog.Builder builder, String title, boolean cancelable, String message) {
        AlertDialog dialog = titleDialog(builder, cancelable, title);
        dialog.setMessage(message);
        return dialog;
    }

    public static AlertDialog iconMessageDialog(AlertDialog.Builder builder, String title, boolean cancelable, String message, int icon) {
        AlertDialog dialog = messageDialog(builder, title, cancelable, message);
        dialog.setIcon(icon);
        return dialog;
    }

    /**
     * Takes cancelable before title, while AppUtils.createTitleDialog takes them the other way
     * round.
     */
    public static AlertDialog titleDialog(AlertDialog.Builder builder, boolean cancelable, String title) {
        return AppUtils.createTitleDialog(builder, title, cancelable);
    }

    /* Titles the login item "Welcome <user>" and returns the menu's item with the given id. */
    public static MenuItem setWelcomeTitleAndFind(StringBuilder welcome, String user, MenuItem item, Menu menu, int id) {
        setWelcomeTitle(welcome, user, item);
        return menu.findItem(id);
    }

    public static String appendAndFinish(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    /**
     * Ends the whole JVM process, so code after a call does not run.
     */
    public static void exit(int status) {
        System.exit(status);
    }
}
