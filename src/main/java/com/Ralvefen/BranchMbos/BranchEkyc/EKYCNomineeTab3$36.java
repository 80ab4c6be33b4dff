/*
 * Calls a SOAP web service by method name and property list and hands the reply to the main
 * thread. run takes the response from AndroidUtils.callWebService; a reply starting with the
 * session-expired text shows the session alert and stops, and any other goes to fileHandler. If
 * the call throws, only an empty Runnable is posted, so nothing on screen changes.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKYCNomineeTab3$36
  implements Runnable
{
  public final EKYCNomineeTab3 fragment;
  public final String method;
  public final PropertyInfo[] propertyInfos;
  
  public EKYCNomineeTab3$36(EKYCNomineeTab3 fragment, String method, PropertyInfo[] propertyInfos)
  {
    this.fragment = fragment;
    this.method = method;
    this.propertyInfos = propertyInfos;
  }
  
  public void fileHandler(String paramString)
  {
    try
    {
      // The reply is handled 10 ms later on the main looper, where the fragment's list and views
      // are touched.
      new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$36$2(this,paramString), 10L);
      return;
    }
    catch (Exception localException)
    {
      new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$36$3(this), 100L);
    }
  }
  
  public void run()
  {
    try
    {
      String response = AndroidUtils.callWebService(this.method, this.propertyInfos);
      if (response.startsWith("01~Session Expired, Please Re-login"))
      {
        AndroidUtils.sessionAlert(this.fragment.getContext());
        return;
      }
      new Message().obj = response;
      fileHandler(response);
    }
    catch (Exception e)
    {
      new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$36$1(), 100L);
    }
  }
}
