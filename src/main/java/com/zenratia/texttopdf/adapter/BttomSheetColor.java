/*
 * Builds a BottomSheetDialog that lists colors through ColorAdapter under a title, using the same
 * window setup as the font sheet. The constructor does all the setup, so callers just call show()
 * and dismiss(). The OnColorSelectedListener is handed to ColorAdapter unchanged, so a pick
 * reaches the caller without closing the sheet. The back view, a touch outside, the back key or
 * dragging the sheet hidden close it.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.zenratia.texttopdf.listener.OnColorSelectedListener;

import java.util.List;

public class BttomSheetColor {

    ColorAdapter adapter;
    Context context;
    BottomSheetDialog bottomSheetDialog;
    String title;
    List<Integer> previews;
    OnColorSelectedListener callback;

    public BttomSheetColor(Context context, String title, List<Integer> previews, OnColorSelectedListener callback){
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
        // Requested before setContentView, because window features cannot be added once content is
        // set.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the window take focus and
        // input.
        bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The transparent window background plus a 0.7 dim behind it leaves the sheet over a
        // darkened screen.
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().getAttributes().dimAmount = 0.7f;
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View view = View.inflate(context, R.layout.custom_bottom_sheet, null);
        bottomSheetDialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The sheet container's layout params hold its CoordinatorLayout behavior, and the
        // instanceof check guards the cast before the hide callback is set.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        View back = view.findViewById(R.id.back);
        TextView title_name = view.findViewById(R.id.title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        title_name.setText(title);
        // The title bar's back view closes the sheet without a selection.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ColorAdapter(context,previews, callback);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Initialized with the other fields before the constructor body runs, so initDialog never sees
     * it null.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback= new BottomSheetBehavior.BottomSheetCallback(){
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState ==BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };



    public void show(){
        bottomSheetDialog.show();
    }

    public void dismiss(){
        bottomSheetDialog.dismiss();
    }


}
