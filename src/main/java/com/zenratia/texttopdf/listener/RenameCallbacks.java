package com.zenratia.texttopdf.listener;

public interface RenameCallbacks {
    void onDonePressed(String text, boolean isEncrypt);

    void onCancelPressed();
}
