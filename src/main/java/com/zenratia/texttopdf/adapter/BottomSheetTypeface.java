/*
 * Wraps a BottomSheetDialog that lists fonts through AdapterTypeface under a title. The
 * constructor builds the whole dialog at once, so callers only need show() and, if they want,
 * dismiss(). Item taps go straight from the adapter to the caller's AdapterListener. The sheet
 * closes on its back view, a touch outside, the back key, or when it is dragged hidden.
 */
package com.zenratia.texttopdf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.zenratia.texttopdf.listener.AdapterListener;

import java.util.List;

public class BottomSheetTypeface {

    AdapterTypeface adapter;
    Context context;
    BottomSheetDialog bottomSheetDialog;
    String title;
    List<Typeface> previews;
    List<String> font_name;
    AdapterListener callback;

    public BottomSheetTypeface(Context context, String title, List<Typeface> previews,List<String>font_name, AdapterListener callback){
        this.context = context;
        this.title = title;
        this.previews = previews;
        this.callback = callback;
        this.font_name=font_name;
        initDialog();
    }

    public void initDialog() {
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);
        // Window features have to be requested before setContentView adds content.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the sheet's window take focus and show the soft keyboard.
        bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Combined with FLAG_DIM_BEHIND, this darkens whatever lies behind the sheet by 70%.
        bottomSheetDialog.getWindow().getAttributes().dimAmount = 0.7f;
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View view = View.inflate(context, R.layout.custom_bottom_sheet, null);
        // Once the content is set, the view's parent is the sheet container, and its background is
        // cleared on the next line so only the layout's own background is drawn.
        bottomSheetDialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The container's CoordinatorLayout params carry its BottomSheetBehavior; the callback is
        // attached so dragging the sheet fully hidden also dismisses the dialog.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        View back = view.findViewById(R.id.back);
        TextView title_name = view.findViewById(R.id.title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        title_name.setText(title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The caller's callback goes to the adapter unchanged, so picking a font does not close
        // the sheet.
        adapter = new AdapterTypeface(context,previews,font_name, callback);
        recyclerView.setAdapter(adapter);

    }

    /**
     * A field initializer, so it is set before the constructor body calls initDialog.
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
