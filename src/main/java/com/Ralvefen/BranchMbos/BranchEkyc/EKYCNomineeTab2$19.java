/*
 * Builds and shows a document preview inside the tab's shared progressDialog, using the file type
 * and mode passed to the constructor. For "image" it inflates the image layout and wires the
 * switcher factory, the next and previous arrows and the upload and cancel buttons to their
 * listener classes. It then shows the entry at selectedPosition. Any other type gets the PDF
 * layout, with a PDFView loaded from that same entry. The listeners read and change the tab's
 * pendingDocuments, selectedPosition and encodedFiles, so selectedPosition must index a valid
 * entry before run is called.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.R;
import com.github.barteksc.pdfviewer.PDFView;

class EKYCNomineeTab2$19 implements Runnable {
    public final EKYCNomineeTab2 tab;
    public final String fileType;
    public final String mode;

    public EKYCNomineeTab2$19(EKYCNomineeTab2 tab, String fileType, String mode) {
        this.tab = tab;
        this.fileType = fileType;
        this.mode = mode;
    }

    @Override
    public void run() {

        try {
            // Touches outside the dialog and the back key are both blocked, so the dialog can only
            // be closed by code, such as a button handler.
            tab.progressDialog.setCanceledOnTouchOutside(false);
            tab.progressDialog.setCancelable(false);

            // The comparison ignores case; any other fileType, including "pdf" or an unexpected
            // value, takes the PDF branch.
            if (fileType.equalsIgnoreCase("image")) {

                tab.progressDialog.setContentView(R.layout.popup_document_preview);
                ImageSwitcher imageView_document = tab.progressDialog.findViewById(R.id.image);
                ImageButton imgPrevious = tab.progressDialog.findViewById(R.id.imgPrevious);
                ImageButton imgNext = tab.progressDialog.findViewById(R.id.imgNext);
                Button btn_upload = tab.progressDialog.findViewById(R.id.btnUpload);
                Button btn_cancel = tab.progressDialog.findViewById(R.id.btnCancel);
                // In "multiple" mode, addDocumentsMethod runs before the listeners are set and
                // before the first entry is read from pendingDocuments.
                if (mode.equalsIgnoreCase("multiple")) {
                    tab.addDocumentsMethod();
                }
                // The factory must be set before setImageURI, because the ImageSwitcher uses it to
                // create the views that show the image.
                imageView_document.setFactory(new EKYCNomineeTab2$19$1(this));
                imgNext.setOnClickListener(new EKYCNomineeTab2$19$2(this, imageView_document));
                imgPrevious.setOnClickListener(new EKYCNomineeTab2$19$3(this, imageView_document));
                btn_upload.setOnClickListener(new EKYCNomineeTab2$19$4(this));
                btn_cancel.setOnClickListener(new EKYCNomineeTab2$19$5(this));
                // The dialog is shown before the first image, the slide animations and the window
                // size are applied.
                tab.progressDialog.show();
                imageView_document.setImageURI((Uri)(tab.pendingDocuments.get(tab.selectedPosition)));
                imageView_document.setInAnimation(tab.getContext(), android.R.anim.slide_in_left);
                imageView_document.setOutAnimation(tab.getContext(), android.R.anim.slide_out_right);

                // Set after show, the dialog takes the full screen width with the height of its
                // content, centred.
                Window window = tab.progressDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);

            } else {

                tab.progressDialog.setContentView(R.layout.popup_layout_pdf_preview);
                final Button btnUpload = tab.progressDialog.findViewById(R.id.btnUpload);
                final Button btnCancel = tab.progressDialog.findViewById(R.id.btnCancel);
                final PDFView pdfView = tab.progressDialog.findViewById(R.id.pdfView);
                btnUpload.setOnClickListener(new EKYCNomineeTab2$19$6(this));
                btnCancel.setOnClickListener(new EKYCNomineeTab2$19$7(this));
                tab.progressDialog.show();
                // Loads the selected Uri with no password and with double-tap zoom enabled.
                pdfView.fromUri((Uri) tab.pendingDocuments.get(tab.selectedPosition)).enableDoubletap(true).password(null).
                        load();
            }
        } catch (Exception E) {
            E.getMessage();
            // Any exception thrown in either branch ends here, for example an out-of-range
            // selectedPosition when the list is empty, and the pending list is then emptied.
            Toast.makeText(tab.getContext(), "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
            tab.pendingDocuments.clear();
        }
    }
}
