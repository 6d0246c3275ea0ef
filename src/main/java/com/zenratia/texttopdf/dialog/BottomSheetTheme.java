/*
 * Shows a Material bottom sheet with a caller-supplied title and a seven-column grid of
 * StampThemeItem previews drawn by StampThemeAdapter. The class never calls OnThemeSelected
 * itself; it hands the callback to the adapter, which decides when a selection is reported. The
 * constructor stores the title, preview list and callback before calling initDialog, because
 * initDialog reads all three. The back view closes the sheet, and dragging the sheet until hidden
 * also dismisses the dialog through mBottomSheetBehaviorCallback.
 */
package com.zenratia.texttopdf.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.adapter.StampThemeAdapter;
import com.zenratia.texttopdf.listener.OnThemeSelected;
import com.zenratia.texttopdf.model.StampThemeItem;

import java.util.List;

public class BottomSheetTheme {

    Context context;
    /**
     * Held by reference and passed to the adapter as is.
     */
    List<StampThemeItem> previews;
    BottomSheetDialog bottomSheetDialog;
    OnThemeSelected callback;
    String title;
    StampThemeAdapter adapter;

    /**
     * The fields must be assigned before initDialog, which reads title, previews and callback.
     */
    public BottomSheetTheme(Context context, String title, List<StampThemeItem> previews, OnThemeSelected callback) {
        this.context = context;
        this.title = title;
        this.previews = previews;
        this.callback = callback;
        initDialog();
    }

    public void initDialog() {
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);
        // A window feature has to be requested before setContentView is called.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the dialog window take focus and use the soft keyboard.
        bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of 0.7 applies once FLAG_DIM_BEHIND is added on the next line.
        bottomSheetDialog.getWindow().getAttributes().dimAmount = 0.7f;
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        @SuppressLint("InflateParams")
        View sheetView = View.inflate(context, R.layout.custom_bottom_sheet, null);
        // After this call sheetView's parent is the sheet container, which the getParent lines
        // below rely on.
        bottomSheetDialog.setContentView(sheetView);

        ((View) sheetView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) sheetView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior<?> behavior = lp.getBehavior();
        // If the container has no BottomSheetBehavior, swiping the sheet away will not go through
        // dismiss.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior<?>) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        View light_back = sheetView.findViewById(R.id.back);
        TextView txtTitle = sheetView.findViewById(R.id.title);
        RecyclerView reciclerView = sheetView.findViewById(R.id.recyclerView);
        txtTitle.setText(title);
        light_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Seven columns per row: for example, 15 previews fill rows of 7, 7 and 1.
        reciclerView.setLayoutManager(new GridLayoutManager(context, 7));
        // The adapter receives the callback directly, so a theme pick is reported from the adapter
        // and not from this class.
        adapter = new StampThemeAdapter(context,previews,callback);
        reciclerView.setAdapter(adapter);

    }


    /**
     * Only STATE_HIDDEN is handled, turning a full swipe-down into a dialog dismiss; slide offsets
     * are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    /**
     * The dialog is fully built in the constructor, so this can be called at any time afterwards.
     */
    public void show() {
        bottomSheetDialog.show();
    }

    public void dismiss() {
        bottomSheetDialog.dismiss();
    }
}
