/*
 * Watches the host's activities and tells every registered listener when one of them stops.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTPAppLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * CopyOnWriteArrayList lets register run while onActivityStopped is looping, because each loop
     * walks a snapshot; a listener registered twice is called twice.
     */
    private final List<AppLifeCycleOptionalListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * The manager registers on the Application, so a stop of any activity in the app reaches it,
     * not only a stop of the activity that created it.
     */
    public TTPAppLifeCycleManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void register(AppLifeCycleOptionalListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Runs once per stopped activity; DeltaDNAAgentTest expects one gameEnded event per stop,
        // so two stop cycles give two events.
        for (AppLifeCycleOptionalListener listener : mListeners) {
            listener.onStop();
        }
    }

    /**
     * This and the remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
