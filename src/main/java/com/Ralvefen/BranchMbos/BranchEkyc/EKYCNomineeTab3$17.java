/*
 * Click listener that closes the AlertDialog it was built with, whichever button or item was
 * pressed; the button index is not read.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EKYCNomineeTab3$17
  implements DialogInterface.OnClickListener
{
  public final AlertDialog dialog;
  
  public EKYCNomineeTab3$17(AlertDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(DialogInterface dialogInterface, int item)
  {
    this.dialog.dismiss();
  }
}
