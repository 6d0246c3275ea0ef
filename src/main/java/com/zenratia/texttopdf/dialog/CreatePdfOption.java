package com.zenratia.texttopdf.dialog;

/**
 * Implemented by users of BottomSheetCrearePdf, which dismisses before calling.
 */
public interface CreatePdfOption {
    public void CreatePdfOp(int action_id);  //  action_id = 1 {create new pdf} | action_id = 2 { text to pdf }
}
