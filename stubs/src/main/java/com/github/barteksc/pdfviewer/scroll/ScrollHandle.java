package com.github.barteksc.pdfviewer.scroll;

/** Stand-in for AndroidPdfViewer's ScrollHandle: a scroll handle beside the pages (the app sets none). */
public interface ScrollHandle {
}
