package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.AppUtils;

/**
 * Hides the progress bar and clears FLAG_NOT_TOUCHABLE so the window takes touch again.
 */
class HideProgressTask implements Runnable {
    /**
     * Set only by the first constructor; the fragment stays null in that case.
     */
    private final ResponseHandlerTask outer;
    /**
     * Set only by the fragment constructor, so a non-null value selects the fragment path in
     * run().
     */
    private final EKycUploadDocFragment fragment;

    public HideProgressTask(ResponseHandlerTask outer) {
        this.outer = outer;
        this.fragment = null;
    }

    public HideProgressTask(EKycUploadDocFragment fragment) {
        this.fragment = fragment;
        this.outer = null;
    }

    /**
     * The fragment path is chosen first. Otherwise the response handler's tab is used.
     */
    public void run() {
        if (fragment != null) {
            runForFragment();
            return;
        }
        try {
            // Failures, such as a detached fragment with no activity, are caught, so a hide that
            // fails does not throw out of the posted task.
            this.outer.tab.progressBar.setVisibility(View.INVISIBLE);
            this.outer.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The upload fragment's variant, run when the task was made for that fragment.
     */
    private void runForFragment() {
        // Clears the touch block before hiding the progress bar, the reverse of the tab path's
        // order.
        try {
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            fragment.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            try {
                e.getMessage();
            } catch (Exception exception) {
                exception.getMessage();
                try {
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception ex) {
                    ex.getMessage();
                    // Retries on the main looper 100 ms later and also shows the caught exception
                    // as an error toast.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            AppUtils.showErrorToast(exception, fragment.getContext(), Toast.LENGTH_SHORT);
                            fragment.progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
        }
    }
}
