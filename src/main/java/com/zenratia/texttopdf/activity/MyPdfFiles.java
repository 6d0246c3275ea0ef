package com.zenratia.texttopdf.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.adapter.PDFCreationAdapter;
import com.zenratia.texttopdf.dialog.BottomSheetCrearePdf;
import com.zenratia.texttopdf.dialog.BottomSheetOpenPDF;
import com.zenratia.texttopdf.dialog.CreatePdfOption;
import com.zenratia.texttopdf.dialog.OpenPdfViewer;
import com.zenratia.texttopdf.listener.OnItemClickListener;
import com.zenratia.texttopdf.model.PdfData;
import com.zenratia.texttopdf.utilitis.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The PDFs of the notes folder, newest first, with search, open, share, delete, a selection mode
 * and the create sheet. Back leaves the selection mode, else asks through ExitActivity.
 */
public class MyPdfFiles extends AppCompatActivity implements View.OnClickListener, OnItemClickListener, CreatePdfOption, OpenPdfViewer {

    /**
     * True while the search field holds text; the adapter ignores long presses then.
     */
    public static boolean is_search = false;

    RecyclerView recyclerView;
    TextView empty_view, select_count;
    EditText search;
    View select_bar;
    PDFCreationAdapter adapter;
    ArrayList<PdfData> pdfList = new ArrayList<>();
    /**
     * The file of the row whose open sheet is showing.
     */
    String open_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pdf_files);

        recyclerView = findViewById(R.id.recyclerView);
        empty_view = findViewById(R.id.empty_view);
        search = findViewById(R.id.search);
        select_bar = findViewById(R.id.select_bar);
        select_count = findViewById(R.id.select_count);
        findViewById(R.id.select_share).setOnClickListener(this);
        findViewById(R.id.select_delete).setOnClickListener(this);
        findViewById(R.id.select_close).setOnClickListener(this);
        findViewById(R.id.create).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps pdfList as its full list, so loadFiles refills that same object.
        adapter = new PDFCreationAdapter(this, pdfList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                is_search = s.length() > 0;
                adapter.getFilter().filter(s.toString());
            }
        });
    }

    /**
     * Reloads here, so a PDF saved on another screen shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFiles();
    }

    /**
     * Reads the notes folder again and leaves the selection mode. A query still in the field is
     * applied again.
     */
    void loadFiles() {
        pdfList.clear();
        File[] files = new File(Util.getNotesPath(this)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".pdf")) {
                    PdfData pdfData = new PdfData();
                    pdfData.setPdfPath(file.getAbsolutePath());
                    pdfData.setPdfName(file.getName());
                    pdfData.setDate(new Date(file.lastModified()));
                    pdfData.setSize(file.length());
                    pdfList.add(pdfData);
                }
            }
        }
        Collections.sort(pdfList, new Comparator<PdfData>() {
            @Override
            public int compare(PdfData pdfData, PdfData t1) {
                return t1.getDate().compareTo(pdfData.getDate());
            }
        });
        adapter.remove_all();
        is_search = search.length() > 0;
        if (is_search) {
            adapter.getFilter().filter(search.getText().toString());
        } else {
            adapter.updateList(pdfList);
            SearchList(pdfList.size());
        }
    }

    Uri getUri(String path) {
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
    }

    @Override
    public void onItemClick(String path, int position) {
        open_path = path;
        new BottomSheetOpenPDF(this, this).show();
    }

    /**
     * false opens the default viewer, true lets the user pick an app, null does nothing.
     */
    @Override
    public void openPdf(Boolean openPdf) {
        if (openPdf == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(open_path), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(openPdf ? Intent.createChooser(intent, "Open with") : intent);
    }

    @Override
    public void onShareDeleteClick(final String path, int position, View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenu().add(0, 1, 0, "Share");
        popupMenu.getMenu().add(0, 2, 1, "Delete");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_STREAM, getUri(path));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share"));
                } else {
                    new File(path).delete();
                    loadFiles();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * The selection bar shows while something is selected.
     */
    @Override
    public void SelectList(ArrayList<PdfData> list) {
        select_bar.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        select_count.setText(list.size() + " selected");
    }

    @Override
    public void SearchList(int count) {
        empty_view.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void CreatePdfOp(int action_id) {
        if (action_id == 1) {
            startActivity(new Intent(this, TextToPdfActivity.class));
        } else if (action_id == 2) {
            startActivity(new Intent(this, TxtFileSelectionActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_share:
                ArrayList<Uri> uris = new ArrayList<>();
                for (PdfData pdfData : adapter.getselectedList()) {
                    uris.add(getUri(pdfData.getPdfPath()));
                }
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("application/pdf");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share"));
                break;
            case R.id.select_delete:
                for (PdfData pdfData : adapter.getselectedList()) {
                    new File(pdfData.getPdfPath()).delete();
                }
                loadFiles();
                break;
            case R.id.select_close:
                adapter.remove_all();
                break;
            case R.id.create:
                new BottomSheetCrearePdf(this, this).show();
                break;
        }
    }

    /**
     * ExitActivity's "yes" finishes the whole task and its "no" comes back here.
     */
    @Override
    public void onBackPressed() {
        if (adapter.getselectedList().size() > 0) {
            adapter.remove_all();
        } else {
            startActivity(new Intent(this, ExitActivity.class));
        }
    }
}
