// Stand-in for the webviewtopdf library, which no registry here serves: draws the WebView into a
// bitmap and writes it as A4 pages with pdfbox-android (the platform's print path does not run
// under Robolectric).
package com.webviewtopdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;

public class PdfView {

    public interface Callback {
        void success(String path);

        void failure();
    }

    public static void createWebPrintJob(Activity activity, WebView webView, File directory, String fileName, Callback callback) {
        String path;
        try {
            PDFBoxResourceLoader.init(activity.getApplicationContext());
            int width = webView.getWidth();
            int height = webView.getHeight();
            // A view not laid out yet is laid out at twice A4's width in points.
            if (width == 0 || height == 0) {
                width = width > 0 ? width : 595 * 2;
                webView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = webView.getMeasuredHeight();
                webView.layout(0, 0, width, height);
            }
            float scale = PDRectangle.A4.getWidth() / width;
            int pageHeight = (int) (PDRectangle.A4.getHeight() / scale);
            // Nothing to draw still gives one blank page.
            height = height > 0 ? height : pageHeight;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            webView.draw(canvas);

            directory.mkdirs();
            File file = new File(directory, fileName);
            PDDocument document = new PDDocument();
            try {
                // Each page is a slice of the bitmap, so the PDF text cannot be selected, unlike
                // the vector output of the library's print path.
                for (int top = 0; top < height; top += pageHeight) {
                    Bitmap part = Bitmap.createBitmap(bitmap, 0, top, width, Math.min(pageHeight, height - top));
                    PDPage page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    PDImageXObject image = LosslessFactory.createFromImage(document, part);
                    PDPageContentStream stream = new PDPageContentStream(document, page);
                    float partHeight = part.getHeight() * scale;
                    stream.drawImage(image, 0, PDRectangle.A4.getHeight() - partHeight, PDRectangle.A4.getWidth(), partHeight);
                    stream.close();
                }
                document.save(file);
            } finally {
                document.close();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            callback.failure();
            return;
        }
        // The callback runs at once on the calling thread, while the library reports back only
        // after the print job has been written.
        callback.success(path);
    }
}
