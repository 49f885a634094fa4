/*
 * Measures play time in two ways: since the first start recorded in private shared preferences,
 * and since this object was created. The first start is written once and then read back each time
 * an object is created later.
 */
package com.privotec.ttplugins.ttpcore;

import android.content.Context;
import android.content.SharedPreferences;

public class TTPGameTimeManager {
    private static final String PREFS_NAME = "ttp_game_time";
    private static final String FIRST_START_KEY = "firstStart";
    private final long mFirstStartMillis;
    private final long mSessionStartMillis;

    public TTPGameTimeManager(Context context) {
        mSessionStartMillis = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply writes to disk later, but the in-memory preferences hold the value at once, so the
        // getLong just below already sees it.
        if (!prefs.contains(FIRST_START_KEY))
            prefs.edit().putLong(FIRST_START_KEY, mSessionStartMillis).apply();
        mFirstStartMillis = prefs.getLong(FIRST_START_KEY, mSessionStartMillis);
    }

    public double getTotalGameTimeInSecs() {
        return (System.currentTimeMillis() - mFirstStartMillis) / 1000.0;
    }

    public double getTotalSessionTimeInSecs() {
        return (System.currentTimeMillis() - mSessionStartMillis) / 1000.0;
    }
}
