package com.github.barteksc.pdfviewer.f;

/** Stand-in for AndroidPdfViewer's FitPolicy, under its shrunk name: how a page fits the view. */
public enum d {
    WIDTH, HEIGHT, BOTH
}
