/*
 * Resets pendingOperation, tells the user to upload a document before saving, and empties the
 * shared static Constants.EkycNominee3arrayDocsList.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class EKYCNomineeTab3$42$4
  implements Runnable
{
  public final EKYCNomineeTab3$42 call;
  
  public EKYCNomineeTab3$42$4(EKYCNomineeTab3$42 call)
  {
    this.call = call;
  }
  
  public void run()
  {
    this.call.fragment.pendingOperation = "";
    this.call.fragment.alertMsg("Please upload document, and proceed to save");
    Constants.EkycNominee3arrayDocsList.clear();
  }
}
