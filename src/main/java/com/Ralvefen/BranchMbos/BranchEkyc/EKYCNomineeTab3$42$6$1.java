package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/**
 * OK handler of the connection-failure alert; it hides the progress bar and restores touch input.
 */
class EKYCNomineeTab3$42$6$1
  implements DialogInterface.OnClickListener
{
  public final EKYCNomineeTab3$42$6 this$2;
  
  public EKYCNomineeTab3$42$6$1(EKYCNomineeTab3$42$6 param6)
  {
    this.this$2 = param6;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      this.this$2.this$1.outer.progressBar.setVisibility(View.INVISIBLE);
      // Clearing FLAG_NOT_TOUCHABLE lets the window accept touches again.
      this.this$2.this$1.outer.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      return;
    }
    catch (Exception e)
    {
      e.getMessage();
    }
  }
}
