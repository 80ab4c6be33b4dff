package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only dismisses the dialog it was given.
 */
class EKYCNomineeTab3$25
  implements View.OnClickListener
{
  public final Dialog val$dialog;
  
  public EKYCNomineeTab3$25(Dialog dialog)
  {
    this.val$dialog = dialog;
  }
  
  public void onClick(View view)
  {
    this.val$dialog.dismiss();
  }
}
