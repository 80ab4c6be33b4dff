package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

/* A back callback, registered on a dispatcher through compat.DateHelper.registerBackCallback. */
public interface c extends OnBackInvokedCallback {
}
