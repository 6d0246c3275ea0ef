/*
 * A rich-text note editor screen that turns what the user writes into a PDF. onCreate wires the
 * views (findItems, then setEvents, then inline listeners). It either loads a text file named by
 * the "txt_path" extra, through ReadTextFile and insertText, or opens a blank editor. Formatting
 * buttons send commands to the editor's JavaScript executor, and the editor's command-state
 * listener lights the matching buttons. Images from the gallery, the crop screen, the drawing
 * screen, the text-sticker screen or the asset stickers are inserted as images and followed by a
 * resize hint. Saving runs done, then fileNameDialog, then convert, then the PDF print job, then
 * the file list and an interstitial ad. The flags is_format_show and is_sticker_view tell
 * onBackPressed which panel to close first.
 */
package com.zenratia.texttopdf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.adapter.StickerAdapter;
import com.zenratia.texttopdf.dialog.CustomBottomSheetDialog;
import com.zenratia.texttopdf.dialog.HyperLinkDialog;
import com.zenratia.texttopdf.dialog.SaveDialog;
import com.zenratia.texttopdf.listener.AdapterListener;
import com.zenratia.texttopdf.listener.StickerItemClick;
import com.zenratia.texttopdf.utilitis.Util;
import com.zenratia.texttopdf.utilitis.Utitlity;
import com.webviewtopdf.PdfView;

import img.combine.mycroper.CropImage;
import img.combine.mycroper.CropImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.android.command.dialogs.SelectColorDialog;
import net.dankito.richtexteditor.android.command.util.FontNameUtils;
import net.dankito.richtexteditor.android.command.util.FontSizeUtils;
import net.dankito.richtexteditor.android.command.util.TextFormatUtils;
import net.dankito.richtexteditor.callback.GetCurrentHtmlCallback;
import net.dankito.richtexteditor.callback.HtmlChangedListener;
import net.dankito.richtexteditor.command.CommandName;
import net.dankito.richtexteditor.command.CommandState;
import net.dankito.utils.Color;
import net.dankito.utils.android.image.AndroidImageUtils;
import net.dankito.utils.android.permissions.IPermissionsService;
import net.dankito.utils.android.permissions.PermissionsService;

import org.jetbrains.annotations.NotNull;

/**
 * The activity is its own click listener for the panel and tab views registered in findItems, and
 * its own sticker listener, so a tap in the sticker grid comes back through onItemClick.
 */
public class TextToPdfActivity extends AppCompatActivity implements View.OnClickListener, StickerItemClick {
    /**
     * Both gallery paths use this request code: the ImagePicker button in onCreate and the
     * ACTION_PICK intent in onClick. onActivityResult sends a result with this code on to
     * cropping.
     */
    public static final int SELECT_GALLERY_IMAGE_CODE = 7;
    View ordered_list;
    View unordered_list;
    View align_justify;
    View align_right;
    View align_center;
    View align_left;
    View move_right;
    View move_left;
    View font_highlight_color;
    View font_color;
    View font_size;
    View font;
    View heading;
    View hyperlink;
    View checklist;
    View strikeThrough;
    View subscript;
    View superscript;
    View underline;
    View italic;
    View bold;
    View keyboard;
    View format;
    View gallery;
    View drawing;
    View done;
    View bottomOptions;
    LinearLayout font_option;
    LinearLayout list_option;

    View format_options;
    LinearLayout ll_list_option;
    LinearLayout ll_text_format_option_first;
    ImageView txt_file_edit;
    LinearLayout ll_select_sticker;
    LinearLayout ll_image_gallery;
    LinearLayout ll_sticker;
    LinearLayout ll_text_sticker;
    LinearLayout ll_font_option;
    LinearLayout close_sticker_option;
    LinearLayout close_format_option;
    LinearLayout ll_format;
    LinearLayout text_format_first_option;

    ImageView img_list;
    ImageView img_text_format;
    View allOptions;
    CardView main_option;
    ImageView img_font;
    LinearLayout ll_text_align_option;
    ImageView img_align;
    View text_align_option;
    RecyclerView recyclerView_sticker;
    View sticker_main_option;
    RelativeLayout anchor_panel;
    View undo;
    View redo;
    View sub_option;
    /**
     * True while the full format panel (allOptions) replaces the main options. onBackPressed reads
     * it first, so back closes the panel before it leaves the screen.
     */
    Boolean is_format_show = false;

    private ImageView back;
    private LinearLayoutManager linearLayoutManager;
    StickerAdapter stickerAdapter;
    String stickerName;

    /**
     * The editor gets this service in onCreate. onRequestPermissionsResult passes every permission
     * result back to it.
     */
    private IPermissionsService permissionsService = new PermissionsService(this);

    /**
     * These hold the last colours picked. Each colour dialog opens on them and updates them, so
     * the dialog starts on the previous choice.
     */
    Color selectedTextColor = Color.Companion.getBlack();
    Color selectedTextBgColor = Color.Companion.getTransparent();
    /**
     * Passed to ImagePicker as the images already selected. No code here adds to the list.
     */
    ArrayList<Image> images = new ArrayList<>();

    /**
     * A path to a text file. When it is non-null, onCreate loads that file into the editor.
     * Confirming discard in onBackPressed then opens the PDF list instead of simply going back.
     */
    String txt_path;
    View touchInterceptor;
    CustomBottomSheetDialog customBottomSheetDialog;

    /**
     * True while the sticker grid replaces the main options. onBackPressed checks it after
     * is_format_show.
     */
    Boolean is_sticker_view = false;
    /**
     * Created in onCreate before readTextFile can run. ReadTextFile appends every paragraph to
     * this builder, and onPostExecute reads it back.
     */
    StringBuilder content;

    private List<String> stickerlist = new ArrayList<>();

    /**
     * Holds a loaded interstitial, or null when none is loaded, when loading failed, or once the
     * ad has been shown. showInterstitialAd checks it before showing.
     */
    private AdManagerInterstitialAd mAdManagerInterstitialAd;
    String TAG = "adsmanager";

