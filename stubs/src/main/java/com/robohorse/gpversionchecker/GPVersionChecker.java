// Stand-in for GPVersionChecker (Play Store version check): no store is reachable here, so the
// store's version comes from the setting "store_version" in SharedPreferences "gpversionchecker";
// it is compared with the app's versionName. Without that setting the check reports an error.
package com.robohorse.gpversionchecker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.robohorse.gpversionchecker.base.VersionInfoListener;
import com.robohorse.gpversionchecker.domain.CheckingStrategy;
import com.robohorse.gpversionchecker.domain.Version;

public class GPVersionChecker {

    /** Compares dotted version names part by part as numbers (text parts as text). */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    public static class Builder {
        private final Context context;
        private CheckingStrategy strategy = CheckingStrategy.ALWAYS;
        private VersionInfoListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCheckingStrategy(CheckingStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setVersionInfoListener(VersionInfoListener listener) {
            this.listener = listener;
            return this;
        }

        /** Runs the check and answers the listener on the main thread. */
        public void create() {
            // The store version comes from local settings on the calling thread. The library
            // fetches the Play Store page in the background instead.
            String store = context.getSharedPreferences("gpversionchecker", Context.MODE_PRIVATE).getString("store_version", null);
            Runnable answer;
            try {
                if (store == null || store.trim().isEmpty()) {
                    throw new IllegalStateException("Version check could not be made: the store version is not available");
                }
                String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (current == null) throw new IllegalStateException("Version check could not be made: the app has no version name");
                Version version = new Version(compare(store, current) > 0);
                answer = () -> listener.onResulted(version);
            } catch (Exception e) {
                answer = () -> listener.onErrorHandled(e);
            }
            if (listener != null) new Handler(Looper.getMainLooper()).post(answer);
        }
    }
}
