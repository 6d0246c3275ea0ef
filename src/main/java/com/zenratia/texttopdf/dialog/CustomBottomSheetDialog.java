/*
 * Shows a titled bottom sheet that lists text options in a vertical list, and hands option
 * handling to BottomSheetAdapter together with the callback and the title. The constructor builds
 * the dialog completely, so show and dismiss only toggle the existing BottomSheetDialog. The
 * window setup is the same as in the color sheet: no title, focusable, transparent background and
 * a 70% dim behind it. Dragging the sheet fully down dismisses it.
 */
package com.zenratia.texttopdf.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.adapter.BottomSheetAdapter;
import com.zenratia.texttopdf.listener.AdapterListener;

import java.util.List;

public class CustomBottomSheetDialog {

    Context context;
    String title;
    List<CharSequence> previews;
    AdapterListener callback;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetAdapter adapter;


    /**
     * initDialog must run after the fields are set, because it passes previews, callback and title
     * straight into the views and the adapter.
     */
    public CustomBottomSheetDialog(Context context, String title, List<CharSequence> previews, AdapterListener callback) {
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
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing both flags leaves the window focusable with default keyboard interaction.
        bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().getAttributes().dimAmount = 0.7f;
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View viewDialog = View.inflate(context, R.layout.custom_bottom_sheet, null);

        bottomSheetDialog.setContentView(viewDialog);
        ((View) viewDialog.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The behavior comes from the container's layout params. The callback is attached only if
        // it is a BottomSheetBehavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) viewDialog.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).
                    setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        View close = viewDialog.findViewById(R.id.back);
        TextView t = viewDialog.findViewById(R.id.title);
        RecyclerView recyclerView = viewDialog.findViewById(R.id.recyclerView);
        t.setText(title);
        // Logs the title at error level every time the dialog is built.
        Log.e("initDialog", "initDialog: " + title);
        close.setOnClickListener(v -> {
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the title as well as the options and the callback.
        adapter = new BottomSheetAdapter(context, previews, callback, title);
        recyclerView.setAdapter(adapter);
    }


    public void show() {
        bottomSheetDialog.show();
    }

    public void dismiss() {
        bottomSheetDialog.dismiss();
    }


    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A sheet dragged fully down dismisses the dialog instead of leaving it open and empty.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();

            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
}
