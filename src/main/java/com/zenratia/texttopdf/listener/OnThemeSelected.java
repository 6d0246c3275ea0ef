package com.zenratia.texttopdf.listener;

import com.zenratia.texttopdf.model.StampThemeItem;

public interface OnThemeSelected {
    void onThemeSelected(StampThemeItem stampThemeItem);
}
