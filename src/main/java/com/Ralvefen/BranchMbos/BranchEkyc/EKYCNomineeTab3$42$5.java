/*
 * Shows an alert titled "Alert" with the given message and the spam drawable as icon, built on the
 * fragment's activity with MyAlertDialogTheme; its OK button runs the handler that restores
 * touches and hides the progress bar.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

class EKYCNomineeTab3$42$5
  implements Runnable
{
  public final EKYCNomineeTab3$42 call;
  public final String message;
  
  public EKYCNomineeTab3$42$5(EKYCNomineeTab3$42 call, String message)
  {
    this.call = call;
    this.message = message;
  }
  
  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.call.fragment.getActivity(), R.style.MyAlertDialogTheme);
    AlertDialog alert = AppUtils.createTitleDialog(builder, "Alert", false);
    alert.setMessage(this.message);
    alert.setIcon(R.drawable.spam);
    alert.setButton("OK", new EKYCNomineeTab3$42$5$1(this));
    alert.show();
  }
}
