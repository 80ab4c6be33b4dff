/*
 * Empty Runnable; running it leaves all state unchanged.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab3$36$2$2
  implements Runnable
{
  public EKYCNomineeTab3$36$2$2() {}
  
  public void run()
  {
    return;
  }
}
