package com.zenratia.texttopdf.utilitis;

import android.content.Context;
import android.net.Uri;

public class RealPath {

    /**
     * The same as Utitlity.getPath.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        return Utitlity.getPath(context, uri);
    }
}
