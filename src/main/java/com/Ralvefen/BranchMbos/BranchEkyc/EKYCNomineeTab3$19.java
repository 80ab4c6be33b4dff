/*
 * Fills the fragment's shared dialog with a document preview and shows it, as a Runnable. When
 * type is "image" in any case it shows an ImageSwitcher with previous, next, upload and cancel
 * buttons, whose handlers walk documentRows through pendingDocIndex; any other type shows a
 * PDFView of one row with upload and cancel. Both paths read documentRows at pendingDocIndex, so
 * that index must be in range when run is called. Any exception, such as an unreadable Uri or an
 * out-of-range index, ends in a toast and an emptied documentRows.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.net.Uri;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.Ralvefen.BranchMbos.R;
import com.github.barteksc.pdfviewer.PDFView;
import android.view.Gravity;
import android.view.ViewGroup;

class EKYCNomineeTab3$19
  implements Runnable
{
  public final EKYCNomineeTab3 fragment;
  public final String type;
  public final String mode;
  
  public EKYCNomineeTab3$19(EKYCNomineeTab3 fragment, String type, String mode)
  {
    this.fragment = fragment;
    this.type = type;
    this.mode = mode;
  }
  
  public void run()
  {
    try
    {
      // Neither an outside touch nor Back closes the dialog, so closing is left to the button
      // handlers.
      this.fragment.dialog.setCanceledOnTouchOutside(false);
      this.fragment.dialog.setCancelable(false);
      if (this.type.equalsIgnoreCase("image"))
      {
        this.fragment.dialog.setContentView(R.layout.popup_document_preview);
        ImageSwitcher switcher = (ImageSwitcher)this.fragment.dialog.findViewById(R.id.image);
        ImageButton previousButton = (ImageButton)this.fragment.dialog.findViewById(R.id.imgPrevious);
        ImageButton nextButton = (ImageButton)this.fragment.dialog.findViewById(R.id.imgNext);
        Button uploadButton = (Button)this.fragment.dialog.findViewById(R.id.btnUpload);
        Button cancelButton = (Button)this.fragment.dialog.findViewById(R.id.btnCancel);
        // In "multiple" mode addDocumentsMethod runs before the listeners are wired and before the
        // first row is read.
        if (this.mode.equalsIgnoreCase("multiple")) {
          this.fragment.addDocumentsMethod();
        }
        // The factory must be set before setImageURI, because the switcher builds its two
        // ImageViews from it.
        switcher.setFactory(new EKYCNomineeTab3$19$1(this));
        nextButton.setOnClickListener(new EKYCNomineeTab3$19$2(this,switcher));
        previousButton.setOnClickListener(new EKYCNomineeTab3$19$3(this,switcher));
        uploadButton.setOnClickListener(new EKYCNomineeTab3$19$4(this));
        cancelButton.setOnClickListener(new EKYCNomineeTab3$19$5(this));
        this.fragment.dialog.show();
        // The first image is set before the slide animations are assigned, so it appears without
        // animating; later next and previous clicks slide.
        Uri uri = (Uri)this.fragment.documentRows.get(this.fragment.pendingDocIndex);
        switcher.setImageURI(uri);
        switcher.setInAnimation(this.fragment.getContext(), android.R.anim.slide_in_left);
        switcher.setOutAnimation(this.fragment.getContext(), android.R.anim.slide_out_right);
        Window window = this.fragment.dialog.getWindow();
        // The dialog spans the screen width at its content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        return;
      }
      this.fragment.dialog.setContentView(R.layout.popup_layout_pdf_preview);
      Button uploadButton = (Button)this.fragment.dialog.findViewById(R.id.btnUpload);
      Button cancelButton = (Button)this.fragment.dialog.findViewById(R.id.btnCancel);
      PDFView pdfView = (PDFView)this.fragment.dialog.findViewById(R.id.pdfView);
      uploadButton.setOnClickListener(new EKYCNomineeTab3$19$6(this));
      cancelButton.setOnClickListener(new EKYCNomineeTab3$19$7(this));
      this.fragment.dialog.show();
      PDFView.Configurator configurator = pdfView.fromUri((Uri)this.fragment.documentRows.get(this.fragment.pendingDocIndex));
      configurator.enableDoubletap(true);
      configurator.password(null);
      configurator.load();
      return;
    }
    catch (Exception e)
    {
      e.getMessage();
      Toast.makeText(this.fragment.getContext(), "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
      this.fragment.documentRows.clear();
    }
  }
}
