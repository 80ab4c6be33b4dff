/*
 * Main-thread cleanup that hides the fragment's progress bar and makes the activity window
 * touchable again. Any exception, for example from a detached fragment whose getActivity returns
 * null, is swallowed.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$42$1
  implements Runnable
{
  public final EKYCNomineeTab3$42 call;
  
  public EKYCNomineeTab3$42$1(EKYCNomineeTab3$42 call)
  {
    this.call = call;
  }
  
  public void run()
  {
    try
    {
      this.call.fragment.progressBar.setVisibility(View.INVISIBLE);
      // Clearing FLAG_NOT_TOUCHABLE lets the window receive touches again.
      this.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception localException)
    {
      localException.getMessage();
    }
  }
}
