package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Hides the progress bar and clears FLAG_NOT_TOUCHABLE so the window takes touches again.
 */
class EKYCNomineeTab3$42$7
  implements Runnable
{
  public final EKYCNomineeTab3$42 call;
  
  public EKYCNomineeTab3$42$7(EKYCNomineeTab3$42 call)
  {
    this.call = call;
  }
  
  public void run()
  {
    try
    {
      this.call.fragment.progressBar.setVisibility(View.INVISIBLE);
      this.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception localException)
    {
      localException.getMessage();
    }
  }
}
