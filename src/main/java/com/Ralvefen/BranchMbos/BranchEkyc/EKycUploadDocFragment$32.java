/*
 * Runnable that calls a web service with the given method name and properties and turns the reply
 * into UI updates on the main thread. A session-expired reply raises the session alert; every
 * other reply goes to fileHandler, which either clears the selection and refreshes the document
 * list or shows the reply as a toast. Each failure path goes through releaseScreen, which hides
 * the progress bar and lifts FLAG_NOT_TOUCHABLE so the screen accepts touches again.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKycUploadDocFragment$32 implements Runnable {
    public final EKycUploadDocFragment fragment;
    public final String methodName;
    public final PropertyInfo[] properties;

    public EKycUploadDocFragment$32(EKycUploadDocFragment fragment, String methodName1, PropertyInfo[] properties1) {
        super();
        this.fragment = fragment;
        this.methodName = methodName1;
        this.properties = properties1;
    }
    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(methodName, properties);
            // The session check runs first and needs the reply to begin with this exact text; a
            // null reply throws here and is reported through the catch.
            if(response.startsWith("01~Session Expired, Please Re-login")){
                AndroidUtils.sessionAlert(this.fragment.getContext());
            }

            else {
                Message msg = new Message();
                msg.obj = response;
                fileHandler(response);
            }
        } catch (Exception ex) {
            // A failed call hides the progress bar, lifts the touch block and shows the error.
            final String error = ex.toString();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    releaseScreen(error);
                }
            }, 100);
        }
    }


    /**
     * All work is posted to the main looper because it touches views; the outer post waits 10 ms
     * and each inner post waits a further 100 ms.
     */
    public void fileHandler(final String response) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Emptiness is tested before trimming, so a reply of only spaces passes this
                    // check, trims to an empty string and is shown as an empty toast.
                    if (!response.isEmpty()) {

                        String respStr = response.trim();
                        // Only a reply starting with "99~" clears the selection and refreshes the
                        // list; any other reply gives touch back to the window and shows the reply.
                        if (respStr.startsWith("99~")) {
                            // On success the selected URIs are cleared at once, while the adapter
                            // refresh and the touch unblocking wait for the next post.
                            fragment.selectedUris.clear();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        fragment.docsAdapter.notifyDataSetChanged();
                                        fragment.progressBar.setVisibility(View.INVISIBLE);
                                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } catch (Exception ex) {
                                        ex.getMessage();
                                    }
                                }
                            }, 100);
                        } else {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    releaseScreen(respStr);
                                }
                            }, 100);


                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                releaseScreen("No response from server");
                            }
                        }, 100);
                    }


                }
            }, 10);
        } catch (Exception ex) {
            // If posting fails, a fixed timeout text is shown and only the progress bar is hidden.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(fragment.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }

    }

    /**
     * Shared failure path that hides the progress bar, restores touch input and shows the message.
     * The try covers getActivity returning null once the fragment is detached.
     */
    private void releaseScreen(String message) {
        try {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
