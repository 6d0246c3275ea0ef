// Stand-in for pdfium-android, whose served AAR holds only Android-native code: an open PDF,
// read by pdfbox-android.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    final PDDocument document;
    final ParcelFileDescriptor fd;

    PdfDocument(PDDocument document, ParcelFileDescriptor fd) {
        this.document = document;
        this.fd = fd;
    }
}
