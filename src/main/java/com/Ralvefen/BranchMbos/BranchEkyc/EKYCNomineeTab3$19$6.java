package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Upload button of the PDF preview, with the same empty check and index reset as the image
 * preview.
 */
class EKYCNomineeTab3$19$6
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 this$1;
  
  public EKYCNomineeTab3$19$6(EKYCNomineeTab3$19 param19)
  {
    this.this$1 = param19;
  }
  
  public void onClick(View paramView)
  {
    if (this.this$1.this$0.base64Files.size() > 0)
    {
      this.this$1.this$0.pendingDocIndex = 0;
      this.this$1.this$0.uploadDocuments();
    }
  }
}
