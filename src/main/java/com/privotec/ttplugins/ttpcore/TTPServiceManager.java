/*
 * The start of the plug-ins, created by the host activity with the host's config JSON. It builds
 * the ServiceMap of core services, creates the DeltaDNA agent on it and hands the agent to the
 * Analytics service under target bit 1.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;

import com.privotec.ttplugins.analytics.TTPAnalytics;
import com.privotec.ttplugins.analyticsagents.deltadna.DeltaDNAAgent;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TTPServiceManager {
    private static final String TTP_VERSION = "1.0.0";
    public static final long DELTA_DNA_TARGET = 1L;
    private final ServiceMap mServiceMap = new ServiceMap();

    public TTPServiceManager(Activity activity, JSONObject config) {
        mServiceMap.put(TTPAppInfo.class, new TTPAppInfo(activity));
        mServiceMap.put(TTPGameTimeManager.class, new TTPGameTimeManager(activity));
        mServiceMap.put(TTPAppLifeCycleManager.class, new TTPAppLifeCycleManager(activity.getApplication()));
        mServiceMap.put(TTPUnityMessenger.class, new TTPUnityMessengerImpl());
        TTPAnalytics analytics = new TTPAnalytics(config);
        mServiceMap.put(Analytics.class, analytics);
        DeltaDNAAgent deltaDNAAgent = new DeltaDNAAgent(mServiceMap, null, config, config);
        analytics.addAgent(DELTA_DNA_TARGET, deltaDNAAgent);
        mServiceMap.put(DeltaDNAAgent.class, deltaDNAAgent);
    }

    public ServiceMap getServiceMap() {
        return mServiceMap;
    }

    public static String getTTPVersion() {
        return TTP_VERSION;
    }

    public static class ServiceMap {
        private final Map<Class<?>, Object> mServices = new HashMap<>();

        void put(Class<?> type, Object service) {
            mServices.put(type, service);
        }

        public Object getService(Class<?> type) {
            return mServices.get(type);
        }
    }
}
