package com.zenratia.texttopdf.permission;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Shows the message and asks for the permissions; the result goes to OnPermissionresult and the
 * dialog dismisses. When every permission is already granted it dismisses at once with onSuccess.
 */
public class PermissionFragment extends DialogFragment {

    private static final int REQUEST_CODE = 1;

    boolean cancelable;
    String[] permissions;
    String message;
    OnPermissionresult listener;

    public interface OnPermissionresult {
        void onSuccess();

        void onFail();
    }

    public PermissionFragment CheckForPermission(boolean cancelable, String[] permissions, String message, OnPermissionresult listener) {
        this.cancelable = cancelable;
        this.permissions = permissions;
        this.message = message;
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
        if (allGranted()) {
            dismiss();
            listener.onSuccess();
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setPadding(48, 48, 48, 48);
        textView.setText(message);
        return textView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dismiss();
        if (allGranted()) {
            listener.onSuccess();
        } else {
            listener.onFail();
        }
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
