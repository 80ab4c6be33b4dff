package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Resets document state, then validates and reloads the KYC data.
 */
class EKYCNomineeTab3$42$3
  implements Runnable
{
  public final EKYCNomineeTab3$42 this$1;
  
  public EKYCNomineeTab3$42$3(EKYCNomineeTab3$42 param42)
  {
    this.this$1 = param42;
  }
  
  public void run()
  {
    this.this$1.outer.pendingOperation = "";
    this.this$1.outer.documentRows.clear();
    // Both the rows and the document arrays are cleared before saveValidation, so validation does
    // not see documents already handled.
    this.this$1.outer.clearDocArrays();
    this.this$1.outer.saveValidation();
    this.this$1.outer.methodGetKycData();
  }
}
