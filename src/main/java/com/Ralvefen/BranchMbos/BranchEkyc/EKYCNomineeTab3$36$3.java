/*
 * Runs on the main thread when posting the reply handler throws: shows a socket-timeout toast and
 * hides the fragment's progress bar.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.Toast;

class EKYCNomineeTab3$36$3
  implements Runnable
{
  public final EKYCNomineeTab3$36 call;
  
  public EKYCNomineeTab3$36$3(EKYCNomineeTab3$36 call)
  {
    this.call = call;
  }
  
  public void run()
  {
    Toast.makeText(this.call.fragment.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    this.call.fragment.progressBar.setVisibility(View.INVISIBLE);
  }
}
