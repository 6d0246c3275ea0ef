// Stand-in for pdfium-android, whose served AAR holds only Android-native code: page sizes and
// page rendering handed on to pdfbox-android.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {
    private final Context context;

    public PdfiumCore(Context context) {
        this.context = context;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        PDFBoxResourceLoader.init(context.getApplicationContext());
        return new PdfDocument(PDDocument.load(new FileInputStream(fd.getFileDescriptor())), fd);
    }

    /**
     * Only fetches the page from pdfbox and keeps nothing open, while pdfium loads the page
     * natively. An out-of-range index still fails here.
     */
    public void openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
    }

    public int getPageWidthPoint(PdfDocument doc, int pageIndex) {
        return (int) doc.document.getPage(pageIndex).getMediaBox().getWidth();
    }

    public int getPageHeightPoint(PdfDocument doc, int pageIndex) {
        return (int) doc.document.getPage(pageIndex).getMediaBox().getHeight();
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) throws IOException {
        // The scale comes from the width alone, and the rendered page is then stretched into the
        // drawSizeX by drawSizeY box.
        float scale = drawSizeX / doc.document.getPage(pageIndex).getMediaBox().getWidth();
        Bitmap page = new PDFRenderer(doc.document).renderImage(pageIndex, scale);
        new Canvas(bitmap).drawBitmap(page, null, new Rect(startX, startY, startX + drawSizeX, startY + drawSizeY), null);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
            doc.fd.close();
        } catch (IOException ignored) {
            // As in the library, a failed close is not reported to the caller.
        }
    }
}
