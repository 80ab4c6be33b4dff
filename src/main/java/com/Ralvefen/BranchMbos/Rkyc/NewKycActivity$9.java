/*
 * Background runnable that sends one named request to the SOAP web service and turns the reply
 * into main-thread work. run() makes the blocking call and goes on only while the activity's
 * serviceState is "start". A session-expiry reply goes to AndroidUtils.sessionAlert, and any other
 * reply goes to fileHandler. fileHandler begins a fragment transaction and posts a handler 100 ms
 * later: the success handler for a 99~ prefix, the plain-alert handler for other text, or a
 * connection-error handler for an empty reply.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class NewKycActivity$9 
        implements Runnable {

    public final String request;
    public final NewKycActivity activity;
    public final PropertyInfo fileProperties[];

    public NewKycActivity$9(NewKycActivity newkycactivity, String s, PropertyInfo apropertyinfo[]) {
        super();

        activity = newkycactivity;
        request = s;
        fileProperties = apropertyinfo;
    }

    public void fileHandler(String response) {
        NewKycActivity activity = this.activity;
        try {
            if (!response.isEmpty()) {
                // The transaction is begun here, before posting, and committed later only by a
                // handler that replaces the fragment; handlers that only alert leave it
                // uncommitted.
                final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                if (response.trim().startsWith("99~")) {
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new NewKycActivity$9$3(transaction, this, response), 100);
                } else {
                	Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new NewKycActivity$9$4(transaction, this, response), 100);
                }
            } else {
            	
            	Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new NewKycActivity$9$2(this), 100);
                
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new NewKycActivity$9$5(this), 100);
            Toast.makeText(this.activity, "java.net.SocketTimeoutException",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void run() {
    	 NewKycActivity activity = this.activity;
        try {
        	String serverResponse = AndroidUtils.callWebService(request, fileProperties);
            // A reply that finds serviceState anything other than start is dropped with no UI
            // update, so the progress bar is left as it was.
            if (activity.serviceState.equalsIgnoreCase("start")) {
                if (serverResponse.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(activity);
                } else {
                    new Message().obj = serverResponse;
                    fileHandler(serverResponse);
                }
            }
        } catch (Exception exception) {
        	
        	Handler h = new Handler(Looper.getMainLooper());
        	h.postDelayed(new NewKycActivity$9$1(this), 100);
           
   
        }
    }

}
