// Stand-in for the nguyenhoanglam imagepicker library, which no registry here serves: start()
// opens the system image picker for a result; the setters for the library's own gallery screen
// have nothing to style there.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {
    private final Activity activity;
    private boolean multipleMode;
    private int requestCode;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setFolderTitle(String folderTitle) {
        return this;
    }

    public ImagePicker setDirectoryName(String directoryName) {
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
        return this;
    }

    public ImagePicker setShowNumberIndicator(boolean showNumberIndicator) {
        return this;
    }

    /**
     * The limit is ignored, so the system picker lets any number of images be chosen, where the
     * library stops at this count.
     */
    public ImagePicker setMaxSize(int maxSize) {
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        return this;
    }

    public ImagePicker setToolbarColor(String color) {
        return this;
    }

    public ImagePicker setToolbarIconColor(String color) {
        return this;
    }

    public ImagePicker setToolbarTextColor(String color) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    public ImagePicker setIndicatorColor(String color) {
        return this;
    }

    public ImagePicker setLimitMessage(String message) {
        return this;
    }

    public ImagePicker setSelectedImages(ArrayList<Image> images) {
        return this;
    }

    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
