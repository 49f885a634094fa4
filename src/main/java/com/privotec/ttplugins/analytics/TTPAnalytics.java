/*
 * The Analytics service: keeps its agents by target bit and hands each event to every agent
 * whose bit is set. Versions and the ttID come from the host's config JSON.
 */
package com.privotec.ttplugins.analytics;

import android.text.TextUtils;

import com.privotec.ttplugins.ttpcore.interfaces.Analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TTPAnalytics implements Analytics {
    private final Map<Long, TTPAnalyticsAgent> mAgents = new ConcurrentHashMap<>();
    private final JSONObject mConfig;

    public TTPAnalytics(JSONObject config) {
        mConfig = config != null ? config : new JSONObject();
    }

    public void addAgent(long targetBit, TTPAnalyticsAgent agent) {
        mAgents.put(targetBit, agent);
    }

    @Override
    public void logEvent(long targets, String eventName, JSONObject params, boolean firstFlag, boolean secondFlag) {
        for (Map.Entry<Long, TTPAnalyticsAgent> entry : mAgents.entrySet()) {
            if ((targets & entry.getKey()) != 0)
                entry.getValue().logEvent(eventName, params);
        }
    }

    @Override
    public String getPsdkVersion() {
        return mConfig.optString("psdkVersion");
    }

    @Override
    public String getTTIDorNA() {
        String ttid = mConfig.optString("ttID");
        return TextUtils.isEmpty(ttid) ? "NA" : ttid;
    }
}
