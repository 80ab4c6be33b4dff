package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Cancel button of the PDF preview; clears the document lists but leaves the dialog open.
 */
class EKYCNomineeTab3$19$7
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 this$1;
  
  public EKYCNomineeTab3$19$7(EKYCNomineeTab3$19 param19)
  {
    this.this$1 = param19;
  }
  
  public void onClick(View paramView)
  {
    this.this$1.this$0.clearDocArrays();
    this.this$1.this$0.documentRows.clear();
  }
}
