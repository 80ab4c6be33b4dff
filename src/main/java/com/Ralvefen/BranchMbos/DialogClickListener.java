/*
 * Dispatches one dialog click on a stored kind code to one of two handlers, passing along the
 * stored target and the click arguments.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

import com.developer.crashx.activity.DefaultErrorActivity;

/* Routes dialog clicks to the splash screen or the crash screen, chosen by kind. */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 casts target to Runnable for SplashScreen; any other kind casts it to
        // DefaultErrorActivity, so a target of the wrong type throws ClassCastException.
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                SplashScreen.authorizedOnClick((Runnable) obj, dialogInterface, i);
                return;
            default:
                DefaultErrorActivity.l((DefaultErrorActivity) obj, dialogInterface, i);
                return;
        }
    }
}
