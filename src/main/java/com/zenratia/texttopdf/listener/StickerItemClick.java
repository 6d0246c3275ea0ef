package com.zenratia.texttopdf.listener;

import android.view.View;

public interface StickerItemClick {
    void onItemClick(int position, View view, String stickername, boolean isEdit);
}
