/*
 * Opens a full-screen dialog for editing short text, prefilled with a starting value, and reports
 * either the new text or a cancel through RenameCallbacks. The constructor configures the window
 * and then calls init, which sets the layout, wires the buttons and limits input length. When the
 * dialog is shown, the field takes focus and the soft keyboard is requested. Done refuses empty
 * text with a toast and leaves the dialog open.
 */
package com.zenratia.texttopdf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.listener.RenameCallbacks;

public class EditTextDialog {
    Context context;
    Dialog dialog;
    View close;
    View done;
    EditText editText;
    String original;
    RenameCallbacks renameCallbacks;

    public EditTextDialog(Context context, String original, RenameCallbacks renameCallbacks) {
        this.context = context;
        this.original = original;
        this.renameCallbacks = renameCallbacks;
        dialog = new Dialog(context, R.style.FullscreenDialogWithStatusBar1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Asks for the keyboard to be visible whenever this window takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        init();
    }

    /**
     * getSystemService can return null, so the call is guarded. Flags 0 is a plain show request
     * for editText.
     */
    private void showKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    private void init() {
        dialog.setContentView(R.layout.edit_text_dialog);
        editText = dialog.findViewById(R.id.editText);
        close = dialog.findViewById(R.id.close);
        done = dialog.findViewById(R.id.done);
        // Caps input at 12 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editText.setText(original);
        // Puts the cursor after the last character. original must be non-null because its length
        // is read.
        editText.setSelection(original.length());

        close.setOnClickListener(v -> {
            renameCallbacks.onCancelPressed();
            dismiss();
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is refused. A string such as "   " passes and is sent as
                // typed.
                if (TextUtils.isEmpty(editText.getText())) {
                    Toast.makeText(context, "Stamp text can't be empty!", Toast.LENGTH_SHORT).show();
                } else {
                    // From this dialog the second argument is always false.
                    renameCallbacks.onDonePressed(editText.getText().toString(), false);
                    dismiss();
                }
            }
        });

        // Focus is requested once the dialog is on screen, and the keyboard is requested after
        // that so it has a focused field to attach to.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                editText.requestFocus();
                showKeyboard(context);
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
}
