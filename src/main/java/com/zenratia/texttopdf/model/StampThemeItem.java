package com.zenratia.texttopdf.model;

/**
 * One stamp theme from stamps_theme.json: a thumbnail file in assets/thumbs, a gradient and the
 * text and border colours, all colours as strings for Color.parseColor.
 */
public class StampThemeItem {
    String thumb;
    BackgroundColor backgroundColor;
    String textColor;
    String borderColor;

    public StampThemeItem() {
    }

    /**
     * The background is copied too, so editing the copy leaves the loaded theme as it was.
     */
    public StampThemeItem(StampThemeItem item) {
        thumb = item.thumb;
        textColor = item.textColor;
        borderColor = item.borderColor;
        backgroundColor = new BackgroundColor();
        backgroundColor.setStartColor(item.backgroundColor.getStartColor());
        backgroundColor.setEndColor(item.backgroundColor.getEndColor());
    }

    public String getThumb() {
        return thumb;
    }

    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
