package com.alnenix.icarusblueplus.other;

/** Basic class with methods telling if the phone API is >= 17 and >= 24 **/
public class BuildUtils {
    /**
     * Always true; callers get no real version check.
     */
    public static boolean isAtLeast17Api() {
        return true;
    }

    public static boolean isAtLeast24Api() {
        return true;
    }
}
