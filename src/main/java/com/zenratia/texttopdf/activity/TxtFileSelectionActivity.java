/*
 * Lists the plain-text files found on external storage and hands the chosen path to
 * TextToPdfActivity. onCreate sets up a banner ad, binds the views and starts GetTextfile.
 * GetTextfile shows a blocking dialog, queries MediaStore through getfile on a worker thread and
 * sorts the results newest first. It then either fills the RecyclerView through SetFileRecyview or
 * shows the empty-state layout. A path reaches TextToPdfActivity from a list tap (OnItemTextFile)
 * or from the system picker opened by the floating button (onActivityResult), both under the
 * "txt_path" extra.
 */
package com.zenratia.texttopdf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.adapter.TextFileAdapter;
import com.zenratia.texttopdf.listener.OnItemTextFileClickListener;
import com.zenratia.texttopdf.model.PdfData;
import com.zenratia.texttopdf.utilitis.RealPath;
import com.zenratia.texttopdf.utilitis.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class TxtFileSelectionActivity extends AppCompatActivity implements View.OnClickListener, OnItemTextFileClickListener {

    ImageView back;
    RecyclerView txt_files_recycle;
    TextFileAdapter textFileAdapter;
    ArrayList<PdfData> fileList;
    LinearLayoutManager linearLayoutManager;

    View fab_txt_select;
    /**
     * Last path resolved from the system picker; it is null when RealPath could not map the
     * returned Uri.
     */
    String txt_file_path;
    LinearLayout linear_no_item_found;
    private AdManagerAdView adView;

    private FrameLayout adContainerView;
    /**
     * Kept as a field so onDestroy can cancel the scan and close its dialog.
     */
    private GetTextfile getTextfile;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * MobileAds is initialized before the AdManagerAdView is created and added to
     * ad_view_container, so setContentView must already have run.
     */
    private void loadBannerAds() {
        MobileAds.initialize(this);
        // Create a new ad view.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdManagerAdView(this);
        adView.setAdUnitId(getString(R.string.ad_manager_banner));
        adContainerView.addView(adView);
        loadBanner();

    }
    private void loadBanner() {
        // Create an ad request.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // The adaptive size is offered first, with the standard 320x50 BANNER as a second size the
        // ad server may fill.
        adView.setAdSizes(adSize,AdSize.BANNER);
        adView.loadAd(adRequest);

    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp and truncates: a 1080 px wide screen at density 2.75 gives 392.7,
        // so adWidth is 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadBannerAds and FindID look up their views.
        setContentView(R.layout.activity_text_file_selection);
        loadBannerAds();
        FindID();
        // Starts empty so the list exists before the scan; doInBackground swaps in its own list.
        fileList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        txt_files_recycle.setLayoutManager(linearLayoutManager);
        getTextfile = new GetTextfile();
        // Runs once per activity instance; a new scan would need a new GetTextfile, because an
        // AsyncTask cannot be executed twice.
        getTextfile.execute();
        txt_files_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A negative dy means the list moved toward its top, which reveals the button, and
                // a positive dy hides it; the isShown checks keep visibility from being reset on
                // every scroll step.
                if (dy < 0 && !fab_txt_select.isShown())
                    fab_txt_select.setVisibility(View.VISIBLE);

                else if (dy > 0 && fab_txt_select.isShown())
                    fab_txt_select.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * A scan still running belongs to this window: its result is dropped and its dialog closed.
     */
    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt the worker thread, so getfile may still finish its
        // query, but AsyncTask then calls onCancelled instead of onPostExecute; the dialog is
        // dismissed here because onPostExecute normally closes it.
        getTextfile.cancel(false);
        getTextfile.progressDialog.dismiss();
        adView.destroy();
        super.onDestroy();
    }

    public void FindID() {
        txt_files_recycle = findViewById(R.id.txt_files_recycle);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        linear_no_item_found = findViewById(R.id.linear_no_item_found);

        fab_txt_select = findViewById(R.id.fab_txt_select);
        fab_txt_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.fab_txt_select:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Restricts the picker to text/plain and, with CATEGORY_OPENABLE, to items that
                // can be opened as a stream; request code 101 is matched again in
                // onActivityResult.
                intent.setType("text/plain");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void OnItemTextFile(String txt_path) {
        // A null path from the adapter shows the error toast instead of starting the converter.
        if (txt_path != null) {
            Intent intent = new Intent(TxtFileSelectionActivity.this, TextToPdfActivity.class);
            intent.putExtra("txt_path", txt_path);
            startActivity(intent);
        } else {
            Toast.makeText(this, "something went to wrong please try again..", Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 101 is handled, and a cancelled pick that returns no data
        // is ignored without a toast.
        if (requestCode == 101 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                try {

                    // RealPath maps the content Uri to a file path; a null result and any
                    // exception lead to the same toast.
                    txt_file_path = RealPath.getPathFromUri(data.getData(), TxtFileSelectionActivity.this);
                    if (txt_file_path != null) {
                        Log.e("onActivityResult", "onActivityResult_path: " + txt_file_path);
                        Intent intent = new Intent(TxtFileSelectionActivity.this, TextToPdfActivity.class);
                        intent.putExtra("txt_path", txt_file_path);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "something went to wrong please try again..", Toast.LENGTH_SHORT).show();
                    }

                } catch (
                        Exception e) {
                    Log.e("onActivityResult", "onActivityResult_ex__: " + e.getMessage());
                    Toast.makeText(this, "something went to wrong please try again..", Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    class GetTextfile extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {

            // A fresh list is filled off the UI thread and then read by onPostExecute.
            fileList = new ArrayList<>();
            getfile();
            Collections.sort(fileList, new Comparator<PdfData>() {
                @Override
                public int compare(PdfData pdfData, PdfData t1) {
                    // The arguments are compared in reverse, so a file modified later sorts before
                    // one modified earlier; the dates come from File.lastModified, not from the
                    // MediaStore column.
                    return t1.getDate().compareTo(pdfData.getDate());
                }
            });
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TxtFileSelectionActivity.this);
            // The dialog cannot be closed by touch or the back key, so the list is not used before
            // the scan ends.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading files...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            // An empty scan swaps the RecyclerView for the no-item layout.
            if (fileList.size() > 0) {
                SetFileRecyview();
            } else {
                linear_no_item_found.setVisibility(View.VISIBLE);
                txt_files_recycle.setVisibility(View.GONE);
            }

        }
    }

    public void SetFileRecyview() {

        textFileAdapter = new TextFileAdapter(TxtFileSelectionActivity.this, fileList);
        txt_files_recycle.setAdapter(textFileAdapter);
        linear_no_item_found.setVisibility(View.GONE);
        txt_files_recycle.setVisibility(View.VISIBLE);
        // Taps in the list call back into OnItemTextFile.
        textFileAdapter.setClickListener(this);
    }

    private void getfile() {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};

        /*All .txt files on external storage, newest first*/
        Uri collection = MediaStore.Files.getContentUri("external");
        // The LIKE filter matches on the path's ending, so a file is chosen by its .txt suffix
        // rather than by its MIME type.
        String BLACKLIST_SELECTION = MediaStore.Files.FileColumns.DATA + " LIKE '%.txt'";
        // This order is replaced by the sort in doInBackground.
        String SORT_ORDER = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

        try (Cursor cursor = getContentResolver().query(collection, projection, BLACKLIST_SELECTION, null, SORT_ORDER)) {
            // A null cursor, zero rows or a failed moveToFirst all leave fileList empty.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String data = null;
                    try {
                        assert cursor != null;
                        // Images.Media.DATA names the same _data column as Files.FileColumns.DATA.
                        // If this lookup throws CursorIndexOutOfBoundsException, it is retried
                        // with getColumnIndexOrThrow; any other exception leaves data null.
                        data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    } catch (CursorIndexOutOfBoundsException e) {
                        data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    } catch (Exception e) {

                    }
                    Log.e("path", data);
                    File file = new File(data);
                    // Missing files and files of 10 bytes or fewer are skipped, so a 10-byte file
                    // is dropped and an 11-byte one is listed.
                    if (file.exists() && file.length() > 10) {
                        PdfData pdfData = new PdfData();
                        // Despite the PdfData setter names, each entry holds a text file's path,
                        // name, modification date and size.
                        pdfData.setPdfPath(file.getAbsolutePath());
                        pdfData.setPdfName(getImageName(file.getAbsolutePath()));
                        pdfData.setDate(getTheNewestFile(file.getAbsolutePath()));
                        pdfData.setSize(file.length());
                        this.fileList.add(pdfData);
                    }
                }

                while (cursor.moveToNext());
            }

        }

    }

    public Date getTheNewestFile(String filePath) {
        File file = new File(filePath);
        // File.lastModified returns 0 for a missing file, which gives the epoch date.
        return new Date(file.lastModified());
    }

    public String getImageName(String path) {
        File file = new File(path);
        return file.getName();
    }

    /**
     * A second route to the converter: the path goes through the static Util.txt_file instead of
     * an Intent extra, after the given dialog is closed if it is showing.
     */
    public void insertText(String txt_path, ProgressDialog progressDialog) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        Util.txt_file = txt_path;
        startActivity(new Intent(TxtFileSelectionActivity.this, TextToPdfActivity.class));

    }
}
