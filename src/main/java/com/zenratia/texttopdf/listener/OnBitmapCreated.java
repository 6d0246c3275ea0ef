package com.zenratia.texttopdf.listener;

import android.graphics.Bitmap;

public interface OnBitmapCreated {
    void OnBitmapReady(Bitmap bitmap);
}
