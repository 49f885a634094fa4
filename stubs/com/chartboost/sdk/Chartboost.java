/*
 * Stand-in for the Chartboost ad SDK, which no registry here serves: it only logs the consent it
 * receives.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class Chartboost {
    private static final String TAG = "Chartboost";

    public enum CBPIDataUseConsent {
        YES_BEHAVIORAL,
        NO_BEHAVIORAL
    }

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        Log.i(TAG, "setPIDataUseConsent: " + consent);
    }
}
