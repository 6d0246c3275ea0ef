/*
 * Builds a bottom sheet that shows a title, a seven-column grid of preset colors and an entry that
 * opens a color-wheel picker, and reports the chosen color through the OnColorSelectedListener it
 * is given. The constructor stores its arguments and builds the whole dialog at once, so show and
 * dismiss only toggle the BottomSheetDialog that already exists. Taps on the preset grid go to
 * ColorAdapter, which gets the same listener. A wheel pick first writes the static
 * ColorAdapter.selected, which the adapter class also holds, and then calls the listener. Dragging
 * the sheet fully down dismisses it through the behavior callback.
 */
package com.zenratia.texttopdf.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.adapter.ColorAdapter;
import com.zenratia.texttopdf.listener.OnColorSelectedListener;

import java.util.List;

public class CustomBottomSheetColorDialog {

    Context context;
    String title;
    List<Integer> previews;
    OnColorSelectedListener callback;
    BottomSheetDialog bottomSheetDialog;
    ColorAdapter adapter;
    LinearLayout color_picker;


    /**
     * initDialog runs last, after the four fields it reads are assigned. Field initializers run
     * before the constructor body, so mBottomSheetBehaviorCallback is already set when initDialog
     * attaches it.
     */
    public CustomBottomSheetColorDialog(Context context, String title, List<Integer> previews, OnColorSelectedListener callback) {
        this.context = context;
        this.title = title;
        this.previews = previews;
        this.callback = callback;
        initDialog();
    }


    /**
     * Each call creates a new dialog and adapter and overwrites the references to the previous
     * ones.
     */
    public void initDialog() {
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing both flags makes the window focusable and gives it the default soft-keyboard
        // interaction.
        bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Darkens what lies behind the sheet to 70%. The value only takes effect with
        // FLAG_DIM_BEHIND, which is added on the next line.
        bottomSheetDialog.getWindow().getAttributes().dimAmount = 0.7f;
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View viewDialog = View.inflate(context, R.layout.layout_color_picker, null);


        bottomSheetDialog.setContentView(viewDialog);
        ((View) viewDialog.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The sheet's behavior is read from the container's CoordinatorLayout params. The
        // instanceof check skips the hookup when there is no BottomSheetBehavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) viewDialog.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).
                    setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        View close = viewDialog.findViewById(R.id.back);
        TextView t = viewDialog.findViewById(R.id.title);
        RecyclerView recyclerView = viewDialog.findViewById(R.id.recyclerView);
        color_picker = viewDialog.findViewById(R.id.color_picker);
        t.setText(title);
        close.setOnClickListener(v -> {
            dismiss();
        });
        // Seven colors per row, so for example 14 previews fill exactly two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.setAdapter(adapter = new ColorAdapter(context, previews, callback));

        // The wheel's live-selection listener is empty, so nothing is reported while the user
        // drags. The color is delivered only when Ok is pressed.
        color_picker.setOnClickListener(v->{
            ColorPickerDialogBuilder
                    .with(context, R.style.ColorPicker)
                    .setTitle("Choose Text Color")
                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                    .density(12)
                    .setOnColorSelectedListener(selectedColor -> {
                    })
                    .setPositiveButton("Ok", (dialog, selectedColor, allColors) -> {
                        // The static selected value is stored before the listener runs. Only the
                        // picker dialog is closed here, so the bottom sheet stays open.
                        ColorAdapter.selected = selectedColor;
                        callback.onColorSelected(selectedColor);
                        dialog.dismiss();

                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .build()
                    .show();
        });
    }


    public void show() {
        bottomSheetDialog.show();
    }

    public void dismiss() {
        bottomSheetDialog.dismiss();
    }


    /**
     * Only STATE_HIDDEN is acted on. onSlide is left empty.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dragging the sheet fully down dismisses the dialog, so its dimmed window does not stay
            // behind.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();

            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
}
