/*
 * Thread body that applies the cached re-KYC response held in Constants.RekycResponse to the
 * activity. Blank text only posts an empty runnable after 500 ms. When Constants.IpvCompleted is
 * false, the text goes to NewKycActivity.applyBasicKycJson on this worker thread. Otherwise the
 * main thread paints the basic-KYC gradient for the current theme, calls defaultClick and swaps in
 * a fresh RKYCBasicFrag.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;

class NewKycActivity$2 extends Thread {

    public final NewKycActivity activity;

    public NewKycActivity$2(NewKycActivity newkycactivity) {
        super();
        activity = newkycactivity;
    }

    @Override
    public void run() {
        NewKycActivity newkycactivity = activity;
        try {
            // If RekycResponse is null, trim() throws and the catch below ends the thread with no
            // effect.
            String resp=Constants.RekycResponse.trim();
        	if(resp.equals("")) {
        		Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new NewKycActivity$2$1(), 500);
        	}else {
        		 if(Constants.IpvCompleted==false) {
        			 // This call runs on the worker thread, not the main thread, so whatever it
        			 // does to views has to be passed to the main thread.
        			 NewKycActivity.applyBasicKycJson(newkycactivity,resp);
                 }else {
                 	// Views and fragments may change only on the main thread, so this part is posted there.
                 	new Handler(Looper.getMainLooper()).post(() -> {
                 	FragmentManager fm=newkycactivity.getSupportFragmentManager() ;
                   	FragmentTransaction ft=fm.beginTransaction();
                     
                     
               	  // Dark mode picks the dark start and end colours for the gradient; otherwise the
               	  // light pair is used.
               	  if (Constants.isDarkMOdeOn) {
               		AndroidUtils.rkycclickGradient(newkycactivity.basicKycLayout, newkycactivity, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor); 
           		} else {
           			AndroidUtils.rkycclickGradient(newkycactivity.basicKycLayout, newkycactivity, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
           		}
                   	newkycactivity.defaultClick();
                   	newkycactivity.basicFragment = new RKYCBasicFrag();
                      
                       
                       // replace removes whatever fragment the container held; basicFragment keeps
                       // a reference to the new one.
                       ft.replace(R.id.frameLayoutFragmentContainer, newkycactivity.basicFragment);
                       ft.commit();
                 	});
                 }
        	}
        } catch (Exception e) {
            e.getMessage();
            return;
        }

    }
}
