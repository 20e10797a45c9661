package com.common.app.helper;

import android.os.Build;

public final class ApiLevelHelper {
    /**
     * @return true when the device's API level is below the given one.
     */
    public static boolean isLowerThan(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }
}
