/*
 * Writes each breadcrumb to the Android log at info level, under the class's name.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.util.Log;

public class TTPBreadCrumbs {
    private static final String TAG = TTPBreadCrumbs.class.getSimpleName();

    public static void writeBreadCrumb(String breadCrumb) {
        Log.i(TAG, breadCrumb);
    }
}
