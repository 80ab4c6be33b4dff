/*
 * Next-button handler of the image preview: steps the fragment's shared pendingDocIndex forward
 * through documentRows and shows that Uri in the switcher, or shows a toast once the last row is
 * on screen.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab3$19$2
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 preview;
  public final ImageSwitcher switcher;
  
  public EKYCNomineeTab3$19$2(EKYCNomineeTab3$19 preview, ImageSwitcher switcher)
  {
    this.preview = preview;
    this.switcher = switcher;
  }
  
  public void onClick(View paramView)
  {
    // Moves only while a later row exists; with 3 rows, index 1 goes to 2, and at 2 the toast
    // shows. An empty list gives a size-1 of -1, so the click toasts and never reads the list.
    if (this.preview.fragment.pendingDocIndex < this.preview.fragment.documentRows.size() - 1)
    {
      this.preview.fragment.pendingDocIndex = (1 + this.preview.fragment.pendingDocIndex);
      int i = this.preview.fragment.pendingDocIndex;
      Uri uri = (Uri)this.preview.fragment.documentRows.get(i);
      this.switcher.setImageURI(uri);
      return;
    }
    Toast.makeText(this.preview.fragment.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
  }
}
