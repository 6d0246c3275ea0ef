package com.zenratia.texttopdf.utilitis;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class Util {

    /**
     * Path of the last text file chosen in TxtFileSelectionActivity.
     */
    public static String txt_file;

    /**
     * The folder the notes' PDFs are written to and listed from, created when missing.
     */
    public static String getNotesPath(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "TextToPdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Returns the asset's text, or null when it cannot be read.
     */
    public static String loadJSONFromAssets(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null json gives null.
     */
    public static <T> T serializeObject(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * The file names in an assets folder, empty when the folder is missing.
     */
    public static ArrayList<String> listAssetFiles(Context context, String folder) {
        ArrayList<String> files = new ArrayList<>();
        try {
            Collections.addAll(files, context.getAssets().list(folder));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * "#AARRGGBB", which Color.parseColor reads back as the same colour.
     */
    public static String getColorAsString(int color) {
        return String.format("#%08X", color);
    }

    /**
     * True when saving under this name would overwrite a file; the name is saved as name + ".pdf".
     */
    public static boolean fileExists(String directory, String name) {
        return new File(directory, name + ".pdf").exists();
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
