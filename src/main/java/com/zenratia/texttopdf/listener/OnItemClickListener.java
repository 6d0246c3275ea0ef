package com.zenratia.texttopdf.listener;

import android.view.View;

import com.zenratia.texttopdf.model.PdfData;

import java.util.ArrayList;

public interface OnItemClickListener {
    void onItemClick(String path, int position);

    void SelectList(ArrayList<PdfData> list);

    void onShareDeleteClick(String path, int position, View view);

    void SearchList(int count);
}
