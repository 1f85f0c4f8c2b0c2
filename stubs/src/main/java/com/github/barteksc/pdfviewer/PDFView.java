package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidPdfViewer's PDFView: renders every page of a PDF with the platform's
 * PdfRenderer, fitted to the view's width, stacked top to bottom with the spacing, and scrolls
 * them vertically by dragging, starting at the default page.
 */
public class PDFView extends RelativeLayout {
    private final List<Bitmap> pages = new ArrayList<>();
    private int spacingPx;
    private float lastY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.LTGRAY);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    private void open(InputStream stream, int spacingDp, int firstPage) throws IOException {
        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            stream.close();
        }
        spacingPx = (int) (spacingDp * getResources().getDisplayMetrics().density);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        pages.clear();
        // All pages are rendered up front into full-width bitmaps, with no zoom, whereas the
        // library renders only the visible parts on demand and lets them be zoomed.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, page.getHeight() * width / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        } finally {
            file.delete();
        }
        int y = 0;
        for (int i = 0; i < Math.min(firstPage, pages.size()); i++) {
            y += pages.get(i).getHeight() + spacingPx;
        }
        scrollTo(0, y);
        invalidate();
    }

    private int contentHeight() {
        int h = 0;
        for (Bitmap page : pages) {
            h += page.getHeight() + spacingPx;
        }
        return h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int y = 0;
        for (Bitmap page : pages) {
            canvas.drawBitmap(page, 0, y, null);
            y += page.getHeight() + spacingPx;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int max = Math.max(0, contentHeight() - getHeight());
            scrollTo(0, Math.max(0, Math.min(max, getScrollY() + (int) (lastY - event.getY()))));
            lastY = event.getY();
        }
        return true;
    }

    /** The options of one document load. */
    public class Configurator {
        private final InputStream stream;
        private int spacing;
        private int defaultPage;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Like the other setters here that only return this, it ignores its argument: swipe,
         * horizontal layout, double-tap zoom, annotations, scroll handle, antialiasing and fit
         * policy change nothing in this stub, while the library applies each.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * The password is ignored, so PdfRenderer cannot open an encrypted document and load
         * leaves the view empty.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacingDp) {
            spacing = spacingDp;
            return this;
        }

        /** Pages always fit the view's width here. */
        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        /** Renders the document; an unreadable one leaves the view empty. */
        public void load() {
            try {
                open(stream, spacing, defaultPage);
            } catch (IOException | RuntimeException e) {
                pages.clear();
                invalidate();
            }
        }
    }
}
