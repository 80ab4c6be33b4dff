package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

/**
 * Clears the image path and the shared nominee document list, then asks the user to upload a
 * document first.
 */
class EKYCNomineeTab3$42$4
  implements Runnable
{
  public final EKYCNomineeTab3$42 this$1;
  
  public EKYCNomineeTab3$42$4(EKYCNomineeTab3$42 param42)
  {
    this.this$1 = param42;
  }
  
  public void run()
  {
    this.this$1.outer.pendingOperation = "";
    this.this$1.outer.alertMsg("Please upload document, and proceed to save");
    Constants.EkycNominee3arrayDocsList.clear();
  }
}
