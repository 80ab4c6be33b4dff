package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

/**
 * Previous-image button for the preview; steps pendingDocIndex back and shows that Uri.
 */
class EKYCNomineeTab3$19$3
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 this$1;
  public final ImageSwitcher val$switcher;
  
  public EKYCNomineeTab3$19$3(EKYCNomineeTab3$19 param19, ImageSwitcher switcher)
  {
    this.this$1 = param19;
    this.val$switcher = switcher;
  }
  
  public void onClick(View paramView)
  {
    // Index zero is the first row, so the index never goes below it.
    if (this.this$1.this$0.pendingDocIndex > 0)
    {
      this.this$1.this$0.pendingDocIndex = (-1 + this.this$1.this$0.pendingDocIndex);
      int i = this.this$1.this$0.pendingDocIndex;
      Uri uri = (Uri)this.this$1.this$0.documentRows.get(i);
      this.val$switcher.setImageURI(uri);
      return;
    }
    Toast.makeText(this.this$1.this$0.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
  }
}
