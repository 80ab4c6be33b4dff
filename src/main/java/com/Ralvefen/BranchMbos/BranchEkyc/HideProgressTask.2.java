package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.AppUtils;

/**
 * Re-enables touch and hides the progress bar; failures while doing so are swallowed.
 */
class HideProgressTask implements Runnable {
    private final EKycUploadDocFragment fragment;

    public HideProgressTask(EKycUploadDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            fragment.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            // e.getMessage() does not throw here, so the nested retry and toast are never reached
            // in practice.
            try {
                e.getMessage();
            } catch (Exception exception) {
                exception.getMessage();
                try {
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception ex) {
                    ex.getMessage();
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
