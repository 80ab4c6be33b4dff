/*
 * Upload button of the image preview: when base64Files has entries it resets pendingDocIndex to 0
 * and calls uploadDocuments; otherwise the click does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class EKYCNomineeTab3$19$4
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 preview;
  
  public EKYCNomineeTab3$19$4(EKYCNomineeTab3$19 preview)
  {
    this.preview = preview;
  }
  
  public void onClick(View paramView)
  {
    if (this.preview.fragment.base64Files.size() > 0)
    {
      this.preview.fragment.pendingDocIndex = 0;
      this.preview.fragment.uploadDocuments();
    }
  }
}
