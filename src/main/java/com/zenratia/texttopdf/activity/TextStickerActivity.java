/*
 * Lets the user design a text stamp and save it as a PNG. onCreate loads preset themes from
 * stamps_theme.json, one Typeface per file under assets/fonts and a fixed colour palette, then
 * creates a StampBg that renders the first theme with the text "Stamp" and hands each rendered
 * bitmap back through OnBitmapReady to the preview. Toolbar taps, balloon popups and bottom sheets
 * change the theme, colours, font, style and alignment, and every change goes to stampBg, which
 * redraws. Done writes the bitmap into the app's files directory and returns its path as the
 * "path" extra with RESULT_OK. Back asks for confirmation and then returns RESULT_CANCELED.
 */
package com.zenratia.texttopdf.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonDismissListener;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.adapter.AdapterTypeface;
import com.zenratia.texttopdf.adapter.BottomSheetTypeface;
import com.zenratia.texttopdf.adapter.ColorAdapter;
import com.zenratia.texttopdf.adapter.FontAdapter;
import com.zenratia.texttopdf.adapter.StampThemeAdapter;
import com.zenratia.texttopdf.ballons.ColorBallonFactory;
import com.zenratia.texttopdf.ballons.StampFontBallonFactory;
import com.zenratia.texttopdf.ballons.StampThemeBallonFactory;
import com.zenratia.texttopdf.dialog.BottomSheetTheme;
import com.zenratia.texttopdf.dialog.CustomBottomSheetColorDialog;
import com.zenratia.texttopdf.dialog.EditTextDialog;
import com.zenratia.texttopdf.listener.AdapterListener;
import com.zenratia.texttopdf.listener.OnBitmapCreated;
import com.zenratia.texttopdf.listener.OnColorSelectedListener;
import com.zenratia.texttopdf.listener.OnFontSelected;
import com.zenratia.texttopdf.listener.OnThemeSelected;
import com.zenratia.texttopdf.listener.RenameCallbacks;
import com.zenratia.texttopdf.model.StampThemeItem;
import com.zenratia.texttopdf.model.Stamps;
import com.zenratia.texttopdf.utilitis.Util;
import com.zenratia.texttopdf.view.StampBg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnBitmapCreated so StampBg can push finished renders to the preview. Implements
 * View.OnClickListener for the toolbar views handled in the switch in onClick; the other buttons
 * get their own anonymous listeners in setActions.
 */
public class TextStickerActivity extends AppCompatActivity implements OnBitmapCreated, View.OnClickListener {


    View theme;
    View bgColor;
    View text_color;
    View text_style;
    View bold;
    View underline;
    View strikeThrough;
    View subscript;
    View align_left;
    View align_center;
    View align_right;
    ImageView stampPreview;
    RecyclerView themeRecycler;
    FontAdapter fontAdapter;
    Balloon stampBallon;
    Balloon textColorBallon;
    Balloon fontBallon;
    ColorAdapter textColorAdapter;
    CustomBottomSheetColorDialog customBottomSheetColorDialog;
    BottomSheetTypeface BottomSheetTypeface;
    BottomSheetTheme bottomSheetTheme;
    StampThemeAdapter adapter;
    LinearLayout text_format_option;
    LinearLayout text_format;
    StampBg stampBg;
    ColorAdapter bgColorAdapter;
    Balloon bgColorBallon;
    View bgPicker;
    View textPicker;
    View done;
    View back;
    View edit;
    /**
     * The bold, underline and strike-through flags record what was last sent to stampBg, and
     * onClick reads them to decide whether the next tap turns that style on or off.
     */
    public boolean is_bold = false;
    public boolean is_underline = false;
    public boolean is_strikeThrough = false;
    public boolean is_subscript = false;
    public boolean is_align_left = false;
    public boolean is_align_center = false;
    public boolean is_align_right = false;
    /**
     * Filled from the assets JSON in onCreate. It must hold at least one theme, because onCreate
     * draws stampThemes.get(0) straight away.
     */
    List<StampThemeItem> stampThemes = new ArrayList<>();

    /**
     * One palette shared by the background and text colour balloons and by the text colour bottom
     * sheet, so positions mean the same colour in each.
     */
    ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Built in the order Util.listAssetFiles returns the font files. The text_style branch relies
     * on that same order to pair each Typeface with its file name, and onCreate needs at least one
     * entry for fonts.get(0).
     */
    ArrayList<Typeface> fonts = new ArrayList<>();
    private AdManagerAdView adView;
    private FrameLayout adContainerView;

