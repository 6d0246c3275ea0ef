package com.zenratia.texttopdf.listener;

public interface AdapterColorListener {
    void onItemColorClicked(int color);
}
