package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.Toast;

class EKYCNomineeTab3$36$3
  implements Runnable
{
  public final EKYCNomineeTab3$36 this$1;
  
  public EKYCNomineeTab3$36$3(EKYCNomineeTab3$36 param36)
  {
    this.this$1 = param36;
  }
  
  public void run()
  {
    Toast.makeText(this.this$1.this$0.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
  }
}
