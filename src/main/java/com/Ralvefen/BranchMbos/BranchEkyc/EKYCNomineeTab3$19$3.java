/*
 * Previous-button handler of the image preview: steps the shared pendingDocIndex back through
 * documentRows and shows that Uri in the switcher, or shows a toast when the first row is already
 * shown.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab3$19$3
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 preview;
  public final ImageSwitcher switcher;
  
  public EKYCNomineeTab3$19$3(EKYCNomineeTab3$19 preview, ImageSwitcher switcher)
  {
    this.preview = preview;
    this.switcher = switcher;
  }
  
  public void onClick(View paramView)
  {
    // Moves only above index 0; from 2 it shows row 1, and at 0 it toasts without touching the
    // list.
    if (this.preview.fragment.pendingDocIndex > 0)
    {
      this.preview.fragment.pendingDocIndex = (-1 + this.preview.fragment.pendingDocIndex);
      int i = this.preview.fragment.pendingDocIndex;
      Uri uri = (Uri)this.preview.fragment.documentRows.get(i);
      this.switcher.setImageURI(uri);
      return;
    }
    Toast.makeText(this.preview.fragment.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
  }
}
