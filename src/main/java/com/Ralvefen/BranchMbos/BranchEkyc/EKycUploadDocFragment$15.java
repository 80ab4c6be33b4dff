/*
 * Runnable that fills the fragment's shared uploadDialog with a preview of the picked files and
 * wires its Upload and Cancel buttons. An "image" fileType shows an ImageSwitcher that the
 * previous and next buttons step through selectedUris using the fragment's selectedIndex; any
 * other fileType shows the PDF at selectedIndex in a PDFView. Upload goes ahead only when at least
 * one of the seven encoded-file lists holds data, and then calls either DeleteDocs or
 * uploadDocuments depending on deleteFlag. Cancel empties the selection and the document arrays,
 * so the next pick starts from an empty state.
 */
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

class EKycUploadDocFragment$15 implements Runnable {
    public final EKycUploadDocFragment fragment;
    public final String fileType;
    public final String mode;

    public EKycUploadDocFragment$15(EKycUploadDocFragment fragment, final String fileType1,final String mode1) {
        this.fragment = fragment;
        this.fileType = fileType1;
        this.mode = mode1;
    }

    @Override
    public void run() {
        try {
            // Touches outside and the back key cannot close the dialog, so only its buttons'
            // handlers decide what happens next; Cancel dismisses it after clearing the shared
            // lists.
            this.fragment.uploadDialog.setCanceledOnTouchOutside(false);
            this.fragment.uploadDialog.setCancelable(false);
            // Matching ignores case, so "IMAGE" also takes this branch; any other value, not just
            // "pdf", falls through to the PDF preview.
            if (fileType.equalsIgnoreCase("image")) {
                this.fragment.uploadDialog.setContentView(R.layout.popup_document_preview);
                ImageSwitcher imageSwitcher = (ImageSwitcher) this.fragment.uploadDialog.findViewById(R.id.image);
                ImageButton imgPrevious = (ImageButton) this.fragment.uploadDialog.findViewById(R.id.imgPrevious);
                ImageButton imgNext = (ImageButton) this.fragment.uploadDialog.findViewById(R.id.imgNext);
                Button btnUpload = (Button) this.fragment.uploadDialog.findViewById(R.id.btnUpload);
                Button btnCancel = (Button) this.fragment.uploadDialog.findViewById(R.id.btnCancel);
                // In "multiple" mode addDocumentsMethod runs before the dialog is shown and before
                // the first image is read from selectedUris.
                if (mode.equalsIgnoreCase("multiple")) {
                    this.fragment.addDocumentsMethod();
                }
                final EKycUploadDocFragment fragment = this.fragment;
                // The factory must be set before setImageURI, because the ImageSwitcher creates
                // its two image views through it; FIT_XY stretches each picture to fill the view.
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
                        // With three URIs and selectedIndex 2, 2 is not below 3 - 1, so the index
                        // stays where it is and the last-image toast is shown.
                        if (fragment.selectedIndex < fragment.selectedUris.size() - 1) {
                            fragment.selectedIndex++;
                            Uri imageUri = fragment.selectedUris.get(fragment.selectedIndex);
                            imageSwitcher.setImageURI(imageUri);
                        } else {
                            Toast.makeText(fragment.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                imgPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index never drops below 0; at the first image a toast is shown
                        // instead.
                        if (fragment.selectedIndex > 0) {
                            fragment.selectedIndex--;
                            Uri imageUri = fragment.selectedUris.get(fragment.selectedIndex);
                            imageSwitcher.setImageURI(imageUri);
                        } else {
                            Toast.makeText(fragment.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btnUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Upload proceeds only if at least one of the seven encoded lists is
                        // non-empty; when all are empty the tap does nothing.
                        if (fragment.panEncodedFiles.size() > 0 || fragment.photoEncodedFiles.size() > 0 || fragment.dematEncodedFiles.size() > 0 || fragment.incomeEncodedFiles.size() > 0 ||
                                fragment.bankEncodedFiles.size() > 0 || fragment.addressEncodedFiles.size() > 0 || fragment.signatureEncodedFiles.size() > 0) {
                            fragment.saveImageFlag = true;
                            // The index returns to 0 so a later preview starts at the first file;
                            // deleteFlag then chooses DeleteDocs with placeholderText over a plain
                            // upload.
                            fragment.selectedIndex= 0;
                            if(fragment.deleteFlag){
                                fragment.DeleteDocs(fragment.placeholderText);
                            }
                            else {
                                fragment.uploadDocuments();
                            }
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel drops all pending documents, selected URIs and type tags before
                        // closing the dialog, and hides the progress bar.
                        fragment.clearDocArrays();
                        fragment.selectedUris.clear();
                        fragment.docTypes.clear();
                        fragment.uploadDialog.dismiss();
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                this.fragment.uploadDialog.show();
                // The first image shown is the one at selectedIndex; an empty selectedUris makes
                // get throw, and the catch at the end handles that.
                Uri imageUri = this.fragment.selectedUris.get(this.fragment.selectedIndex);
                imageSwitcher.setImageURI(imageUri);
                imageSwitcher.setInAnimation(this.fragment.getContext(), android.R.anim.slide_in_left);
                imageSwitcher.setOutAnimation(this.fragment.getContext(), android.R.anim.slide_out_right);
                // The window spans the full width, takes the content's height and sits centered.
                Window window = this.fragment.uploadDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                this.fragment.uploadDialog.setContentView(R.layout.popup_layout_pdf_preview);
                Button btnUpload = (Button) this.fragment.uploadDialog.findViewById(R.id.btnUpload);
                Button btnCancel = (Button) this.fragment.uploadDialog.findViewById(R.id.btnCancel);
                PDFView pdfView = (PDFView) this.fragment.uploadDialog.findViewById(R.id.pdfView);
                btnUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This is the same gate as in the image branch: the PDF upload runs only
                        // when some encoded list holds data, with the same index reset and
                        // deleteFlag choice.
                        if(fragment.panEncodedFiles.size()>0 || fragment.photoEncodedFiles.size()>0 ||fragment.dematEncodedFiles.size()>0 ||fragment.incomeEncodedFiles.size()>0||
                                fragment.bankEncodedFiles.size()>0 || fragment.addressEncodedFiles.size() >0 ||  fragment.signatureEncodedFiles.size()>0) {
                            fragment.saveImageFlag = true;
                            fragment.selectedIndex= 0;
                            if(fragment.deleteFlag){
                                fragment.DeleteDocs(fragment.placeholderText);
                            }
                            else {
                                fragment.uploadDocuments();
                            }
                        }
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.clearDocArrays();
                        fragment.docTypes.clear();
                        fragment.selectedUris.clear();
                        fragment.uploadDialog.dismiss();
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                    }
                });


                this.fragment.uploadDialog.show();
                // The PDF is loaded from the URI at selectedIndex after the dialog is shown, with
                // double-tap zoom on and no password.
                pdfView.fromUri(this.fragment.selectedUris.get(this.fragment.selectedIndex))
                        .enableDoubletap(true)
                        .password(null)
                        .load();
            }

        } catch (Exception ex) {
            ex.getMessage();
            // Any failure while building or filling the dialog, such as an empty or unreadable
            // selection, shows this hint and empties selectedUris so the next pick starts over.
            Toast.makeText(this.fragment.getContext(), "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
            this.fragment.selectedUris.clear();
        }

    }
}
