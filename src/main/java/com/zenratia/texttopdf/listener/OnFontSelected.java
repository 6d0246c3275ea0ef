package com.zenratia.texttopdf.listener;

import android.graphics.Typeface;

public interface OnFontSelected {
    void selectedFont(Typeface tf);
}
