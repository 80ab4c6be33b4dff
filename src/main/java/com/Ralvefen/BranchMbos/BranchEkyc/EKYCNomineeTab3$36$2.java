package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

/**
 * Handles the upload response on the main thread.
 */
class EKYCNomineeTab3$36$2
  implements Runnable
{
  public final EKYCNomineeTab3$36 this$1;
  public final String val$response;
  
  public EKYCNomineeTab3$36$2(EKYCNomineeTab3$36 param36, String response)
  {
    this.this$1 = param36;
    this.val$response = response;
  }
  
  public void run()
  {
    if (!this.val$response.isEmpty())
    {
      // Only a reply starting with "99~" counts as success; the rows are cleared, then
      // persistImageData runs.
      if (this.val$response.trim().startsWith("99~"))
      {
        this.this$1.this$0.documentRows.clear();
        EKYCNomineeTab3.persistImageData(this.this$1.this$0);
        return;
      }
      new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$36$2$1(), 100L);
      return;
    }
    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$36$2$2(), 100L);
  }
}
