/*
 * Wraps a Material bottom sheet dialog that lets the user choose how to open a PDF and reports the
 * choice through an OpenPdfViewer callback: true for the other row, false for the Default row. The
 * constructor builds everything through initDialog, so show and dismiss can be called at any time
 * afterwards. Each choice dismisses the sheet before calling openPdf, the closedb view only closes
 * it, and dragging the sheet down until hidden dismisses the dialog too.
 */
package com.zenratia.texttopdf.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenratia.texttopdf.R;

public class BottomSheetOpenPDF {
    Context context;
    BottomSheetDialog bottomSheetDialog;
    OpenPdfViewer callback;


    /**
     * Field initializers run before this body, so mBottomSheetBehaviorCallback is set by the time
     * initDialog attaches it.
     */
    public BottomSheetOpenPDF(Context context, OpenPdfViewer option) {
        this.context = context;
        this.callback = option;
        initDialog();
    }

    public void initDialog() {
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);
        // Requesting the window feature must happen before setContentView, so the order here
        // matters.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the window take focus and accept soft keyboard input.
        bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The 0.7 dim amount only takes effect once FLAG_DIM_BEHIND is added on the next line.
        bottomSheetDialog.getWindow().getAttributes().dimAmount = 0.7f;
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        @SuppressLint("InflateParams")
        View sheetView = View.inflate(context, R.layout.lay_pdfviewerdb, null);
        // Once the content is set, sheetView sits inside the sheet container, which the following
        // getParent calls depend on.
        bottomSheetDialog.setContentView(sheetView);

        ((View) sheetView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) sheetView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior<?> behavior = lp.getBehavior();
        // Without a BottomSheetBehavior on the container, the hide-on-drag callback is not
        // attached.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior<?>) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }


        View light_back = sheetView.findViewById(R.id.closedb);

        final RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerView);

        final RelativeLayout other = sheetView.findViewById(R.id.other);

        final RelativeLayout Default = sheetView.findViewById(R.id.Default);

        light_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // Passes true to the callback after closing the sheet.
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.openPdf(true);

            }
        });
        // Passes false to the callback after closing the sheet.
        Default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.openPdf(false);

            }
        });


    }


    /**
     * Reacts only to STATE_HIDDEN, so a sheet swiped fully away also dismisses its dialog; sliding
     * and other states are ignored.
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
     * Can be called any number of times after construction.
     */
    public void show() {
        bottomSheetDialog.show();
    }

    public void dismiss() {
        bottomSheetDialog.dismiss();
    }

}
