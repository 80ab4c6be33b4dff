/*
 * OK handler of the message alert: restores touch input on the activity window and hides the
 * progress bar; the AlertDialog closes itself after the button click.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$42$5$1
  implements DialogInterface.OnClickListener
{
  public final EKYCNomineeTab3$42$5 alert;
  
  public EKYCNomineeTab3$42$5$1(EKYCNomineeTab3$42$5 alert)
  {
    this.alert = alert;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // An exception here, such as from getActivity returning null, is caught and ignored, so the
    // handler ends quietly.
    try
    {
      // Clearing FLAG_NOT_TOUCHABLE lets the window accept touches again once the alert is closed.
      this.alert.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      this.alert.call.fragment.progressBar.setVisibility(View.INVISIBLE);
      return;
    }
    catch (Exception e)
    {
      e.getMessage();
    }
  }
}