    /**
     * Starts one asynchronous ad load using the ad unit id from string resources. The result
     * arrives later in the callbacks, so the field stays null until then and during that time
     * showInterstitialAd only logs.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(this, getString(R.string.ad_manager_interstitial), adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        mAdManagerInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mAdManagerInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the ad only if one was loaded. The callback clears the field once the ad is on screen,
     * so each loaded ad is shown at most once. Nothing here loads a new one.
     */
    private void showInterstitialAd() {
        if (mAdManagerInterstitialAd != null) {
            mAdManagerInterstitialAd.show(this);
            mAdManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    mAdManagerInterstitialAd = null;
                    Log.d(TAG, "The ad was shown.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, "The ad failed to show.");
                }
            });
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
        }
    }

    int width ;
    int height;
    /**
     * Set from the crop screen's result in onActivityResult. The crop-error branch reads its error
     * from here.
     */
    CropImage.ActivityResult result;

    private String[] names;
    /**
     * The folder where PDFs are saved and that the save dialog shows. It comes from
     * Util.getNotesPath.
     */
    private File directory;
    private RichTextEditor editor;

    /**
     * The order matters. findItems must fill the view fields before setEvents and the listeners
     * below use them. content must exist before readTextFile can append to it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_note_input);

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        loadInterstitialAd();

        // A tenth of the screen width, for example 1080 px gives 108. Only the screen height below
        // is used in this method.
        width = (int) (getResources().getDisplayMetrics().widthPixels/10.0f);
        height=getResources().getDisplayMetrics().heightPixels;
        // The sticker panel is made 400 px shorter than the screen, for example 2340 px gives
        // 1940.
        height = height-400;

        txt_path = getIntent().getStringExtra("txt_path");
        Log.e("onCreate_","onCreate: "+txt_path);
        findItems();
        setEvents();

        // Changes the panel's existing layout params object in place, before the first layout
        // pass.
        ViewGroup.LayoutParams params = anchor_panel.getLayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        content = new StringBuilder();

        // Opens the image picker in single-image mode. Its result comes back to onActivityResult
        // with SELECT_GALLERY_IMAGE_CODE.
        gallery.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LogNotTimber")
            @Override
            public void onClick(View v) {
                ImagePicker.with(TextToPdfActivity.this)                         //  Initialize ImagePicker with activity or fragment context
                        .setFolderMode(true)                    //  Set folder mode
                        .setFolderTitle("Albums")               //  Folder mode title
                        .setDirectoryName("Image Picker")       //  Directory name for captured image
                        .setMultipleMode(false)                  //  Set multi mode
                        .setShowNumberIndicator(true)           //  Show number indicator on image
                        .setMaxSize(10)                        //  Max images can be selected
                        .setShowCamera(false)                   //  Show camera button
                        .setAlwaysShowDoneButton(false)          //  Set always show done button in multiple mode
                        .setStatusBarColor("#E9281C")            // Set status bar color
                        .setToolbarColor("#E9281C")                     //  Set toolbar color
                        .setToolbarIconColor("#000000")                      //  Set toolbar icon color
                        .setToolbarTextColor("#E9281C")                             //  Set toolbar text color
                        .setBackgroundColor("#E9281C")                          //  Set gallery background color
                        .setIndicatorColor("#E9281C")                           //  Indicator color
                        .setLimitMessage("You can select only 1 image")
                        .setSelectedImages(images)              //  Selected images
                        .setRequestCode(SELECT_GALLERY_IMAGE_CODE)                  //  Set request code
                        .start();
            }
        });
        
        // The drawing screen answers with request code 50. onActivityResult then reads the saved
        // drawing's path from the "path" extra and inserts it.
        drawing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in =new Intent(TextToPdfActivity.this, DrawingActivity.class);
                startActivityForResult(in,50);
            }
        });

        directory = new File(Util.getNotesPath(this));

        editor = findViewById(R.id.editor);

        editor.setPermissionsService(permissionsService);

        // A transparent background, 12-point text and padding of 15 left, 45 top, 30 right and 45
        // bottom.
        editor.setEditorBackgroundColor(android.graphics.Color.TRANSPARENT);
        editor.setEditorFontSize(12);
        editor.setPadding(15, 45, 30, 45);
        // Each time the editor reports command states, this updates the selected look of the
        // matching toolbar buttons. Only the commands present in the map are touched, and buttons
        // for the others keep their state.
        editor.getJavaScriptExecutor().addCommandStatesChangedListener(new Function1<Map<CommandName, CommandState>, Unit>() {
            @Override
            public Unit invoke(Map<CommandName, CommandState> commandNameCommandStateMap) {
                Log.e("size",""+commandNameCommandStateMap.entrySet().size());
                // Each state's second component is turned into a string and read with
                // Boolean.parseBoolean. That gives true only for "true" in any case, so "false",
                // "null" or any other value deselects the button.
                if (commandNameCommandStateMap.get(CommandName.BOLD) != null) {
                    bold.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.BOLD).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.ITALIC) != null) {
                    italic.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.ITALIC).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.UNDERLINE) != null) {
                    underline.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.UNDERLINE).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.STRIKETHROUGH) != null) {
                    strikeThrough.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.STRIKETHROUGH).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.SUPERSCRIPT) != null) {
                    superscript.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.SUPERSCRIPT).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.SUBSCRIPT) != null) {
                    subscript.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.SUBSCRIPT).component2())));
                }

                if (commandNameCommandStateMap.get(CommandName.JUSTIFYLEFT) != null) {
                    align_left.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.JUSTIFYLEFT).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.JUSTIFYCENTER) != null) {
                    align_center.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.JUSTIFYCENTER).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.JUSTIFYRIGHT) != null) {
                    align_right.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.JUSTIFYRIGHT).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.JUSTIFYFULL) != null) {
                    align_justify.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.JUSTIFYFULL).component2())));
                }

                if (commandNameCommandStateMap.get(CommandName.INSERTUNORDEREDLIST) != null) {
                    unordered_list.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.INSERTUNORDEREDLIST).component2())));
                }
                if (commandNameCommandStateMap.get(CommandName.INSERTORDEREDLIST) != null) {
                    ordered_list.setSelected(Boolean.parseBoolean(String.valueOf(commandNameCommandStateMap.get(CommandName.INSERTORDEREDLIST).component2())));
                }

                // The highlight button counts as on when the current background colour has a
                // non-zero alpha. For example, "rgba(0, 0, 0, 0)" gives alpha 0 and deselects it,
                // while "rgb(255, 255, 0)" gets alpha 255 and selects it. The highlight click
                // handler reads this selected state.
                if (commandNameCommandStateMap.get(CommandName.BACKCOLOR) != null) {
                    Color colorRes = tryToParseColorFromString(String.valueOf(commandNameCommandStateMap.get(CommandName.BACKCOLOR).component2()));
                    Log.e("color", colorRes.getRed()+","+colorRes.getGreen()+","+colorRes.getBlue()+","+colorRes.getAlpha());
                    if (colorRes.getAlpha()==0){
                        font_highlight_color.setSelected(false);
                    }else {
                        font_highlight_color.setSelected(true);
                    }
                }

                return null;
            }
        });

        // With a file path the text is loaded in the background and the keyboard opens later in
        // insertText. Without one, the empty editor gets focus and the keyboard straight away.
        if (txt_path!=null){

            readTextFile(this,txt_path);

            Log.e("check__", "onCreate:___if"+txt_path );
        }else {
            editor.focusEditorAndShowKeyboardDelayed();
            Log.e("check__", "onCreate:___else "+txt_path );
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The HTML is fetched asynchronously, so the check and the save dialog run in the callback
        // and not in this click.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor.getCurrentHtmlAsync(new GetCurrentHtmlCallback() {
                    @SuppressLint("LogNotTimber")
                    @Override
                    public void htmlRetrieved(@NotNull String html) {
                        Log.e("data", html);

                        // This paragraph holding only the U+200B character is the markup this
                        // screen treats as an empty note. onBackPressed uses the same test.
                        if (html.trim().equals("<p>\u200b</p>")){

                            Toast.makeText(TextToPdfActivity.this,"Data can't be empty!",Toast.LENGTH_SHORT).show();

                        }else {

                            // The default name is the prefix followed by the current time in
                            // milliseconds.
                            String fileName = "NotesToPDF_" + System.currentTimeMillis();
                            fileNameDialog(fileName, directory);

                        }
                    }
                });

            }
        });

        // canGoBack is only logged. The undo command goes to the editor's script whatever it
        // returns.
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("undo__check", "onClick: "+editor.canGoBack() );
                    editor.getJavaScriptExecutor().undo();
            }
        });

        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    editor.getJavaScriptExecutor().redo();
            }
        });

        // Consumes the key-down events for Enter and D-pad centre by returning true, so the editor
        // never receives them. Key-up events and all other keys return false and pass on.
        editor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("Key_press","onKey: "+event.getAction());
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            Log.e("Key_press","onKey: ");
                            return true;
                    }
                }
                return false;
            }
        });

        // The HTML-changed listener only logs the length of the new HTML. Any exception while
        // registering it is logged and onCreate carries on.
        try {

            editor.addHtmlChangedListener(new HtmlChangedListener() {
                @Override
                public void htmlChangedAsync(@NotNull String s) {

                    Log.e("htmlChangedAsync__", "htmlChangedAsync: "+s.length());
                }
            });

        } catch (Exception e) {
            Log.d("exceptiom__", "onCreate________: ");
        }

    }


    /**
     * Adds a dir attribute to every bare opening tag of the five kinds and then replaces the
     * editor's HTML. The editor is a view, so the work is posted to the UI thread. For example,
     * "<p>a</p><p>b</p>" with isRtl true becomes "<p dir=\"rtl\">a</p><p dir=\"rtl\">b</p>". Tags
     * that already carry attributes, such as "<p class=\"x\">", do not match and stay as they are.
     */
    public void  updateListTag(String s, boolean isRtl){
        TextToPdfActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String str=s;

                // String.replace changes every occurrence, so one pass per tag covers the whole
                // document.
                if (str.contains("<ol>")) {
                    if (isRtl)
                        str = str.replace("<ol>", "<ol dir=\"rtl\">");
                    else
                        str = str.replace("<ol>", "<ol dir=\"ltr\">");
                }

                if (str.contains("<ul>")) {
                    if (isRtl)
                        str = str.replace("<ul>", "<ul dir=\"rtl\">");
                    else
                        str = str.replace("<ul>", "<ul dir=\"ltr\">");
                }

                if (str.contains("<div>")) {
                    if (isRtl)
                        str = str.replace("<div>", "<div dir=\"rtl\">");
                    else
                        str = str.replace("<div>", "<div dir=\"ltr\">");
                }

                if (str.contains("<tbody>")) {
                    if (isRtl)
                        str = str.replace("<tbody>", "<tbody dir=\"rtl\">");
                    else
                        str = str.replace("<tbody>", "<tbody dir=\"ltr\">");
                }

                if (str.contains("<p>")) {
                    if (isRtl)
                        str = str.replace("<p>", "<p dir=\"rtl\">");
                    else
                        str = str.replace("<p>", "<p dir=\"ltr\">");
                }

                editor.setHtml(str);
            }
        });
    }

    /**
     * Starts a new ReadTextFile task. Its dialog opens at once and the text reaches insertText
     * when the task finishes.
     */
    public void  readTextFile(Context context,String txt_path){
          new ReadTextFile(context,txt_path).execute();

    }

    /**
     * A sticker tap first closes the sticker panel the same way close_sticker_option does. It then
     * copies the asset to app storage as a PNG and inserts that file into the editor as an image.
     */
    @Override
    public void  onItemClick(int position, View view, String stickername, boolean isEdit) {

            is_sticker_view=false;

            ll_select_sticker.setSelected(false);
            main_option.setVisibility(View.VISIBLE);
            sticker_main_option.setVisibility(View.GONE);
            anchor_panel.setVisibility(View.GONE);

            // Stickers are read from the "sticker" asset folder, the same folder the ll_sticker
            // case lists.
            Bitmap bmp = TextToPdfActivity.getBitmapFromAsset(this, "sticker/"+stickername);

        Log.e("onItemClick", "onItemClick: "+bmp.getHeight() );

        Log.e("onItemClick", "onItemClick: "+bmp.getWidth() );

            // Every sticker is scaled to 300 by 300 px without filtering, whatever its original
            // shape. This local variable hides the width field.
            int width = 300;
            bmp = Bitmap.createScaledBitmap(bmp, width, width, false);

            // The file goes into the app's files folder, named by the current time in milliseconds
            // with a ".png" ending, so each tap writes a new file.
            File file = new File(this.getFilesDir() + "/" + System.currentTimeMillis() + ".png");
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 95 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 95, outStream);
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            AndroidImageUtils androidImageUtils = new AndroidImageUtils();
            try {
                // The image's rotation is read from the saved file and passed to insertImage. An
                // IOException here skips both the insertion and the resize hint.
                int orientationInDegrees = androidImageUtils.getImageOrientationInDegree(file.getAbsolutePath());
                editor.getJavaScriptExecutor().insertImage(file.getAbsolutePath(), "image", orientationInDegrees);
                //Set to false to avoid pop up keyboard
                editor.focusEditor(false);
                showResizingDialog();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    /**
     * Returns the decoded bitmap. It returns null when the asset can't be opened, because the
     * IOException is caught, and also when BitmapFactory can't decode the stream.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();

            if (bitmap==null){
                Log.e("null", "null");
            }
        } catch (IOException e) {
            Log.e("AAAAA", "getBitmapFromAsset: "+e.getMessage() );
        }

        return bitmap;
    }

    /**
     * Turns the editor's CSS colour text into a Color. For example, "rgb(12, 34, 56)" becomes "12,
     * 34, 56" once the prefix and ")" are removed, then [12, 34, 56], and then a colour with alpha
     * 255. Four parts take the fourth value as the alpha. "inherit" gives transparent.
     */
    private Color tryToParseColorFromString(String color) {
        Log.e("string", color);

        if (color.startsWith("rgba(") || color.startsWith("rgb(")) { // parse rgb / rgba colors

            try {
                String colorString = color.replace("rgba(", "");
                colorString = colorString.replace("rgb(", "");
                colorString = colorString.replace(")", "");

                // Each part is trimmed and read as an int. A part that is not a plain integer
                // throws, which is logged, and the method then returns null.
                String[] colorStringArray = colorString.split(",");
                int[] colors=new int[colorStringArray.length];
                for (int i=0;i<colorStringArray.length;i++){

                    colors[i]=Integer.parseInt(colorStringArray[i].trim());

                }

                // Only three or four parts make a colour. Any other count falls through to the
                // null return.
                if (colorStringArray.length == 3) {
                    return new Color(colors[0], colors[1], colors[2], 255);
                } else if (colorStringArray.length == 4) {
                    return new Color(colors[0], colors[1], colors[2], colors[3]);
                }
            } catch (Exception e) {
                Log.e("Could not", e.getMessage());
            }
        } else if (color.equals("inherit")) {
            return Color.Companion.getTransparent();
        }

        // Reached for any other text, such as "#ff0000", and for every failed parse.
        return null;
    }

    /**
     * Handles the clicks registered in findItems. Each case shows or hides panels and sets the
     * selected look of tabs. The tab cases also keep exactly one sub-panel visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only reveals the anchor panel that holds the image source choices. No result is
            // produced here.
            case R.id.ll_select_sticker:
                    ll_select_sticker.setSelected(true);
                    anchor_panel.setVisibility(View.VISIBLE);
                    break;
            // Closing the sticker grid does the same steps as onItemClick and as the sticker
            // branch of onBackPressed, so all three leave the same view state.
            case R.id.close_sticker_option:

                is_sticker_view=false;

                ll_select_sticker.setSelected(false);
                main_option.setVisibility(View.VISIBLE);
                sticker_main_option.setVisibility(View.GONE);
                anchor_panel.setVisibility(View.GONE);
                    break;

            // Does the same steps as the format branch of onBackPressed.
            case R.id.close_format_option:
                main_option.setVisibility(View.VISIBLE);
                allOptions.setVisibility(View.GONE);
                sub_option.setVisibility(View.GONE);

                is_format_show=false;
                break;

            // A second way into the gallery through the system picker. It uses the same request
            // code, so its result also goes on to cropping.
            case R.id.ll_image_gallery:

                ll_select_sticker.setSelected(false);
                anchor_panel.setVisibility(View.GONE);
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, SELECT_GALLERY_IMAGE_CODE);
                    break;

            // Lists the "sticker" assets fresh each time. If listing fails, the old list has
            // already been cleared, so the grid opens empty.
            case R.id.ll_sticker:

                stickerlist.clear();
                String[] list = new String[0];
                try {

                    list = getAssets().list("sticker");
                    stickerlist = new ArrayList<>(Arrays.asList(list));
                    Log.e("asert__folder", "onClick: "+stickerlist.size() );

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The list ends up with the three-column grid set two lines below. The linear
                // manager is only kept in its field.
                recyclerView_sticker.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));
                linearLayoutManager.setStackFromEnd(true);
                linearLayoutManager.setReverseLayout(true);
                recyclerView_sticker.setLayoutManager(new GridLayoutManager(this, 3));
                stickerAdapter = new StickerAdapter(this,stickerlist);
                stickerAdapter.setonRecycleViewItemClickListnerFiles(this);
                recyclerView_sticker.setAdapter(stickerAdapter);

                // Set to true so that back, close_sticker_option or a sticker tap closes this
                // panel again.
                is_sticker_view=true;

                main_option.setVisibility(View.GONE);
                sticker_main_option.setVisibility(View.VISIBLE);

                break;
            // The text-sticker screen answers with request code 24 and gives its image path in
            // "path".
            case R.id.ll_text_sticker:

                anchor_panel.setVisibility(View.GONE);

                ll_select_sticker.setSelected(false);

                Intent in = new Intent(this, TextStickerActivity.class);
                startActivityForResult(in, 24);
                break;

            // Opens the format panel with every tab reset and no sub-panel shown, until a tab is
            // tapped.
            case  R.id.ll_format:
                main_option.setVisibility(View.GONE);
                allOptions.setVisibility(View.VISIBLE);

                is_format_show=true;

                item_option_view_invisible();
                    break;

            // This case and the next three follow one pattern. The tapped tab gets the pressed
            // background and icon colour and shows its options. The other three get the unpressed
            // look and are hidden, so one tab is open at a time.
            case R.id.text_align_option:
                sub_option.setVisibility(View.VISIBLE);
                ll_text_align_option.setVisibility(View.VISIBLE);

                text_align_option.setBackground(getResources().getDrawable(R.drawable.layout_press));
                img_align.setColorFilter(getResources().getColor(R.color.text_press));

                ll_list_option.setVisibility(View.GONE);
                list_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_list.setColorFilter(getResources().getColor(R.color.text_unpress));

                ll_text_format_option_first.setVisibility(View.GONE);
                text_format_first_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_text_format.setColorFilter(getResources().getColor(R.color.text_unpress));

                ll_font_option.setVisibility(View.GONE);
                font_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_font.setColorFilter(getResources().getColor(R.color.text_unpress));

                    break;

            case R.id.text_format_first_option:
                sub_option.setVisibility(View.VISIBLE);
                ll_text_format_option_first.setVisibility(View.VISIBLE);

                text_format_first_option.setBackground(getResources().getDrawable(R.drawable.layout_press));
                img_text_format.setColorFilter(getResources().getColor(R.color.text_press));

                ll_font_option.setVisibility(View.GONE);
                font_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_font.setColorFilter(getResources().getColor(R.color.text_unpress));

                ll_list_option.setVisibility(View.GONE);
                list_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_list.setColorFilter(getResources().getColor(R.color.text_unpress));

                ll_text_align_option.setVisibility(View.GONE);
                text_align_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_align.setColorFilter(getResources().getColor(R.color.text_unpress));
                break;

            case R.id.list_option:
                sub_option.setVisibility(View.VISIBLE);
                ll_list_option.setVisibility(View.VISIBLE);

                list_option.setBackground(getResources().getDrawable(R.drawable.layout_press));
                img_list.setColorFilter(getResources().getColor(R.color.text_press));

                ll_text_format_option_first.setVisibility(View.GONE);
                text_format_first_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_text_format.setColorFilter(getResources().getColor(R.color.text_unpress));

                ll_font_option.setVisibility(View.GONE);
                font_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_font.setColorFilter(getResources().getColor(R.color.text_unpress));

                ll_text_align_option.setVisibility(View.GONE);
                text_align_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_align.setColorFilter(getResources().getColor(R.color.text_unpress));

                break;
            case R.id.font_option:
                sub_option.setVisibility(View.VISIBLE);
                ll_font_option.setVisibility(View.VISIBLE);

                font_option.setBackground(getResources().getDrawable(R.drawable.layout_press));
                img_font.setColorFilter(getResources().getColor(R.color.text_press));

                ll_text_format_option_first.setVisibility(View.GONE);
                text_format_first_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_text_format.setColorFilter(getResources().getColor(R.color.text_unpress));

                ll_list_option.setVisibility(View.GONE);
                list_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_list.setColorFilter(getResources().getColor(R.color.text_unpress));

                ll_text_align_option.setVisibility(View.GONE);
                text_align_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
                img_align.setColorFilter(getResources().getColor(R.color.text_unpress));

                break;

            // Inserts an empty checkbox, brings the keyboard back after 100 ms and closes any open
            // sub-panel.
            case R.id.checklist:
                editor.getJavaScriptExecutor().insertCheckbox("");
                editor.focusEditorAndShowKeyboardDelayed(100,false);
                item_option_view_invisible();
                break;

        }
    }


    /**
     * Returns the format panel to having no tab open. It hides the sub-panel and gives all four
     * tabs the unpressed look. It is used when the format panel opens, after a checklist insert,
     * and before the link dialog.
     */
    public void item_option_view_invisible(){

        sub_option.setVisibility(View.GONE);

        ll_text_align_option.setVisibility(View.GONE);
        text_align_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
        img_align.setColorFilter(getResources().getColor(R.color.text_unpress));

        ll_list_option.setVisibility(View.GONE);
        list_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
        img_list.setColorFilter(getResources().getColor(R.color.text_unpress));

        ll_text_format_option_first.setVisibility(View.GONE);
        text_format_first_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
        img_text_format.setColorFilter(getResources().getColor(R.color.text_unpress));

        ll_font_option.setVisibility(View.GONE);
        font_option.setBackground(getResources().getDrawable(R.drawable.layout_unpress));
        img_font.setColorFilter(getResources().getColor(R.color.text_unpress));

    }

    /**
     * Must run before setEvents, because each handler there is set on a field filled here. Views
     * registered with setOnClickListener(this) are handled by onClick.
     */
    private void findItems() {

        txt_file_edit = findViewById(R.id.txt_file_edit);
        txt_file_edit.setOnClickListener(this);
        close_sticker_option = findViewById(R.id.close_sticker_option);
        close_sticker_option.setOnClickListener(this);
        close_format_option = findViewById(R.id.close_format_option);
        close_format_option.setOnClickListener(this);

        recyclerView_sticker = findViewById(R.id.recyclerView_sticker);
        ll_select_sticker = findViewById(R.id.ll_select_sticker);
        ll_select_sticker.setOnClickListener(this);
        ll_sticker = findViewById(R.id.ll_sticker);
        ll_sticker.setOnClickListener(this);
        ll_image_gallery = findViewById(R.id.ll_image_gallery);
        ll_image_gallery.setOnClickListener(this);
        sticker_main_option = findViewById(R.id.sticker_main_option);

        anchor_panel = findViewById(R.id.anchor_panel);
        ll_text_sticker = findViewById(R.id.ll_text_sticker);
        ll_text_sticker.setOnClickListener(this);

        sub_option = findViewById(R.id.sub_option);
        text_format_first_option = findViewById(R.id.text_format_first_option);
        text_format_first_option.setOnClickListener(this);
        img_text_format = findViewById(R.id.img_text_format);
        ll_list_option = findViewById(R.id.ll_list_option);
        list_option = findViewById(R.id.list_option);
        list_option.setOnClickListener(this);
        img_list = findViewById(R.id.img_list);
        ll_text_format_option_first = findViewById(R.id.ll_text_format_option_first);
        ll_format = findViewById(R.id.ll_format);
        ll_format.setOnClickListener(this);
        // format is the same view as ll_format. The keyboard and touch-interceptor handlers
        // deselect it through this name.
        format = ll_format;

        allOptions = findViewById(R.id.allOptions);
        main_option = findViewById(R.id.main_option);
        ll_font_option = findViewById(R.id.ll_font_option);
        font_option = findViewById(R.id.font_option);
        font_option.setOnClickListener(this);

        img_font = findViewById(R.id.img_font);

        ll_text_align_option = findViewById(R.id.ll_text_align_option);
        text_align_option = findViewById(R.id.text_align_option);
        text_align_option.setOnClickListener(this);
        img_align = findViewById(R.id.img_align);

        back=findViewById(R.id.back);
        done = findViewById(R.id.done);
        undo = findViewById(R.id.undo);
        redo = findViewById(R.id.redo);
        checklist = findViewById(R.id.checklist);
        checklist.setOnClickListener(this);
        gallery = findViewById(R.id.gallery);
        drawing = findViewById(R.id.drawing);

        bottomOptions = findViewById(R.id.bottomOptions);

        touchInterceptor = findViewById(R.id.touchInterceptor);

        format_options = findViewById(R.id.format_options);

        keyboard = findViewById(R.id.keyboard);
        bold = findViewById(R.id.bold);
        italic = findViewById(R.id.italic);
        underline = findViewById(R.id.underline);
        strikeThrough = findViewById(R.id.strikeThrough);
        superscript = findViewById(R.id.superscript);
        subscript = findViewById(R.id.subscript);
        heading = findViewById(R.id.heading);
        font = findViewById(R.id.font);
        font_size = findViewById(R.id.font_size);
        font_color = findViewById(R.id.font_color);
        font_highlight_color = findViewById(R.id.font_highlight_color);
        move_left = findViewById(R.id.move_left);
        move_right = findViewById(R.id.move_right);
        align_left = findViewById(R.id.align_left);
        align_center = findViewById(R.id.align_center);
        align_right = findViewById(R.id.align_right);
        align_justify = findViewById(R.id.align_justify);
        unordered_list = findViewById(R.id.unordered_list);
        ordered_list = findViewById(R.id.ordered_list);
        hyperlink = findViewById(R.id.hyperlink);
    }

    /**
     * Most buttons send one editor command to the current selection. Heading, font and size open a
     * bottom-sheet list, and the colour buttons open a colour dialog.
     */
    private void setEvents() {

        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setBold();

            }
        });

        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setItalic();

            }
        });

        underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setUnderline();

            }
        });

        strikeThrough.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setStrikeThrough();
            }
        });

        superscript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setSuperscript();

            }
        });

        subscript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setSubscript();
            }
        });

        heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFormatUtils textFormatUtils = new TextFormatUtils();

                List<CharSequence> headlines = textFormatUtils.getValuesDisplayTexts(TextToPdfActivity.this);

                // The dialog is kept in a field so the item listener can dismiss it. Opening
                // another list replaces the field.
                customBottomSheetDialog = new CustomBottomSheetDialog(TextToPdfActivity.this, "Heading", headlines, new AdapterListener() {
                    @Override
                    public void onItemClicked(int position) {
                        // The position in the list maps back to the same utility's values, so the
                        // list and the command must come from one utility instance.
                        textFormatUtils.setTextFormat(editor.getJavaScriptExecutor(), position);
                        customBottomSheetDialog.dismiss();
                        editor.focusEditorAndShowKeyboardDelayed(100,false);
                    }
                });
                customBottomSheetDialog.show();
            }
        });

        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FontNameUtils textFormatUtils = new FontNameUtils();

                List availableFonts = textFormatUtils.getAvailableFontsPreviews();
                Log.e("previews__size", "onClick: "+availableFonts.size() );

                customBottomSheetDialog = new CustomBottomSheetDialog(TextToPdfActivity.this, "Font Style", availableFonts, new AdapterListener() {
                    @Override
                    public void onItemClicked(int position) {
                        textFormatUtils.setFontName(editor.getJavaScriptExecutor(), position);
                        customBottomSheetDialog.dismiss();
                        editor.focusEditorAndShowKeyboardDelayed(100,false);
                    }
                });
                customBottomSheetDialog.show();

            }
        });

        font_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FontSizeUtils textFormatUtils = new FontSizeUtils();

                List<CharSequence> headlines = textFormatUtils.getValuesDisplayTexts(TextToPdfActivity.this);

                customBottomSheetDialog = new CustomBottomSheetDialog(TextToPdfActivity.this, "Font Size", headlines, new AdapterListener() {
                    @Override
                    public void onItemClicked(int position) {
                        textFormatUtils.setFontSize(editor.getJavaScriptExecutor(), position);
                        customBottomSheetDialog.dismiss();
                        editor.focusEditorAndShowKeyboardDelayed(100,false);
                    }
                });
                customBottomSheetDialog.show();

            }
        });


        // The dialog opens on the last chosen text colour. A pick is stored, applied to the
        // selection, and brings the keyboard back after 100 ms.
        font_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SelectColorDialog colorDialog = new SelectColorDialog();

                colorDialog.select(selectedTextColor,editor, new Function1<Color, Unit>() {
                    @Override
                    public Unit invoke(Color color) {
                        selectedTextColor = color;
                        editor.getJavaScriptExecutor().setTextColor(color);
                        editor.focusEditorAndShowKeyboardDelayed(100,false);
                        return null;
                    }
                });
            }
        });

        // Works as a toggle. The button is selected by the command-state listener in onCreate when
        // the selection's background has a non-zero alpha. A tap then clears the background to
        // transparent. Otherwise it opens the colour dialog seeded with the last highlight colour.
        font_highlight_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view.isSelected()) {
                    editor.getJavaScriptExecutor().setTextBackgroundColor(Color.Companion.getTransparent());
                } else {
                    SelectColorDialog colorDialog = new SelectColorDialog();

                    colorDialog.select(selectedTextBgColor,editor, new Function1<Color, Unit>() {
                        @Override
                        public Unit invoke(Color color) {
                            selectedTextBgColor = color;
                            editor.getJavaScriptExecutor().setTextBackgroundColor(color);
                            editor.focusEditorAndShowKeyboardDelayed(100,false);
                            return null;
                        }
                    });
                }

            }
        });


        move_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setOutdent();

            }
        });

        move_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setIndent();

            }
        });

        align_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setJustifyLeft();

            }
        });

        align_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setJustifyCenter();

            }
        });

        align_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setJustifyRight();

            }
        });
        align_justify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().setJustifyFull();

            }
        });

        unordered_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().insertBulletList();

            }
        });

        ordered_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.getJavaScriptExecutor().insertNumberedList();

            }
        });

        // Closes any open format sub-panel before the link dialog appears.
        hyperlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item_option_view_invisible();
                addLink();

            }
        });

        // This handler and the touch interceptor below both close the format options, hide the
        // interceptor and refocus the editor with the keyboard after 100 ms.
        keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                format.setSelected(false);
                format_options
                        .setVisibility(View.GONE);
                touchInterceptor.setVisibility(View.GONE);
                editor.focusEditorAndShowKeyboardDelayed(100,false);
            }
        });

        touchInterceptor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TT_onClick", "onClick: ");

                format.setSelected(false);
                touchInterceptor.setVisibility(View.GONE);
                format_options.setVisibility(View.GONE);
                editor.focusEditorAndShowKeyboardDelayed(100,false);

            }
        });

    }
    /**
     * Request codes handled here: 7 is the gallery pick, which is passed on to cropping, 203 is
     * the crop result, 50 is a drawing, and 24 is a text sticker. Every branch runs only when the
     * result is RESULT_OK, except that a crop error (204) is reported in a toast. The drawing and
     * text sticker screens return a file path in the "path" extra.
     */
    @SuppressLint("LogNotTimber")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop error code passes this first check as well. That lets the crop branch below
        // report the failure in a toast.
        if (resultCode == Activity.RESULT_OK || resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            if (requestCode == SELECT_GALLERY_IMAGE_CODE) {
                Uri imageUri = data.getData();
                // The result data may hold no URI, and then nothing happens.
                if (imageUri != null) {
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
            }

            // The same steps are used here, in the text-sticker branch and in the crop branch. The
            // orientation is read, the image is inserted with the editor focused but no keyboard,
            // and the resize hint appears.
            if (requestCode==50 && resultCode== Activity.RESULT_OK){

                    String path = data.getStringExtra("path");
                    Log.e("__path", "onActivityResult: "+path);
                    AndroidImageUtils androidImageUtils = new AndroidImageUtils();
                    try {
                        int orientationInDegrees = androidImageUtils.getImageOrientationInDegree(path);
                        editor.getJavaScriptExecutor().insertImage(path, "image", orientationInDegrees);
                        //Set to false to avoid pop up keyboard
                        editor.focusEditor(false);
                        showResizingDialog();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }

            // result of the crop activity
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Kept in the result field so the error branch can read the crop error.
                result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK && result != null) {
                    Uri resultUri = result.getUri();

                    try {
                        // Utitlity.getPath turns the cropped content URI into a file path. It is
                        // called again for the orientation and for the insert. The outer catch
                        // covers failures of that conversion.
                        Log.e("__path", "onActivityResult: "+Utitlity.getPath(this,resultUri));

                        AndroidImageUtils androidImageUtils = new AndroidImageUtils();
                        try {
                            int orientationInDegrees = androidImageUtils.getImageOrientationInDegree(Utitlity.getPath(this,resultUri));
                            editor.getJavaScriptExecutor().insertImage(Utitlity.getPath(this,resultUri), "image", orientationInDegrees);
                            //Set to false to avoid pop up keyboard
                            editor.focusEditor(false);
                            showResizingDialog();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // Reached only when the crop screen returned its error code.
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            }

            // A text sticker comes back as an image file path and is inserted like a drawing.
            if (requestCode==24 && resultCode== Activity.RESULT_OK){

                String path = data.getStringExtra("path");
                Log.e("__path", "onActivityResult: "+path);

                AndroidImageUtils androidImageUtils = new AndroidImageUtils();
                try {
                    int orientationInDegrees = androidImageUtils.getImageOrientationInDegree(path);
                    editor.getJavaScriptExecutor().insertImage(path, "image", orientationInDegrees);
                    //Set to false to avoid pop up keyboard
                    editor.focusEditor(false);
                    showResizingDialog();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The largest number of characters insertText will put into the editor.
     */
    int Max_Length=1500000;
    /**
     * Called with the HTML built by ReadTextFile. For example, 2,000,000 characters are cut to the
     * first 1,500,000, with a toast, and the cut falls at that count of characters. The method
     * then shows the keyboard and closes the reading dialog that ReadTextFile.onPreExecute opened,
     * so it must run after that task has started.
     */
    public void insertText(String string){

        Log.e("insertText", "insertText: "+string.length() );
        if (string.length()>Max_Length){
            editor.setHtml(string.substring(0,Max_Length));
            Toast.makeText(this, "some data removed because large file not supported ", Toast.LENGTH_SHORT).show();
        }else {
            editor.setHtml(string);
        }
        editor.focusEditorAndShowKeyboard();
        progressDialog_text.dismiss();
    }

    /**
     * Shown after every image insert. OK only returns focus to the editor without opening the
     * keyboard.
     */
    private void showResizingDialog() {
        new AlertDialog.Builder(this)
                .setMessage("You can resize image sticker by dragging right bottom side border!")
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        editor.focusEditor(false);

                    }
                })
                .show();
    }
    /**
     * Save inserts a link with the given text and URL at the cursor. Cancel does nothing.
     */
    private void addLink() {
        HyperLinkDialog hyperLinkDialog = new HyperLinkDialog(this, new HyperLinkDialog.HyperLinkListener() {
            @Override
            public void onSaveClicked(@NotNull String text, @NotNull String url) {
                editor.getJavaScriptExecutor().insertLink(text, url);
            }

            @Override
            public void onCancelClicked() {

            }
        });
        hyperLinkDialog.show();
    }



    /**
     * The dialog lists the save folder. The name typed in gets ".pdf" added, so "report" is saved
     * as "report.pdf" inside directory.
     */
    private void fileNameDialog(final String fileName, final File dir) {
        new SaveDialog(this, directory.getPath(), new SaveDialog.SaveListener() {
            @Override
            public void onSaveClicked(@NotNull String inputtedName) {
                convert(inputtedName + ".pdf");
            }

            @Override
            public void onCancelClicked() {
            }
        }).show();
    }

    private ProgressDialog progressDialog;
    /**
     * Created by ReadTextFile.onPreExecute and dismissed by insertText. It is null until a file
     * load starts.
     */
    private ProgressDialog progressDialog_text;

    /**
     * A dialog that can't be cancelled blocks the screen while the editor's web view is printed to
     * directory/fileName. Exactly one of success or failure dismisses it.
     */
    @SuppressLint({"LogNotTimber", "CheckResult"})
    private void convert(final String fileName) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving PDF...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        PdfView.createWebPrintJob(this, editor, directory, fileName, new PdfView.Callback() {
            @Override
            public void success(String path) {

                progressDialog.dismiss();

                Log.e("success___file_save", "success: "+path );
                // The media scanner is told about the new file by its full path, so other apps can
                // find it.
                MediaScannerConnection.scanFile(TextToPdfActivity.this, new String[]{directory.getAbsolutePath() + File.separator + fileName}, null, null);

                // Opens the PDF list with "from" set to true. The ad, if one is loaded, is shown
                // next, and then this screen finishes.
                Intent in=new Intent(TextToPdfActivity.this, MyPdfFiles.class);
                in.putExtra("from",true);
                startActivity(in);
               showInterstitialAd();

                finish();
            }

            @Override
            public void failure() {

                // On failure the editor stays open with its content, so the user can try saving
                // again.
                progressDialog.dismiss();
                Toast.makeText(TextToPdfActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // let the editor's permission service handle the result as well
        permissionsService.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Back works in three steps. It first closes the format panel, then the sticker panel. Only
     * then does it read the HTML, to decide whether to leave straight away or ask before throwing
     * away the note.
     */
    @SuppressLint("LogNotTimber")
    @Override
    public void onBackPressed()
    {
        Log.e("onBackPressed", "onBackPressed: d"+is_format_show );

        if (is_format_show){

            main_option.setVisibility(View.VISIBLE);
            allOptions.setVisibility(View.GONE);
            sub_option.setVisibility(View.GONE);

            is_format_show=false;
        }else if (is_sticker_view){
            // Closes the sticker panel with the same steps as close_sticker_option.
            is_sticker_view=false;

            ll_select_sticker.setSelected(false);
            main_option.setVisibility(View.VISIBLE);
            sticker_main_option.setVisibility(View.GONE);
            anchor_panel.setVisibility(View.GONE);
        }else {
            // The empty check is made on the fetched HTML, so leaving happens in the callback,
            // after this method has returned.
            editor.getCurrentHtmlAsync(new GetCurrentHtmlCallback() {
                @SuppressLint("LogNotTimber")
                @Override public void htmlRetrieved(@NotNull String html) {
                    Log.e("data_str", html);

                    // An empty note leaves without asking, through Onbac, which skips this
                    // override.
                    if (html.trim().equals("<p>\u200b</p>")) {

                        Log.e("test___", "_____11_____onClick: ");
                        Onbac();

                    } else {
                        Log.e("htmlRetrieved", "__htmlRetrieved: ");
                        new AlertDialog.Builder(TextToPdfActivity.this).setMessage("Notes data will be lost, are you sure to discard?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("test___", "onClick: ");

                                // A note opened from a text file goes to the PDF list and this
                                // screen finishes. A new note does the default back.
                                if (txt_path!=null){
                                    Intent in=new Intent(TextToPdfActivity.this, MyPdfFiles.class);
                                    startActivity(in);
                                    finish();
                                }else {

                                    Onbac();

                                }

                            }
                        }).setNegativeButton("No", null).show();
                    }
                }
            });
        }
    }

    /**
     * An editor subclass that logs each key-down code and then hands the event to RichTextEditor
     * unchanged.
     */
    public class Trial extends RichTextEditor {

        public Trial(@NotNull Context context) {
            super(context);
        }

        public Trial(@NotNull Context context, @NotNull AttributeSet attrs) {
            super(context, attrs);
        }

        public Trial(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            Log.e("onKeyDown", "onKeyDown: "+keyCode);
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Calls the activity's own back handling and skips the override above. Calling onBackPressed
     * here would run the checks again and show the discard dialog again.
     */
    public void Onbac(){
        super.onBackPressed();
    }

    /**
     * Loads a text file into the shared content builder on a background thread. It opens
     * progressDialog_text before starting and passes the text to insertText when done.
     */
    public class ReadTextFile extends AsyncTask<String, Integer, String> {

        String file_path=null;
        public ReadTextFile(Context context,String file_path) {
            this.file_path=file_path;
        }

        /**
         * Runs on the UI thread before doInBackground. It creates the dialog that insertText later
         * dismisses.
         */
        @Override
        public void onPreExecute() {
            progressDialog_text=new ProgressDialog(TextToPdfActivity.this);
            progressDialog_text.setMessage(getResources().getString(R.string.prompt_reading_text));
            progressDialog_text.setCancelable(false);
            progressDialog_text.show();
        }

        /**
         * Returns the built HTML, or null when the file can't be opened. Lines read before a
         * failure stay appended to content.
         */
        @Override
        public String doInBackground(String... params) {
            String file_txt=null;
            try {
                File details=new File(file_path);
                long fileSize = details.length();

                BufferedReader br = new BufferedReader(new FileReader(details));
                String st;

                InputStream stream = null;
                try {
                    // A second stream on the same file does the actual reading. The BufferedReader
                    // above is only closed.
                    stream = new FileInputStream(details.getAbsolutePath());
                    InputStreamReader inputStreamReader = new InputStreamReader(stream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    // wrap every line of the file in a paragraph
                    while ((st=bufferedReader.readLine()) != null){
                        // For example, the line a<b & c becomes <p>a&lt;b &amp; c</p>. An empty
                        // line becomes <p></p>. Line terminators are dropped by readLine, so
                        // paragraphs are the only line breaks left.
                        content.append("<p>").append(TextUtils.htmlEncode(st)).append("</p>");
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                br.close();
                // The returned value is the same text that onPostExecute reads from content.
                file_txt=content.toString();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("test___check__", "doInBackground: "+e.getMessage() );
            }
            // if the file could not be read, file_txt is null

            return file_txt;
        }



        /**
         * onPostExecute already runs on the UI thread, so runOnUiThread runs the insert straight
         * away. The argument doc is not used. insertText reads content directly, so a partial read
         * still shows the lines collected, and a failed open shows an empty string.
         */
        @Override
        public void onPostExecute(String doc) {
            super.onPostExecute(doc);

            Log.e("chckkk___file", "onPostExecute: ___________________________");
            TextToPdfActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    insertText(content.toString());
                }
            });

        }
    }

}
