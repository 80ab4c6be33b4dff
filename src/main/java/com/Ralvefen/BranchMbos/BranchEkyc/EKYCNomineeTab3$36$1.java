/*
 * Runnable whose run does nothing; posting it has no visible effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab3$36$1
  implements Runnable
{
  public EKYCNomineeTab3$36$1() {}
  
  public void run()
  {
    return;
  }
}
