/*
 * Shows an alert titled "Alert" saying the server could not be reached, built by
 * AppHelpers.iconMessageDialog; its OK button hides the progress bar and makes the window
 * touchable again.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.support.v4.media.AppHelpers;

import com.Ralvefen.BranchMbos.R;

class EKYCNomineeTab3$42$6
  implements Runnable
{
  public final EKYCNomineeTab3$42 call;
  
  public EKYCNomineeTab3$42$6(EKYCNomineeTab3$42 call)
  {
    this.call = call;
  }
  
  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.call.fragment.getActivity(), R.style.MyAlertDialogTheme);
    AlertDialog alert = AppHelpers.iconMessageDialog(builder, "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
    alert.setButton("OK", new EKYCNomineeTab3$42$6$1(this));
    alert.show();
  }
}