    /**
     * Must run after setContentView because it looks up ad_view_container. It also assigns adView,
     * which onDestroy dereferences unconditionally.
     */
    private void loadBannerAds() {

        MobileAds.initialize(this);
        adContainerView = findViewById(R.id.ad_view_container);
        // Create an ad view.
        adView = new AdManagerAdView(this);
        adView.setAdUnitId(getString(R.string.ad_manager_banner));


        adContainerView.addView(adView);

        loadBanner();

    }

    /**
     * Offers the adaptive anchored size first and the standard BANNER size as an alternative, so
     * the ad view accepts either size when it is served.
     */
    private void loadBanner() {

        // Create an ad request.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSizes(adSize, AdSize.BANNER);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);



    }

    /**
     * Converts the screen width from pixels to density-independent units before asking for an
     * anchored adaptive size. For example, 1080 px at density 2.75 gives 392.7, which the int cast
     * truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }

    /**
     * Releases the ad view before the activity is torn down. It assumes loadBannerAds has already
     * run in onCreate.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }


    /**
     * Order matters here. setColor and the asset loading fill the lists before setBallons hands
     * them to adapters, and findIds must precede setActions because the listeners attach to the
     * views it finds. stampBg is created last; the callbacks read the field only when the user
     * taps, by which time it is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_editor);

        loadBannerAds();

        String json = Util.loadJSONFromAssets(this, "stamps_theme.json");
        Stamps stamps = Util.serializeObject(json, Stamps.class);
        // If the JSON cannot be parsed, no themes are added, and the get(0) call below then has
        // nothing to read.
        if (stamps != null) {
            stampThemes.addAll(stamps.getStampTheme());
        }

        setColor();
        findIds();
        setActions();
        setUpFonts();
        setBallons();

        // These selections are static fields on the adapter classes, so they survive from any
        // earlier editor session and are reset here to theme 0, black and no typeface.
        StampThemeAdapter.selected = 0;
        ColorAdapter.selected = Color.BLACK;
        AdapterTypeface.typeface_selected = -1;
        // The activity is passed both as the context and as the OnBitmapCreated listener, so every
        // render StampBg produces ends up in stampPreview.
        stampBg = new StampBg(this, this);
        stampBg.startDraw(stampThemes.get(0), "Stamp");
        stampBg.setFont(fonts.get(0));


    }


    /**
     * Creates one Typeface per entry of the assets/fonts listing, loading it by relative path
     * "fonts/<name>".
     */
    private void setUpFonts() {
        ArrayList<String> fileNames = Util.listAssetFiles(this, "fonts");

        for (int i = 0; i < fileNames.size(); i++) {
            fonts.add(Typeface.createFromAsset(getAssets(), "fonts/" + fileNames.get(i)));
            Log.e("name" + i, " : " + fileNames.get(i));
        }
    }

    /**
     * Adds 21 colours. The order here is the order in which the palette adapters and the bottom
     * sheet show them.
     */
    private void setColor() {
        colors.add(Color.parseColor("#F26C4F"));
        colors.add(Color.parseColor("#E91E63"));
        colors.add(Color.parseColor("#FF2C93"));
        colors.add(Color.parseColor("#9C27B0"));
        colors.add(Color.parseColor("#673AB7"));
        colors.add(Color.parseColor("#3F51B5"));
        colors.add(Color.parseColor("#F7941D"));
        colors.add(Color.parseColor("#009688"));
        colors.add(Color.parseColor("#4CAF50"));
        colors.add(Color.parseColor("#8BC34A"));
        colors.add(Color.parseColor("#CDDC39"));
        colors.add(Color.parseColor("#FFC107"));
        colors.add(Color.parseColor("#9E9E9E"));
        colors.add(Color.parseColor("#E6E6E6"));
        colors.add(Color.parseColor("#808080"));
        colors.add(Color.parseColor("#555555"));
        colors.add(Color.parseColor("#2A2A2A"));
        colors.add(Color.parseColor("#1D6DF7"));
        colors.add(Color.parseColor("#2196F3"));
        colors.add(Color.parseColor("#F47378"));
        colors.add(Color.parseColor("#FFFF00"));
    }

