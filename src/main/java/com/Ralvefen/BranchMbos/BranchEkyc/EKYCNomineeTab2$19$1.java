/*
 * Supplies the views an ImageSwitcher flips between: each makeView call builds a new ImageView on
 * the tab's context, scaled with FIT_XY so the image fills the switcher regardless of aspect
 * ratio.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class EKYCNomineeTab2$19$1 implements ViewSwitcher.ViewFactory {
    public final EKYCNomineeTab2$19 task;

    public EKYCNomineeTab2$19$1(EKYCNomineeTab2$19 task) {
        this.task = task;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(task.tab.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
