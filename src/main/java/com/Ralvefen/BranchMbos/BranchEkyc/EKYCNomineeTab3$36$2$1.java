/*
 * Runnable with an empty run; posting it changes nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab3$36$2$1
  implements Runnable
{
  public EKYCNomineeTab3$36$2$1() {}
  
  public void run()
  {
    return;
  }
}
