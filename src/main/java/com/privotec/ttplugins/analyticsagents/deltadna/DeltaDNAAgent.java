/*
 * An analytics agent that enriches event parameters and hands each event to a Unity-side delegate.
 * setup creates the delegate when a Unity messenger service is available, starts with empty extras
 * and registers a lifecycle listener that records "gameEnded" whenever the app stops.
 * agentModifyParams stamps version and play-time fields and merges the shared extras into events
 * that are not overdue, while agentLogEvent adds idfa and ttID, logs naming warnings and sends the
 * event. addExtras and removeExtras change the extras map shared by every later event and by
 * getAdditionalEventParams. ddnaIsReady supplies the user id that getCustomerUserId returns.
 */
package com.privotec.ttplugins.analyticsagents.deltadna;

import android.text.TextUtils;
import android.util.Log;

import com.privotec.ttplugins.analytics.EventStorage;
import com.privotec.ttplugins.analytics.TTPAnalyticsAgent;
import com.privotec.ttplugins.analyticsagents.deltadna.unity.TTPUnityDeltaDnaAgentDelegate;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeltaDNAAgent extends TTPAnalyticsAgent implements TTPAnalyticsAgent.DdnaProvider {
    private static final String TAG = DeltaDNAAgent.class.getSimpleName();
    private TTPUnityDeltaDnaAgentDelegate mDelegate;
    /**
     * Extra fields merged into outgoing events; addExtras swaps in a merged object and
     * removeExtras deletes keys from it.
     */
    private JSONObject mExtras;
    private boolean mDdnaIsStarted = false;
    /**
     * Stays null until ddnaIsReady receives a non-empty id.
     */
    private String mUserId;

    /**
     * Sets no fields, so setup must run before extras are used, because mExtras is created there.
     */
    protected DeltaDNAAgent() {

    }

    public DeltaDNAAgent(TTPServiceManager.ServiceMap serviceMap, EventStorage storageManager, JSONObject config, JSONObject globalConfig) {
        setup(serviceMap, storageManager, config, globalConfig);
    }

    protected void setup(TTPServiceManager.ServiceMap serviceMap, EventStorage storageManager, JSONObject config, JSONObject globalConfig) {
        super.setup(serviceMap, storageManager, config);
        mStoreEventsMode = false;
        TTPUnityMessenger unityMessenger = (TTPUnityMessenger) serviceMap.getService(TTPUnityMessenger.class);
        // Without a Unity messenger mDelegate stays null.
        if (unityMessenger != null)
            mDelegate = new TTPUnityDeltaDnaAgentDelegate(unityMessenger);
        mExtras = new JSONObject();
        // Fires on every app stop, not once per session.
        mAppLifeCycleMgr.register(new AppLifeCycleOptionalListener() {
            @Override
            public void onStop() {
                super.onStop();
                Log.d(TAG, "onStop:gameEnded");
                if (mDelegate != null)
                    mDelegate.recordEvent("gameEnded");
            }
        });
    }

    @Override
    protected void agentValidateParams(String eventName, JSONObject params) {
        if (eventName != null) {
            // should be non-empty, without spaces and not starting with upper case
            if (eventName.isEmpty() || eventName.indexOf(' ') != -1 || Character.isUpperCase(eventName.charAt(0))) {
                Log.w(TAG, "eventName - " + eventName + " either empty or contains a space or starts with uppercase.");
            }
        }
        // params must be non-null here, because keys() is called on it directly.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                // An empty key is skipped because charAt(0) would throw on it.
                if (!key.isEmpty() && (key.indexOf(' ') != -1 || Character.isUpperCase(key.charAt(0)))) {
                    Log.w(TAG, "key - " + key + ". value contains either space or starts with uppercase letter.");
                }

                Object data = params.get(key);
                if (data instanceof JSONObject) {
                    JSONObject param = (JSONObject) data;
                    // Nested objects go through validateParams with a null event name, so when
                    // they reach this method only their keys are checked.
                    validateParams(null, param);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected JSONObject agentModifyParams(String eventName, JSONObject params, boolean overdueEvent) {
        // If both time keys are already present, the version and time fields are not stamped
        // again, and extras are the only thing that can be added.
        boolean foundTime = (null != params && params.has("timeSinceInstall") && params.has("timeInSession"));
        if (foundTime)
        {
            // Overdue events never receive extras, in either branch.
            if (!overdueEvent)
                params = TTPUtils.mergeJsons(params, mExtras, true);
        }
        else
        {
            try {
                if (params == null)
                    params = new JSONObject();

                if (mAppInfo != null && mAppInfo.getAppVer() != null)
                    params.put("appVersion", mAppInfo.getAppVer());
                params.put("psdkVersion", mAnalytics.getPsdkVersion());
                params.put("ttpversion", TTPServiceManager.getTTPVersion());
                // The int cast drops fractions, so 12.9 seconds becomes 12.
                params.put("timeSinceInstall", (int)mGameTimeManager.getTotalGameTimeInSecs());
                params.put("timeInSession", (int)mGameTimeManager.getTotalSessionTimeInSecs());
                if (!overdueEvent)
                    params = TTPUtils.mergeJsons(params, mExtras, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    @Override
    protected boolean agentLogEvent(String eventName, JSONObject params) {
        // idfa is always sent as "NA"; ttID falls back to "NA" when mAnalytics is null.
        String idfa = "NA";
        String ttid = "NA";
        validateParams(eventName, params);
        try {
            params.put("idfa", idfa);
            ttid = mAnalytics != null ? mAnalytics.getTTIDorNA() : ttid;
            params.put("ttID", ttid);

            // isNull is true both for a missing key and for a JSON null, and either one is
            // refilled from app info.
            if (params.isNull("appVersion")) {
                if (mAppInfo != null && mAppInfo.getAppVer() != null)
                    params.put("appVersion", mAppInfo.getAppVer());
            }

            String paramsStr = params != null ? params.toString() : "null";

            Log.v(getName(), "sent event - " + eventName + " with Params : " + paramsStr);

            if (params == null) {
                mDelegate.recordEvent(eventName);
            } else {
                mDelegate.recordEvent(eventName, params);
            }
            // true means the event was passed to the delegate, and any exception in this block
            // returns false.
            return true;
        } catch (Exception e) {
            Log.e(TAG , " Falied Sending " + eventName + " .Exception - " + e.getMessage());
            return false;
        }
    }

    @Override
    public String getCustomerUserId() {
        return mUserId;
    }

    public String getName() {
        return TAG;
    }

    @Override
    protected boolean agentConfigure() {
        return true;
    }

    public void addExtras(JSONObject extras) {
        mExtras = TTPUtils.mergeJsons(mExtras, extras, false);
    }

    public void removeExtras(String[] extraKeys) {
        // A null or empty array does nothing, and keys that are absent are ignored.
        if (extraKeys == null || extraKeys.length <= 0) return;
        for (String s : extraKeys) {
            if (mExtras.has(s))
                mExtras.remove(s);
        }
    }

    @Override
    public JSONObject getAdditionalEventParams() {
        String idfa = "NA";
        String ttid = "NA";
        JSONObject output = new JSONObject();
        try {
            if (mAppInfo != null && mAppInfo.getAppVer() != null)
                output.put("appVersion", mAppInfo.getAppVer());
            output.put("psdkVersion", mAnalytics.getPsdkVersion());
            output.put("ttpversion", TTPServiceManager.getTTPVersion());
            output.put("timeSinceInstall", (int)mGameTimeManager.getTotalGameTimeInSecs());
            output.put("timeInSession", (int)mGameTimeManager.getTotalSessionTimeInSecs());
            output.put("idfa", idfa);
            ttid = mAnalytics != null ? mAnalytics.getTTIDorNA() : ttid;
            output.put("ttID", ttid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        output = TTPUtils.mergeJsons(output,mExtras,true);
        return output;
    }

    @Override
    public void onReceivedGeo(String countryCode) {
        // Not used by this agent.
    }

    @Override
    public void ddnaIsReady(boolean isReady, String userId) {
        // An empty id leaves the previously stored id unchanged.
        if (!TextUtils.isEmpty(userId)){
            mUserId = userId;
        }
        if(mDdnaIsStarted != isReady){
            mDdnaIsStarted = isReady;
        }
    }
}
