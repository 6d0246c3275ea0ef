/*
 * Bottom sheet that asks for a link and an optional title and returns both through
 * HyperLinkListener, or reports a cancel. The constructor builds and wires everything, and show
 * and dismiss toggle the dialog. Because the dialog is not cancelable, it closes only through
 * done, cancel or back. Each of these hides the keyboard before calling the listener and
 * dismissing.
 */
package com.zenratia.texttopdf.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.utilitis.Util;

public class HyperLinkDialog {

    BottomSheetDialog dialog;
    Context context;
    HyperLinkListener listener;
    boolean visibility;

    public EditText name, title;
    public View cancel, done, back;


    public HyperLinkDialog(Context context, HyperLinkListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new BottomSheetDialog(context, R.style.DialogStyle);
        // Back presses and outside touches do not close the sheet, so the listener always hears
        // either save or cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_hyperlink);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        name = dialog.findViewById(R.id.edit);
        cancel = dialog.findViewById(R.id.cancel);
        done = dialog.findViewById(R.id.done);
        back = dialog.findViewById(R.id.back);
        title = dialog.findViewById(R.id.link_title);
        // coordinator and design_bottom_sheet are the container ids that Material's
        // BottomSheetDialog uses around its content.
        CoordinatorLayout coordinatorLayout = dialog.findViewById(R.id.coordinator);
        FrameLayout frameLayout = dialog.findViewById(R.id.design_bottom_sheet);
        // Fit-to-contents with a near-zero half-expanded ratio, plus the EXPANDED state, opens the
        // sheet at its full content height.
        dialog.getBehavior().setFitToContents(true);
        dialog.getBehavior().setHalfExpandedRatio(0.00001f);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);


        // Backgrounds are made transparent here and again when the dialog shows. The link field
        // gets focus on show.
        dialog.setOnShowListener(dialog -> {
            coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
            frameLayout.setBackgroundColor(Color.TRANSPARENT);
            name.requestFocus();
        });

        // Clearing the container backgrounds lets the layout's own rounded or styled background be
        // the visible one.
        coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link is refused with a toast and the sheet stays open.
                if (TextUtils.isEmpty(name.getText())) {
                    Toast.makeText(context, "Link can't be empty", Toast.LENGTH_SHORT).show();
                } else {
                    Util.hideKeyboardFrom(context, dialog.getWindow().getDecorView());
                    String linkText = name.getText().toString();
                    String linkTitle;
                    // The title is used trimmed when it is non-empty, otherwise the link text is
                    // used. For example, link "a.com" with an empty title gives ("a.com",
                    // "a.com"), while a title of "  " is non-empty and trims to "".
                    if(!TextUtils.isEmpty(title.getText())){
                        linkTitle = title.getText().toString().trim();
                    }else {
                        linkTitle = linkText;
                    }
                    // The link text is passed as typed, untrimmed.
                    listener.onSaveClicked(name.getText().toString(),linkTitle);
                    dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboardFrom(context, dialog.getWindow().getDecorView());
                listener.onCancelClicked();
                dismiss();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboardFrom(context, dialog.getWindow().getDecorView());
                listener.onCancelClicked();
                dismiss();
            }
        });

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Results delivered by the dialog: save with link and title, or cancel.
     */
    public interface HyperLinkListener {
        void onSaveClicked(String text,String title);

        void onCancelClicked();
    }
}
