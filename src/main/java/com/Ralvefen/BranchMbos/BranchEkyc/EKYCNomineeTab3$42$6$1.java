/*
 * OK handler of the connection-failure alert: hides the progress bar and clears FLAG_NOT_TOUCHABLE
 * on the activity window; the button click also closes the alert.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$42$6$1
  implements DialogInterface.OnClickListener
{
  public final EKYCNomineeTab3$42$6 alert;
  
  public EKYCNomineeTab3$42$6$1(EKYCNomineeTab3$42$6 alert)
  {
    this.alert = alert;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // Failures, such as a null activity after the fragment detaches, are caught and ignored.
    try
    {
      this.alert.call.fragment.progressBar.setVisibility(View.INVISIBLE);
      // Clearing FLAG_NOT_TOUCHABLE lets the window accept touches again.
      this.alert.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception e)
    {
      e.getMessage();
    }
  }
}
