/*
 * Cancel button of the image preview: empties the fragment's document arrays and documentRows,
 * closes the preview dialog and hides the progress bar.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class EKYCNomineeTab3$19$5
  implements View.OnClickListener
{
  public final EKYCNomineeTab3$19 preview;
  
  public EKYCNomineeTab3$19$5(EKYCNomineeTab3$19 preview)
  {
    this.preview = preview;
  }
  
  public void onClick(View paramView)
  {
    this.preview.fragment.clearDocArrays();
    this.preview.fragment.documentRows.clear();
    this.preview.fragment.dialog.dismiss();
    this.preview.fragment.progressBar.setVisibility(View.INVISIBLE);
  }
}
