package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Supplies each child view for the document preview ImageSwitcher.
 */
class EKYCNomineeTab3$19$1
  implements ViewSwitcher.ViewFactory
{
  public final EKYCNomineeTab3$19 this$1;
  
  public EKYCNomineeTab3$19$1(EKYCNomineeTab3$19 param19)
  {
    this.this$1 = param19;
  }
  
  public View makeView()
  {
    ImageView myView = new ImageView(this.this$1.this$0.getContext());
    // FIT_XY stretches every document image to the switcher's bounds, ignoring its aspect ratio.
    myView.setScaleType(ImageView.ScaleType.FIT_XY);
    return myView;
  }
}
