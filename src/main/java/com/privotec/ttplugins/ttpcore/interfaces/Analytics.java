package com.privotec.ttplugins.ttpcore.interfaces;

import org.json.JSONObject;

public interface Analytics {
    /**
     * Hands the event to every agent whose target bit is set in targets. The two flags are taken
     * from callers as they are; no agent here stores events, so they change nothing.
     */
    void logEvent(long targets, String eventName, JSONObject params, boolean firstFlag, boolean secondFlag);

    String getPsdkVersion();

    String getTTIDorNA();
}
