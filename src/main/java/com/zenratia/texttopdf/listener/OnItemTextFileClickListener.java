package com.zenratia.texttopdf.listener;

public interface OnItemTextFileClickListener {
    void OnItemTextFile(String txt_path);
}
