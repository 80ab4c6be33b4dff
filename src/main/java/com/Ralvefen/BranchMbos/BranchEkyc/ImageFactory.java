/*
 * Supplies the child views for the preview's ImageSwitcher. Each view is a new ImageView stretched
 * to the switcher's bounds with FIT_XY, so the image's aspect ratio is not kept.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageFactory implements ViewSwitcher.ViewFactory {
    private final DocumentPreviewTask outer;

    ImageFactory(DocumentPreviewTask outer) {
        this.outer = outer;
    }

    public View makeView() {
        // Uses the tab's context, so the preview tab has to be attached when the switcher asks for
        // views.
        ImageView imageView = new ImageView(this.outer.tab.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
