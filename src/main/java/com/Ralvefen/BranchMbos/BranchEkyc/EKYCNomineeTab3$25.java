/*
 * Click listener that dismisses the Dialog passed to its constructor, whatever view was clicked.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;

class EKYCNomineeTab3$25
  implements View.OnClickListener
{
  public final Dialog dialog;
  
  public EKYCNomineeTab3$25(Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
