package com.zenratia.texttopdf.utilitis;

import android.os.SystemClock;

public class AppUtil {

    /**
     * Time of the last accepted tap; 0 before the first.
     */
    private static long lastClickTime = 0;

    /**
     * False for a tap within a second of the last accepted one, so one tap opens one screen.
     */
    public static boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
