/*
 * Resets pendingOperation to empty, clears documentRows and the document arrays, then runs
 * saveValidation and methodGetKycData in that order.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab3$42$3
  implements Runnable
{
  public final EKYCNomineeTab3$42 call;
  
  public EKYCNomineeTab3$42$3(EKYCNomineeTab3$42 call)
  {
    this.call = call;
  }
  
  public void run()
  {
    this.call.fragment.pendingOperation = "";
    this.call.fragment.documentRows.clear();
    this.call.fragment.clearDocArrays();
    this.call.fragment.saveValidation();
    this.call.fragment.methodGetKycData();
  }
}
