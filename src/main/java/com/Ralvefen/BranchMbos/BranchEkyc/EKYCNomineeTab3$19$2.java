package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

/**
 * Next-image button for the preview; advances pendingDocIndex and shows that Uri.
 */
class EKYCNomineeTab3$19$2
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 this$1;
  public final ImageSwitcher val$switcher;
  
  public EKYCNomineeTab3$19$2(EKYCNomineeTab3$19 param19, ImageSwitcher switcher)
  {
    this.this$1 = param19;
    this.val$switcher = switcher;
  }
  
  public void onClick(View paramView)
  {
    // Stops at size minus one so the index never passes the last row; with three rows it can move
    // to 1 and 2 only.
    if (this.this$1.this$0.pendingDocIndex < this.this$1.this$0.documentRows.size() - 1)
    {
      this.this$1.this$0.pendingDocIndex = (1 + this.this$1.this$0.pendingDocIndex);
      int i = this.this$1.this$0.pendingDocIndex;
      Uri uri = (Uri)this.this$1.this$0.documentRows.get(i);
      this.val$switcher.setImageURI(uri);
      return;
    }
    // Reached on the last image, and also when documentRows is empty, since then the bound is
    // minus one.
    Toast.makeText(this.this$1.this$0.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
  }
}
