/*
 * Callback with a single boxed Boolean argument for openPdf.
 */
package com.zenratia.texttopdf.dialog;

public interface OpenPdfViewer {
    void openPdf(Boolean openPdf);
}
