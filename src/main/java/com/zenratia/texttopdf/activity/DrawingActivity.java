/*
 * Hosts a drawing canvas with a toolbar of eraser, stroke size, opacity, colour, undo, redo, back
 * and done buttons, and returns the finished picture to the caller as a PNG file path. Two balloon
 * popups, each holding one seekbar, drive the DrawView's stroke width and alpha. Each tool handler
 * keeps the is_erase and is_opacity flags, the selected state of the toolbar views and which
 * balloon is showing in step, resetting the other tools before applying its own mode. Done writes
 * the bitmap to internal storage and finishes with RESULT_OK and a "path" extra.
 */
package com.zenratia.texttopdf.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.divyanshu.draw.widget.DrawView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonDismissListener;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.ballons.SeekbarBallonFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawingActivity extends AppCompatActivity {

    DrawView drawView;
    View eraser, size, color, opacity, back, undo, redo, done;
    /**
     * Last colour chosen in the picker; it is also the picker's starting colour when the picker is
     * reopened.
     */
    int selectedColor = Color.BLACK;
    SeekBar sizeSeekbar, opacitySeekbar;
    /**
     * Whether the eraser is active; the eraser button toggles it and the other tool handlers clear
     * it.
     */
    Boolean is_erase = false;
    /**
     * True while the opacity balloon is open, so a touch on the canvas or a second tap on opacity
     * closes it and returns to the size panel.
     */
    Boolean is_opacity = false;
    /**
     * Two separate balloons built by the same factory; each carries its own seekbar, found by the
     * same id.
     */
    Balloon sizeBallon, opacityBallon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        // Views must be looked up before performEvents attaches listeners to them; the balloons
        // those listeners use are created just below and are only touched once a click arrives
        // after onCreate.
        findIDs();
        performEvents();

        sizeBallon = new SeekbarBallonFactory().create(DrawingActivity.this, this);
        opacityBallon = new SeekbarBallonFactory().create(DrawingActivity.this, this);


        sizeSeekbar = sizeBallon.getContentView().findViewById(R.id.seekbar);
        opacitySeekbar = opacityBallon.getContentView().findViewById(R.id.seekbar);

        // The change listeners are attached further down, so these starting values only position
        // the seekbars and are not passed to the DrawView here.
        sizeSeekbar.setProgress(8);
        opacitySeekbar.setProgress(100);

         // Returning false leaves the touch to the DrawView so drawing carries on; when the
         // opacity panel is open, the same touch also closes it and switches the toolbar back to
         // the size panel.
         drawView.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View view, MotionEvent motionEvent) {

                 Log.e("onTouch___", "onTouch: "+ is_opacity);

                 if (is_opacity) {
                     is_opacity = false;
                     opacityBallon.dismiss();
                     opacity.setSelected(false);
                     size.setSelected(true);
                     sizeBallon.showAsDropDown(size);
                     sizeBallon.show(size);
                 }
                 return false;
             }
         });

        // Marks the size button selected whenever the size balloon closes, including when another
        // tool's handler dismisses it.
        sizeBallon.setOnBalloonDismissListener(new OnBalloonDismissListener() {
            @Override
            public void onBalloonDismiss() {
                Log.e("onBalloonDismiss", "onBalloonDismiss: " );
                size.setSelected(true);
            }
        });

        opacityBallon.setOnBalloonDismissListener(new OnBalloonDismissListener() {
            @Override
            public void onBalloonDismiss() {
                opacity.setSelected(false);
            }
        });

        // Progress goes straight to the stroke width, so a progress of 8 gives a width of 8 in
        // DrawView's units.
        sizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                drawView.setStrokeWidth(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Progress is passed to DrawView.setAlpha without scaling.
        opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                drawView.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void performEvents() {
        // Toggles the eraser, closing the opacity panel first either way. Turning it on opens the
        // size balloon so the eraser width can be set, and marks the eraser selected instead of
        // size. Turning it off closes that balloon and gives the selection back to size.
        eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_opacity = false;
                opacity.setSelected(false);
                opacityBallon.dismiss();
                if(!is_erase) {
                    is_erase = true;
                    drawView.Eraseon();
                    if(!sizeBallon.isShowing()) {
                        sizeBallon.showAsDropDown(size);
                        sizeBallon.show(size);
                    }
                    eraser.setSelected(true);
                    size.setSelected(false);
                }
                else
                {
                    is_erase = false;
                    drawView.Eraseof();
                    sizeBallon.dismiss();
                    eraser.setSelected(false);
                    size.setSelected(true);
                }
                Log.e("drawView__on", "onClick: "+ drawView.isEraserOn() );
            }
        });

        // Returns to plain drawing by clearing erase and opacity modes; the isShowing check stops
        // an already open size balloon from being shown a second time.
        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_erase = false;
                is_opacity = false;
                opacity.setSelected(false);
                opacityBallon.dismiss();
                eraser.setSelected(false);
                drawView.Eraseof();
                if(!sizeBallon.isShowing())
                {
                    sizeBallon.showAsDropDown(size);
                    sizeBallon.show(size);
                }
                size.setSelected(true);
            }
        });

        // Toggles the opacity panel. Opening it closes the size balloon and switches off the
        // eraser; closing it gives the selection back to size without reopening the size balloon.
        opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_erase = false;
                if(is_opacity == false) {
                    opacityBallon.showAsDropDown(opacity);
                    opacity.setSelected(true);
                    sizeBallon.dismiss();
                    eraser.setSelected(false);
                    drawView.Eraseof();
                    size.setSelected(false);
                    is_opacity = true;
                }
                else
                {
                    opacityBallon.dismiss();
                    opacity.setSelected(false);
                    size.setSelected(true);
                    is_opacity = false;
                }
            }
        });

        // Opens a colour picker with no alpha slider, because transparency comes from the opacity
        // seekbar. Choosing a colour also ends erase and opacity modes and reopens the size
        // balloon, so the user can draw with the new colour straight away.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog dialog = ColorPickerDialog.newBuilder().setShowAlphaSlider(false).setColor(selectedColor) .create();
                dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                    @Override
                    public void onColorSelected(int dialogId, int colorCode) {
                        selectedColor = colorCode;

                        drawView.setColor(selectedColor);
                        eraser.setSelected(false);
                        drawView.Eraseof();
                        opacity.setSelected(false);
                        opacityBallon.dismiss();
                        is_erase = false;
                        is_opacity = false;
                        size.setSelected(true);

                        if(!sizeBallon.isShowing()) {
                            sizeBallon.showAsDropDown(size);
                            sizeBallon.show(size);
                        }


                    }

                    @Override
                    public void onDialogDismissed(int dialogId) {

                    }
                });
                // Tapping outside the picker closes it without changing the colour, because
                // onDialogDismissed does nothing.
                dialog.setCancelable(true);
                dialog.show(getFragmentManager(), "");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden onBackPressed, so the unsaved-drawing prompt applies
                // to this button as well.
                onBackPressed();
            }
        });
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canUndo guards the call; when there is nothing to undo, the user sees a toast
                // instead.
                if (drawView.canUndo())
                    drawView.undo();
                else
                    Toast.makeText(DrawingActivity.this, "Nothing more to undo!", Toast.LENGTH_SHORT).show();
            }
        });

        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same guard as undo, checked against the redo history.
                if (drawView.canRedo())
                    drawView.redo();
                else
                    Toast.makeText(DrawingActivity.this, "Nothing more to redo!", Toast.LENGTH_SHORT).show();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("drawView__width", "onClick: "+ drawView.isEmpty());
                // The bitmap is saved only when drawView.isEmpty() returns true; otherwise the
                // toast below is shown and the screen stays open.
                if (drawView.isEmpty()) {
                    Bitmap bitmap = drawView.getBitmap();
                    // A millisecond timestamp names the file in the app's private files directory,
                    // so each save gets a new name unless two saves happen in the same
                    // millisecond.
                    File file = new File(getFilesDir() + "/" + System.currentTimeMillis() + ".png");
                    try {
                        FileOutputStream outputStream = new FileOutputStream(file);
                        // PNG is lossless, so compress ignores the quality value of 90.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                        outputStream.close();
                        // The caller reads the saved file's location from the "path" extra.
                        setResult(RESULT_OK,new Intent().putExtra("path",file.getPath()));
                        finish();
                    } catch (IOException e) {
                        // If writing fails, no result is set and the activity stays open.
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(DrawingActivity.this, "Drawing can't be empty", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Binds the canvas and toolbar views from activity_drawing; the listeners in performEvents
     * dereference all of them.
     */
    private void findIDs() {
        drawView = findViewById(R.id.drawView);
        eraser = findViewById(R.id.eraser);
        size = findViewById(R.id.size);
        color = findViewById(R.id.color);
        opacity = findViewById(R.id.opacity);
        back = findViewById(R.id.back);
        undo = findViewById(R.id.undo);
        redo = findViewById(R.id.redo);
        done = findViewById(R.id.done);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when drawView.isEmpty() is true; otherwise back closes the
        // screen at once.
        if (drawView.isEmpty()) {
            new AlertDialog.Builder(this).setMessage("Your drawing not saved, are you sure to go back?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setResult(RESULT_CANCELED);

                    // DrawingActivity.super calls the base implementation directly, skipping this
                    // override so the dialog is not shown again.
                    DrawingActivity.super.onBackPressed();
                }
            }).setNegativeButton("No", null).show();
        } else
            super.onBackPressed();
    }
}