    /**
     * Looks up the views and registers this activity as the click handler for the toolbar ones.
     * bgColor, back, done and edit are wired separately in setActions. Text format and centre
     * alignment start out highlighted.
     */
    private void findIds() {

        text_format_option = findViewById(R.id.text_format_option);
        text_format = findViewById(R.id.text_format);
        text_format.setOnClickListener(this);
        text_format.setSelected(true);
        theme = findViewById(R.id.theme);
        theme.setOnClickListener(this);
        bgColor = findViewById(R.id.bgColor);
        text_color = findViewById(R.id.text_color);
        text_color.setOnClickListener(this);
        stampPreview = findViewById(R.id.stampPreview);
        text_style = findViewById(R.id.text_style);
        text_style.setOnClickListener(this);
        bold = findViewById(R.id.bold);
        bold.setOnClickListener(this);
        underline = findViewById(R.id.underline);
        underline.setOnClickListener(this);
        strikeThrough = findViewById(R.id.strikeThrough);
        strikeThrough.setOnClickListener(this);
        align_left = findViewById(R.id.align_left);
        align_left.setOnClickListener(this);
        align_center = findViewById(R.id.align_center);
        align_center.setOnClickListener(this);
        align_right = findViewById(R.id.align_right);
        align_right.setOnClickListener(this);
        align_center.setSelected(true);
        back = findViewById(R.id.back);
        done = findViewById(R.id.done);
        edit = findViewById(R.id.edit);
        // The preview image view is switched to a software layer, so the stamp bitmap is drawn
        // without hardware acceleration.
        stampPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    private void setActions() {
        // Highlights the background button while its balloon is open. The dismiss listener set in
        // setBallons clears the highlight again.
        bgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgColor.setSelected(true);
                bgColorBallon.showAsDropDown(v);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the current stamp text. On done, setText replaces the text
                // and the isEncrypt flag is ignored; cancel changes nothing.
                new EditTextDialog(TextStickerActivity.this, stampBg.getText(), new RenameCallbacks() {
                    @Override
                    public void onDonePressed(String text, boolean isEncrypt) {
                        stampBg.setText(text);
                    }

                    @Override
                    public void onCancelPressed() {

                    }
                }).show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent through onBackPressed so the toolbar back button shows the same exit
                // confirmation as the system back key.
                onBackPressed();
            }
        });


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names the file after the current time in milliseconds, as "<millis>.png" inside
                // getFilesDir(). PNG is lossless, so Bitmap.compress ignores the quality value of
                // 90.
                Bitmap bitmap = stampBg.getBitmap();
                File f = new File(getFilesDir() + "/" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.close();
                    setResult(RESULT_OK, new Intent().putExtra("path", f.getPath()));
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds four popups: themes, background colour, text colour and fonts. Each popup contains a
     * recyclerView, and the two colour popups also contain a picker button. Every dismiss listener
     * clears the matching toolbar highlight. The callbacks refer to each other's adapters, which
     * are all assigned before any of them can run.
     */
    private void setBallons() {
        stampBallon = new StampThemeBallonFactory().create(this, this);
        themeRecycler = stampBallon.getContentView().findViewById(R.id.recyclerView);
        themeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new StampThemeAdapter(this, stampThemes, new OnThemeSelected() {
            @Override
            public void onThemeSelected(StampThemeItem stampThemeItem) {
                // Choosing a preset resets both palettes' highlighted colour to white and redraws
                // the new theme while keeping the current text.
                bgColorAdapter.updateColor(Color.WHITE);
                textColorAdapter.updateColor(Color.WHITE);
                bgColorAdapter.notifyDataSetChanged();
                textColorAdapter.notifyDataSetChanged();
                stampBg.startDraw(stampThemeItem, stampBg.getText());

            }
        });
        themeRecycler.setAdapter(adapter);
        stampBallon.setOnBalloonDismissListener(new OnBalloonDismissListener() {
            @Override
            public void onBalloonDismiss() {
                theme.setSelected(false);

            }
        });


        bgColorAdapter = new ColorAdapter(this, colors, new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                stampBg.setBgColor(Util.getColorAsString(color));
                // A hand-picked background no longer matches any preset, so the theme highlight is
                // cleared with -1.
                adapter.setSelected(-1);
            }

        });


        bgColorBallon = new ColorBallonFactory().create(this, this);
        RecyclerView colorRecycler = bgColorBallon.getContentView().findViewById(R.id.recyclerView);
        bgPicker = bgColorBallon.getContentView().findViewById(R.id.picker);

        colorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        colorRecycler.setAdapter(bgColorAdapter);

        bgPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The colour wheel starts at the current theme's background start colour.
                // Color.parseColor throws IllegalArgumentException if that string is not a valid
                // colour.
                ColorPickerDialogBuilder
                        .with(TextStickerActivity.this, R.style.ColorPicker)
                        .setTitle("Choose Background Color")
                        .initialColor(Color.parseColor(stampBg.getStampThemeItem().getBackgroundColor().getStartColor()))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setOnColorSelectedListener(selectedColor -> {

                        })
                        .setPositiveButton("Ok", (dialog, selectedColor, allColors) -> {
                            stampBg.setBgColor(Util.getColorAsString(selectedColor));
                            // Passes the picked colour to updateColor so the background palette
                            // reflects the custom choice.
                            bgColorAdapter.updateColor(selectedColor);
                            adapter.setSelected(-1);
                            dialog.dismiss();


                        })
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                        .build()
                        .show();
            }

        });
        bgColorBallon.setOnBalloonDismissListener(new OnBalloonDismissListener() {
            @Override
            public void onBalloonDismiss() {
                bgColor.setSelected(false);

            }
        });

        // The text palette applies colours as strings through Util.getColorAsString, the same way
        // the background palette does, and likewise clears the theme highlight.
        textColorAdapter = new ColorAdapter(this, colors, new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                stampBg.setTextColor(Util.getColorAsString(color));
                adapter.setSelected(-1);
            }
        });

        textColorBallon = new ColorBallonFactory().create(this, this);
        RecyclerView text_colorRecycler = textColorBallon.getContentView().findViewById(R.id.recyclerView);
        textPicker = textColorBallon.getContentView().findViewById(R.id.picker);

        text_colorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        text_colorRecycler.setAdapter(textColorAdapter);

        textPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ColorPickerDialogBuilder
                        .with(TextStickerActivity.this, R.style.ColorPicker)
                        .setTitle("Choose Text Color")
                        .initialColor(Color.parseColor(stampBg.getStampThemeItem().getTextColor()))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setOnColorSelectedListener(selectedColor -> {

                        })
                        .setPositiveButton("Ok", (dialog, selectedColor, allColors) -> {
                            stampBg.setTextColor(Util.getColorAsString(selectedColor));
                            textColorAdapter.updateColor(selectedColor);
                            adapter.setSelected(-1);
                            dialog.dismiss();


                        })
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                        .build()
                        .show();
            }

        });

        textColorBallon.setOnBalloonDismissListener(new OnBalloonDismissListener() {
            @Override
            public void onBalloonDismiss() {
                text_color.setSelected(false);

            }
        });
        // Fonts chosen from this balloon are applied immediately. The adapter receives the same
        // list that stampBg started from, so index 0 is the default font.
        fontAdapter = new FontAdapter(this, fonts, new OnFontSelected() {
            @Override
            public void selectedFont(Typeface tf) {
                stampBg.setFont(tf);
            }
        });
        fontBallon = new StampFontBallonFactory().create(this, this);
        RecyclerView fontRecycler = fontBallon.getContentView().findViewById(R.id.recyclerView);


        fontRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        fontRecycler.setAdapter(fontAdapter);

        fontBallon.setOnBalloonDismissListener(new OnBalloonDismissListener() {
            @Override
            public void onBalloonDismiss() {
                text_style.setSelected(false);

            }
        });


        // Both palettes start with white as their highlighted colour, the same value the theme
        // callbacks reset them to.
        bgColorAdapter.updateColor(Color.WHITE);
        textColorAdapter.updateColor(Color.WHITE);
    }

    /**
     * Called by StampBg after each render, for example after a setText, colour or font change. The
     * preview simply shows the latest bitmap.
     */
    @Override
    public void OnBitmapReady(Bitmap bitmap) {
        stampPreview.setImageBitmap(bitmap);
    }

    /**
     * Asks for confirmation before leaving, because the stamp exists only in memory until Done
     * saves it. Choosing "No" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Do u want to exit? This stamp will be lost")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Dispatches on the view id. The text format, theme and text style entries act like tabs: the
     * last two hide the formatting row and clear the text format highlight.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the palette as a bottom sheet. The chosen colour is applied to the text and
            // the sheet closes itself from inside its own callback.
            case R.id.text_color:
                text_format.setSelected(false);
                customBottomSheetColorDialog = new CustomBottomSheetColorDialog(this, "Font Style", colors, new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        stampBg.setTextColor(Util.getColorAsString(color));
                        customBottomSheetColorDialog.dismiss();
                    }
                });
                customBottomSheetColorDialog.show();
                break;
            // The bold, underline and strike-through branches all follow the same toggle pattern:
            // flip the flag, tell stampBg, and mirror the state in the button's selected look.
            case R.id.bold:
                if (!is_bold) {
                    stampBg.setTextBold(true);
                    is_bold = true;
                    bold.setSelected(true);
                } else {
                    stampBg.setTextBold(false);
                    is_bold = false;
                    bold.setSelected(false);
                }
                break;
            case R.id.underline:
                if (!is_underline) {
                    stampBg.setTextUnderline(true);
                    is_underline = true;
                    underline.setSelected(true);
                } else {
                    stampBg.setTextUnderline(false);
                    is_underline = false;
                    underline.setSelected(false);
                }
                break;
            case R.id.strikeThrough:
                if (!is_strikeThrough) {
                    stampBg.setTextstrikeThrough(true);
                    is_strikeThrough = true;
                    strikeThrough.setSelected(true);
                } else {
                    stampBg.setTextstrikeThrough(false);
                    is_strikeThrough = false;
                    strikeThrough.setSelected(false);
                }
                break;
            // The three alignment buttons behave like radio buttons. Each branch selects exactly
            // one of them, then tells stampBg which side to align to.
            case R.id.align_left:
                align_right.setSelected(false);
                align_center.setSelected(false);
                align_left.setSelected(true);
                stampBg.setAlignL();
                break;
            case R.id.align_center:
                align_right.setSelected(false);
                align_center.setSelected(true);
                align_left.setSelected(false);
                stampBg.setAlignC();
                break;
            case R.id.align_right:
                align_right.setSelected(true);
                align_center.setSelected(false);
                align_left.setSelected(false);
                stampBg.setAlignR();
                break;

            // Shows the row of bold, underline, strike-through and alignment buttons, which the
            // theme and text style branches hide.
            case R.id.text_format:
                text_format.setSelected(true);
                text_format_option.setVisibility(View.VISIBLE);
                break;

            case R.id.theme:
                text_format_option.setVisibility(View.GONE);
                text_format.setSelected(false);
                // Applies the same reset as the theme balloon callback: both palettes go back to
                // white, the theme is redrawn with the current text, and the sheet is dismissed.
                bottomSheetTheme = new BottomSheetTheme(TextStickerActivity.this, "Font Style", stampThemes, new OnThemeSelected() {
                    @Override
                    public void onThemeSelected(StampThemeItem stampThemeItem) {
                        bgColorAdapter.updateColor(Color.WHITE);
                        textColorAdapter.updateColor(Color.WHITE);
                        bgColorAdapter.notifyDataSetChanged();
                        textColorAdapter.notifyDataSetChanged();
                        stampBg.startDraw(stampThemeItem, stampBg.getText());
                        bottomSheetTheme.dismiss();
                    }
                });
                bottomSheetTheme.show();
                break;

            case R.id.text_style:
                text_format_option.setVisibility(View.GONE);
                text_format.setSelected(false);
                // The font files are listed again so that each label lines up by index with the
                // fonts list built in setUpFonts. The clicked position is then used directly as an
                // index into fonts.
                ArrayList<String> fileNames = Util.listAssetFiles(TextStickerActivity.this, "fonts");
                BottomSheetTypeface = new BottomSheetTypeface(TextStickerActivity.this, "Font Style", fonts, fileNames, new AdapterListener() {
                    @Override
                    public void onItemClicked(int position) {
                        stampBg.setFont(fonts.get(position));
                        BottomSheetTypeface.dismiss();
                    }
                });
                BottomSheetTypeface.show();
                break;


        }
    }
}
