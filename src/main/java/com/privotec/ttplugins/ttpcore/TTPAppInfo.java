package com.privotec.ttplugins.ttpcore;

import android.content.Context;
import android.content.pm.PackageManager;

public class TTPAppInfo {
    private final Context mContext;

    public TTPAppInfo(Context context) {
        mContext = context;
    }

    /**
     * The host app's versionName, or null when the package manager does not know it.
     */
    public String getAppVer() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
