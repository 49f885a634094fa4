/*
 * The base of every analytics agent: setup takes the core services from the ServiceMap, and
 * logEvent lets the agent modify an event's params before it logs them.
 */
package com.privotec.ttplugins.analytics;

import com.privotec.ttplugins.ttpcore.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleManager;
import com.privotec.ttplugins.ttpcore.TTPGameTimeManager;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;

import org.json.JSONObject;

/**
 * Subclasses supply the agent-specific steps; setup and logEvent fix the order in which those
 * steps run.
 */
public abstract class TTPAnalyticsAgent {
    protected TTPAppInfo mAppInfo;
    protected TTPGameTimeManager mGameTimeManager;
    protected TTPAppLifeCycleManager mAppLifeCycleMgr;
    protected Analytics mAnalytics;
    protected boolean mStoreEventsMode;

    /**
     * Each service is fetched by the class it was put under; a class the ServiceMap lacks gives
     * null and leaves that field null.
     */
    protected void setup(TTPServiceManager.ServiceMap serviceMap, EventStorage storageManager, JSONObject config) {
        mAppInfo = (TTPAppInfo) serviceMap.getService(TTPAppInfo.class);
        mGameTimeManager = (TTPGameTimeManager) serviceMap.getService(TTPGameTimeManager.class);
        mAppLifeCycleMgr = (TTPAppLifeCycleManager) serviceMap.getService(TTPAppLifeCycleManager.class);
        mAnalytics = (Analytics) serviceMap.getService(Analytics.class);
        // Runs only after the four service fields are set, so the subclass can already use them;
        // its boolean result is not kept.
        agentConfigure();
    }

    protected void validateParams(String eventName, JSONObject params) {
        agentValidateParams(eventName, params);
    }

    /**
     * TTPAnalytics.logEvent calls this once for each agent whose target bit matches, and it
     * ignores the returned boolean.
     */
    public boolean logEvent(String eventName, JSONObject params) {
        // The params are replaced by whatever agentModifyParams returns, so a subclass may return
        // a new object; overdueEvent is always false on this path.
        params = agentModifyParams(eventName, params, false);
        return agentLogEvent(eventName, params);
    }

    protected abstract void agentValidateParams(String eventName, JSONObject params);

    protected abstract JSONObject agentModifyParams(String eventName, JSONObject params, boolean overdueEvent);

    protected abstract boolean agentLogEvent(String eventName, JSONObject params);

    protected abstract boolean agentConfigure();

    public abstract String getCustomerUserId();

    public abstract JSONObject getAdditionalEventParams();

    public abstract void onReceivedGeo(String countryCode);

    /**
     * DeltaDNAAgentTest calls ddnaIsReady on the agent directly, with a readiness flag and a user
     * id.
     */
    public interface DdnaProvider {
        void ddnaIsReady(boolean isReady, String userId);
    }
}
