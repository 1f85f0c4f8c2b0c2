package com.github.barteksc.pdfviewer.util;

/** Stand-in for AndroidPdfViewer's FitPolicy: how a page fits the view. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
