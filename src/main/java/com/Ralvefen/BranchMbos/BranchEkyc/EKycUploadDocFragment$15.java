package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.Ralvefen.BranchMbos.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Builds and shows the preview dialog for the picked documents, as an image carousel or as a PDF,
 * with upload and cancel buttons.
 */
class EKycUploadDocFragment$15 implements Runnable {
    public final EKycUploadDocFragment this$0;
    public final String fileType;
    public final String mode;

    public EKycUploadDocFragment$15(EKycUploadDocFragment this$0, final String fileType1,final String mode1) {
        this.this$0 = this$0;
        this.fileType = fileType1;
        this.mode = mode1;
    }

    @Override
    public void run() {
        // Any failure here, including reading a URI the picker handed back, ends in a toast and an
        // empty selection rather than a crash.
        try {
            this.this$0.uploadDialog.setCanceledOnTouchOutside(false);
            this.this$0.uploadDialog.setCancelable(false);
            // Any file type other than "image" falls through to the PDF preview.
            if (fileType.equalsIgnoreCase("image")) {
                this.this$0.uploadDialog.setContentView(R.layout.popup_document_preview);
                ImageSwitcher imageSwitcher = (ImageSwitcher) this.this$0.uploadDialog.findViewById(R.id.image);
                ImageButton imgPrevious = (ImageButton) this.this$0.uploadDialog.findViewById(R.id.imgPrevious);
                ImageButton imgNext = (ImageButton) this.this$0.uploadDialog.findViewById(R.id.imgNext);
                Button btnUpload = (Button) this.this$0.uploadDialog.findViewById(R.id.btnUpload);
                Button btnCancel = (Button) this.this$0.uploadDialog.findViewById(R.id.btnCancel);
                // In multiple mode the documents are added before the dialog is wired up.
                if (mode.equalsIgnoreCase("multiple")) {
                    this.this$0.addDocumentsMethod();
                }
                final EKycUploadDocFragment fragment = this.this$0;
                // The factory must be set before the first setImageURI call, otherwise the
                // switcher has no views to show the image in.
                imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                    @Override
                    public View makeView() {
                        ImageView imageView = new ImageView(fragment.getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        return  imageView;

                    }
                });

                imgNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index stays within 0 to size-1, so get() below cannot go past the
                        // end of the list.
                        if (this$0.selectedIndex < this$0.selectedUris.size() - 1) {
                            this$0.selectedIndex++;
                            Uri imageUri = this$0.selectedUris.get(this$0.selectedIndex);
                            imageSwitcher.setImageURI(imageUri);
                        } else {
                            Toast.makeText(this$0.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                imgPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (this$0.selectedIndex > 0) {
                            this$0.selectedIndex--;
                            Uri imageUri = this$0.selectedUris.get(this$0.selectedIndex);
                            imageSwitcher.setImageURI(imageUri);
                        } else {
                            Toast.makeText(this$0.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btnUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Upload does nothing unless at least one document list holds an encoded
                        // file.
                        if (this$0.panEncodedFiles.size() > 0 || this$0.photoEncodedFiles.size() > 0 || this$0.dematEncodedFiles.size() > 0 || this$0.incomeEncodedFiles.size() > 0 ||
                                this$0.bankEncodedFiles.size() > 0 || this$0.addressEncodedFiles.size() > 0 || this$0.signatureEncodedFiles.size() > 0) {
                            this$0.saveImageFlag = true;
                            // The index is reset so the next preview starts at the first picked
                            // file.
                            this$0.selectedIndex= 0;
                            // deleteFlag sends the click to a delete of placeholderText instead of
                            // an upload.
                            if(this$0.deleteFlag){
                                this$0.DeleteDocs(this$0.placeholderText);
                            }
                            else {
                                this$0.uploadDocuments();
                            }
                        }
                    }
                });
                // Cancel drops all picked and encoded state so a later pick starts from empty
                // lists.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        this$0.clearDocArrays();
                        this$0.selectedUris.clear();
                        this$0.docTypes.clear();
                        this$0.uploadDialog.dismiss();
                        this$0.progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                this.this$0.uploadDialog.show();
                // This throws if selectedUris is empty or selectedIndex is out of range, and the
                // catch below then clears the selection.
                Uri imageUri = this.this$0.selectedUris.get(this.this$0.selectedIndex);
                imageSwitcher.setImageURI(imageUri);
                imageSwitcher.setInAnimation(this.this$0.getContext(), android.R.anim.slide_in_left);
                imageSwitcher.setOutAnimation(this.this$0.getContext(), android.R.anim.slide_out_right);
                Window window = this.this$0.uploadDialog.getWindow();
                // The layout is set after show() so the dialog fills the width; before show() the
                // window may lay it out again.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                this.this$0.uploadDialog.setContentView(R.layout.popup_layout_pdf_preview);
                Button btnUpload = (Button) this.this$0.uploadDialog.findViewById(R.id.btnUpload);
                Button btnCancel = (Button) this.this$0.uploadDialog.findViewById(R.id.btnCancel);
                PDFView pdfView = (PDFView) this.this$0.uploadDialog.findViewById(R.id.pdfView);
                btnUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(this$0.panEncodedFiles.size()>0 || this$0.photoEncodedFiles.size()>0 ||this$0.dematEncodedFiles.size()>0 ||this$0.incomeEncodedFiles.size()>0||
                                this$0.bankEncodedFiles.size()>0 || this$0.addressEncodedFiles.size() >0 ||  this$0.signatureEncodedFiles.size()>0) {
                            this$0.saveImageFlag = true;
                            this$0.selectedIndex= 0;
                            if(this$0.deleteFlag){
                                this$0.DeleteDocs(this$0.placeholderText);
                            }
                            else {
                                this$0.uploadDocuments();
                            }
                        }
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        this$0.clearDocArrays();
                        this$0.docTypes.clear();
                        this$0.selectedUris.clear();
                        this$0.uploadDialog.dismiss();
                        this$0.progressBar.setVisibility(View.INVISIBLE);
                    }
                });


                this.this$0.uploadDialog.show();
                // The PDF preview shows only the file at selectedIndex, with no password.
                pdfView.fromUri(this.this$0.selectedUris.get(this.this$0.selectedIndex))
                        .enableDoubletap(true)
                        .password(null)
                        .load();
            }

        } catch (Exception ex) {
            ex.getMessage();
            Toast.makeText(this.this$0.getContext(), "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
            this.this$0.selectedUris.clear();
        }

    }
}
