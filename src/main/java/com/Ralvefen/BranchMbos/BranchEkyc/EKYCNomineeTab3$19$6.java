/*
 * Upload button of the PDF preview, acting like the image one: with any base64Files entries it
 * resets pendingDocIndex to 0 and calls uploadDocuments, else does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class EKYCNomineeTab3$19$6
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 preview;
  
  public EKYCNomineeTab3$19$6(EKYCNomineeTab3$19 preview)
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
