/*
 * Wraps a Material bottom sheet dialog that offers two ways to create a PDF and reports the choice
 * through a CreatePdfOption callback: 1 for the create_new_pdf row, 2 for the text_to_pdf row. The
 * constructor builds the whole dialog through initDialog, so show and dismiss work at any time
 * after construction. Each option closes the sheet before calling the callback, the closedb view
 * only closes it, and dragging the sheet fully down also dismisses the dialog.
 */
package com.zenratia.texttopdf.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenratia.texttopdf.R;

public class BottomSheetCrearePdf {
    Context context;
    BottomSheetDialog bottomSheetDialog;
    CreatePdfOption callback;


    /**
     * initDialog runs after the field initializers, so mBottomSheetBehaviorCallback is already set
     * when initDialog attaches it.
     */
    public BottomSheetCrearePdf(Context context, CreatePdfOption option) {
        this.context = context;
        this.callback = option;
        initDialog();
    }

    public void initDialog() {
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);
        // A window feature has to be requested before content is set, so this comes before
        // setContentView.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing these two flags lets the dialog window take focus and work with the soft
        // keyboard.
        bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of 0.7 darkens the screen behind the sheet to 70 percent; it only shows
        // once FLAG_DIM_BEHIND is added on the next line.
        bottomSheetDialog.getWindow().getAttributes().dimAmount = 0.7f;
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        @SuppressLint("InflateParams")
        View sheetView = View.inflate(context, R.layout.layout_create_pdf_option, null);
        // After setContentView, sheetView's parent is the sheet container, which is why the
        // following lines that read getParent must come after this call.
        bottomSheetDialog.setContentView(sheetView);

        ((View) sheetView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The container's CoordinatorLayout params carry the bottom sheet behavior; if that
        // behavior is missing or of another type, no state callback is attached.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) sheetView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior<?> behavior = lp.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior<?>) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }


        View light_back = sheetView.findViewById(R.id.closedb);

        View create_new_pdf = sheetView.findViewById(R.id.create_new_pdf);

        View text_to_pdf = sheetView.findViewById(R.id.text_to_pdf);


        light_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // Dismissing before the callback means the sheet is already closing when the caller acts
        // on action id 1.
        create_new_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.CreatePdfOp(1);

            }
        });
        // Same order as above, reporting action id 2.
        text_to_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.CreatePdfOp(2);

            }
        });


    }


    /**
     * Only STATE_HIDDEN is handled, so a sheet swiped fully away is dismissed as a dialog too;
     * other states and slide offsets are ignored.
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
     * Safe to call repeatedly; the dialog was fully built in the constructor.
     */
    public void show() {
        bottomSheetDialog.show();
    }

    public void dismiss() {
        bottomSheetDialog.dismiss();
    }

}
