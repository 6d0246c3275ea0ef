package com.zenratia.texttopdf.listener;

public interface AdapterListener {
    void onItemClicked(int position);
}
