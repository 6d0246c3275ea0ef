package com.zenratia.texttopdf.model;

/**
 * A stamp's gradient, read from stamps_theme.json. Both colours are strings for Color.parseColor,
 * such as "#FF5722".
 */
public class BackgroundColor {
    String startColor;
    String endColor;

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }
}
