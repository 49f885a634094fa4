package com.privotec.ttplugins.ttpcore.interfaces.delegates;

/**
 * Listeners override only the life-cycle calls they need.
 */
public class AppLifeCycleOptionalListener {
    public void onStop() {
    }
}
