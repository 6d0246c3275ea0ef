package com.zenratia.texttopdf.model;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * One listed file: its path, name, last-modified date and size, a cached page thumbnail and the
 * selection flag of the list's selection mode.
 */
public class PdfData {
    String pdfPath;
    String pdfName;
    public Date date;
    public long size;
    Bitmap bitmap;
    boolean selected;

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
