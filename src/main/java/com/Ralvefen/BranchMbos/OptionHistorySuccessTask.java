package com.Ralvefen.BranchMbos;

// Nothing is done once the option history call succeeds.
class OptionHistorySuccessTask implements Runnable {
  /**
   * Posted to the main looper when the OptionHistory reply starts with "99".
   */
  @Override
  public void run() {}
}
