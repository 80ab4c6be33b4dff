/*
 * Click handler that asks the system for a PDF through GET_CONTENT, with request code 7 for the
 * activity's result callback, then closes the chooser dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EKYCNomineeTab3$31
  implements View.OnClickListener
{
  public final Activity activity;
  public final Dialog dialog;
  
  public EKYCNomineeTab3$31(Activity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    // If starting the picker throws, the exception is swallowed and the dialog stays open.
    try
    {
      Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
      localIntent.setType("application/pdf");
      this.activity.startActivityForResult(localIntent, 7);
      this.dialog.dismiss();
      return;
    }
    catch (Exception localException)
    {
      localException.getMessage();
    }
  }
}
