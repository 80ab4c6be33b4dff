/*
 * Builds the tab's shared loadingDialog into a preview of the selected documents and shows it.
 * Images are shown in an image switcher, and any other type in a PDF viewer. The task then wires
 * the dialog's buttons to the listener classes. Those listeners share state through its tab field:
 * docItems holds the chosen Uris, currentUploadIndex marks the item on screen, and the upload and
 * cancel listeners read and reset these same fields. It builds and shows views, so it has to run
 * on the UI thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.R;
import com.github.barteksc.pdfviewer.PDFView;

class DocumentPreviewTask implements Runnable {
    final EKYCNomineeTab1 tab;

    private final String type;

    private final String action;

    DocumentPreviewTask(EKYCNomineeTab1 tab, String type, String action) {
        this.tab = tab;
        this.type = type;
        this.action = action;
    }

    public void run() {
        try {
            // Neither back press nor an outside touch can close the preview, so it closes only
            // through its buttons' handlers.
            this.tab.loadingDialog.setCanceledOnTouchOutside(false);
            this.tab.loadingDialog.setCancelable(false);

            // The type is compared ignoring case. Any value other than "image" takes the PDF
            // branch.
            if (type.equalsIgnoreCase("image")) {
                this.tab.loadingDialog.setContentView(R.layout.popup_document_preview);
                ImageSwitcher image = this.tab.loadingDialog.findViewById(R.id.image);
                ImageButton imgPrevious = this.tab.loadingDialog.findViewById(R.id.imgPrevious);
                ImageButton imgNext = this.tab.loadingDialog.findViewById(R.id.imgNext);
                Button btnUpload = this.tab.loadingDialog.findViewById(R.id.btnUpload);
                Button btnCancel = this.tab.loadingDialog.findViewById(R.id.btnCancel);
                // With "multiple", addDocumentsMethod runs before the first item is read from
                // docItems below.
                if (action.equalsIgnoreCase("multiple")) {
                    this.tab.addDocumentsMethod();
                }
                // The factory is set before any image is loaded, because the switcher builds its
                // child ImageViews from it.
                image.setFactory(new ImageFactory(this));
                imgNext.setOnClickListener(new NextImageListener(this, image));
                imgPrevious.setOnClickListener(new PreviousImageListener(this, image));
                btnUpload.setOnClickListener(new UploadClickListener(this));
                btnCancel.setOnClickListener(new CancelImageListener(this));
                this.tab.loadingDialog.show();
                // Shows the item at currentUploadIndex. If the index is outside docItems, or the
                // item is not a Uri, an exception is thrown and handled by the catch below.
                image.setImageURI((Uri) this.tab.docItems.get(this.tab.currentUploadIndex));
                image.setInAnimation(this.tab.getContext(), android.R.anim.slide_in_left);
                image.setOutAnimation(this.tab.getContext(), android.R.anim.slide_out_right);
                Window window = this.tab.loadingDialog.getWindow();
                // The dialog fills the screen width and sizes its height to the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                this.tab.loadingDialog.setContentView(R.layout.popup_layout_pdf_preview);
                Button btnUpload = this.tab.loadingDialog.findViewById(R.id.btnUpload);
                Button btnCancel = this.tab.loadingDialog.findViewById(R.id.btnCancel);
                PDFView pdfView = this.tab.loadingDialog.findViewById(R.id.pdfView);
                btnUpload.setOnClickListener(new UploadPdfListener(this));
                btnCancel.setOnClickListener(new CancelPdfListener(this));
                this.tab.loadingDialog.show();
                // Loads the same indexed item as a PDF with double-tap zoom enabled and no
                // password supplied.
                pdfView.fromUri((Uri) this.tab.docItems.get(this.tab.currentUploadIndex))
                        .enableDoubletap(true)
                        .password(null)
                        .load();
            }
        } catch (Exception e) {
            e.getMessage();
            // Any failure in either branch, from a view lookup to loading the file, ends here: a
            // toast is shown and docItems is emptied, so the failed selection is not kept.
            Toast.makeText(this.tab.getContext(), "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
            this.tab.docItems.clear();
        }
    }
}
