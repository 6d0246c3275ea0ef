/*
 * Bottom sheet that asks for a file name, refuses empty names and names that Util.fileExists
 * reports as present in the given directory, and passes an accepted name to SaveListener. The
 * constructor builds and wires everything, and show and dismiss toggle the dialog. The sheet is
 * not cancelable, so it closes only through done, cancel or back. Both cancel and back hide the
 * keyboard and report onCancelClicked.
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

public class SaveDialog {

    BottomSheetDialog dialog;
    Context context;
    SaveListener listener;
    boolean visibility;

    public EditText name;
    public View cancel, done, clear, back;
    /**
     * Folder that is checked for name clashes. It is fixed when the dialog is constructed.
     */
    String directory;


    public SaveDialog(Context context, String directory, SaveListener listener) {
        this.context = context;
        this.listener = listener;
        this.directory = directory;
        dialog = new BottomSheetDialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        name = dialog.findViewById(R.id.edit);
        cancel = dialog.findViewById(R.id.cancel);
        done = dialog.findViewById(R.id.done);
        clear = dialog.findViewById(R.id.clear);
        back = dialog.findViewById(R.id.back);
        name.setHint("Enter file name");
        CoordinatorLayout coordinatorLayout = dialog.findViewById(R.id.coordinator);
        FrameLayout frameLayout = dialog.findViewById(R.id.design_bottom_sheet);
        // The sheet opens fully expanded to its content height, and the near-zero half-expanded
        // ratio leaves no useful middle state.
        dialog.getBehavior().setFitToContents(true);
        dialog.getBehavior().setHalfExpandedRatio(0.00001f);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);


        // Container backgrounds are cleared again on show, and the name field takes focus.
        dialog.setOnShowListener(dialog -> {
            coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
            frameLayout.setBackgroundColor(Color.TRANSPARENT);
            name.requestFocus();
        });

        coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty first, then existing file. Either one shows a toast
                // and keeps the dialog open.
                if (TextUtils.isEmpty(name.getText())) {
                    Toast.makeText(context, "Name can't be empty", Toast.LENGTH_SHORT).show();
                } else if (Util.fileExists(directory, name.getText().toString())) {
                    Toast.makeText(context, "File already exists!", Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden before dismissing so it does not stay up over the
                    // screen underneath.
                    Util.hideKeyboardFrom(context, dialog.getWindow().getDecorView());
                    listener.onSaveClicked(name.getText().toString());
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

        // Clear only empties the field. The dialog stays open and the listener is not called.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setText("");
            }
        });

        // Back behaves exactly like cancel.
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
     * Results delivered by the dialog: the accepted file name, or a cancel.
     */
    public interface SaveListener {
        void onSaveClicked(String text);

        void onCancelClicked();
    }
}
