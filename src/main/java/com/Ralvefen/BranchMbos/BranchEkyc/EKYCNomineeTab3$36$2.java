/*
 * Handles a web service reply on the main thread: a reply beginning "99~" clears documentRows and
 * calls persistImageData on the fragment, and any other reply only posts an empty Runnable.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

class EKYCNomineeTab3$36$2
  implements Runnable
{
  public final EKYCNomineeTab3$36 call;
  public final String response;
  
  public EKYCNomineeTab3$36$2(EKYCNomineeTab3$36 call, String response)
  {
    this.call = call;
    this.response = response;
  }
  
  public void run()
  {
    // The emptiness test uses the untrimmed text, so a reply made only of spaces reaches the
    // prefix check and fails it.
    if (!this.response.isEmpty())
    {
      if (this.response.trim().startsWith("99~"))
      {
        this.call.fragment.documentRows.clear();
        EKYCNomineeTab3.persistImageData(this.call.fragment);
        return;
      }
      new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$36$2$1(), 100L);
      return;
    }
    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$36$2$2(), 100L);
  }
}
