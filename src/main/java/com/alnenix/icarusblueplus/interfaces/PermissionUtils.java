package com.alnenix.icarusblueplus.interfaces;

import android.content.Context;

import com.alnenix.icarusblueplus.functions.Functions;

/**
 * Remembers that the user refused a permission, in the "pref" settings.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Stores the string "true" under the permission name itself as key, so each permission has its
     * own flag.
     */
    public static void setShouldShowStatus(Context context, String permission) {
        Functions.saveSharedSetting(context, permission, "true");
    }
}
