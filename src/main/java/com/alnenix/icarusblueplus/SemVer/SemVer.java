/*
 * Splits BuildConfig.VERSION_NAME at its dots and parses parts 0, 1 and 2 as the major, minor and
 * patch numbers, so "2.4.1" gives 2, 4 and 1.
 */
package com.alnenix.icarusblueplus.SemVer;

import com.alnenix.icarusblueplus.BuildConfig;

/**
 * The app's own version numbers, major.minor.patch, taken from BuildConfig.VERSION_NAME.
 */
public class SemVer {

    private static int part(int index) {
        return Integer.parseInt(BuildConfig.VERSION_NAME.split("\\.")[index]);
    }

    public static int getGitMajorVer() {
        return part(0);
    }

    public static int getGitMinorVer() {
        return part(1);
    }

    public static int getGitPatchVer() {
        return part(2);
    }
}
