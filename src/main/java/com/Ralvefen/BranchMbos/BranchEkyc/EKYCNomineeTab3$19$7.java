package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Cancel button of the PDF preview; clears the document lists, and clearDocArrays closes the dialog.
 */
class EKYCNomineeTab3$19$7
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 preview;
  
  public EKYCNomineeTab3$19$7(EKYCNomineeTab3$19 preview)
  {
    this.preview = preview;
  }
  
  public void onClick(View paramView)
  {
    this.preview.fragment.clearDocArrays();
    this.preview.fragment.documentRows.clear();
  }
}
