package com.zenratia.texttopdf.listener;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
