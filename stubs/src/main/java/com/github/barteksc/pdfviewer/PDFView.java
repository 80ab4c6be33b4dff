// Stand-in for barteksc's PDFView: shows the pages of a PDF (from a Uri or a stream), rendered with
// android.graphics.pdf.PdfRenderer, one under the other in a scrolling column; double tap zooms.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stacks page images in a ScrollView, whereas the library's PDFView is a RelativeLayout that draws
 * the pages itself with Pdfium.
 */
public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private final GestureDetector gestures;
    /**
     * This defaults to false, so double tap does nothing until enableDoubletap(true) is called.
     * The library's Configurator starts with double tap enabled.
     */
    private boolean doubleTap;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTap) return false;
                float zoom = pages.getScaleX() > 1f ? 1f : 2f;
                pages.setPivotX(e.getX());
                pages.setPivotY(e.getY() + getScrollY());
                pages.setScaleX(zoom);
                pages.setScaleY(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestures.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    private void show(ParcelFileDescriptor fd) throws IOException {
        pages.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    image.setPadding(0, 0, 0, 8);
                    pages.addView(image);
                }
            }
        }
    }

    public class Configurator {
        private final Uri uri;
        private final InputStream stream;

        Configurator(Uri uri, InputStream stream) {
            this.uri = uri;
            this.stream = stream;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubleTap = enable;
            return this;
        }

        /** PdfRenderer opens only documents without a password; a given one is not used. */
        public Configurator password(String password) {
            return this;
        }

        /** Renders the document; a file that cannot be read leaves the view empty and is logged. */
        public void load() {
            try {
                ParcelFileDescriptor fd;
                if (uri != null) {
                    fd = getContext().getContentResolver().openFileDescriptor(uri, "r");
                } else {
                    File copy = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                    try (OutputStream out = new FileOutputStream(copy)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    fd = ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
                    copy.delete();
                }
                // All pages are rendered here on the calling thread, each into a full-width
                // bitmap, at once. The library decodes in the background and draws pages as they
                // come into view.
                show(fd);
            } catch (Exception e) {
                Log.e("PDFView", "load error", e);
            }
        }
    }
}
