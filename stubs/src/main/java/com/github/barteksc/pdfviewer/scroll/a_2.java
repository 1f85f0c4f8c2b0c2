package com.github.barteksc.pdfviewer.scroll;

/** Stand-in for AndroidPdfViewer's ScrollHandle, under its shrunk name: a scroll handle beside the pages (the app sets none). */
public interface a_2 {
}
