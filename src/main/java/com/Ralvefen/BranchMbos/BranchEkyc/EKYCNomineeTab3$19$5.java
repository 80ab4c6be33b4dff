package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Cancel button of the image preview; discards the selected documents and closes the dialog.
 */
class EKYCNomineeTab3$19$5
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 this$1;
  
  public EKYCNomineeTab3$19$5(EKYCNomineeTab3$19 param19)
  {
    this.this$1 = param19;
  }
  
  public void onClick(View paramView)
  {
    this.this$1.this$0.clearDocArrays();
    this.this$1.this$0.documentRows.clear();
    this.this$1.this$0.dialog.dismiss();
    // The progress bar is hidden here because no upload will follow.
    this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
  }
}
