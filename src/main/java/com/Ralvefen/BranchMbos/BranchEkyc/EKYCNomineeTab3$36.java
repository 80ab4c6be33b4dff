package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralvefen.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background worker that calls the web service with the given method and parameters and passes the
 * reply on.
 */
class EKYCNomineeTab3$36
  implements Runnable
{
  public final EKYCNomineeTab3 this$0;
  public final String val$method;
  public final PropertyInfo[] val$propertyInfos;
  
  public EKYCNomineeTab3$36(EKYCNomineeTab3 paramEKYCNomineeTab3, String method, PropertyInfo[] propertyInfos)
  {
    this.this$0 = paramEKYCNomineeTab3;
    this.val$method = method;
    this.val$propertyInfos = propertyInfos;
  }
  
  /**
   * Hands the response to the main looper, since the UI is touched only there.
   */
  public void fileHandler(String paramString)
  {
    try
    {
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
      String response = AndroidUtils.callWebService(this.val$method, this.val$propertyInfos);
      // A session-expired reply ends processing after the session alert, and the response handler
      // is never reached.
      if (response.startsWith("01~Session Expired, Please Re-login"))
      {
        AndroidUtils.sessionAlert(this.this$0.getContext());
        return;
      }
      // The Message is created and dropped; only fileHandler receives the response.
      new Message().obj = response;
      fileHandler(response);
    }
    catch (Exception e)
    {
      new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$36$1(), 100L);
    }
  }
}
