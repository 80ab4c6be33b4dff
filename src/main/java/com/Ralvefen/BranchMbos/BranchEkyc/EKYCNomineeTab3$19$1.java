/*
 * Supplies the views for the preview's ImageSwitcher: each call makes a new ImageView on the
 * fragment's context, scaled with FIT_XY so the picture stretches to fill the view whatever its
 * aspect ratio.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class EKYCNomineeTab3$19$1
  implements ViewSwitcher.ViewFactory
{
  public final EKYCNomineeTab3$19 preview;
  
  public EKYCNomineeTab3$19$1(EKYCNomineeTab3$19 preview)
  {
    this.preview = preview;
  }
  
  public View makeView()
  {
    ImageView myView = new ImageView(this.preview.fragment.getContext());
    myView.setScaleType(ImageView.ScaleType.FIT_XY);
    return myView;
  }
}
