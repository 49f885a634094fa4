/*
 * Sends the DeltaDNA agent's events to the game's Unity side, each as one JSON message holding
 * the event name and its params.
 */
package com.privotec.ttplugins.analyticsagents.deltadna.unity;

import android.util.Log;

import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUnityDeltaDnaAgentDelegate {
    private static final String TAG = TTPUnityDeltaDnaAgentDelegate.class.getSimpleName();
    private static final String UNITY_GAME_OBJECT = "TTPDeltaDnaAgent";
    private static final String UNITY_METHOD = "OnRecordEvent";
    private final TTPUnityMessenger mUnityMessenger;

    public TTPUnityDeltaDnaAgentDelegate(TTPUnityMessenger unityMessenger) {
        mUnityMessenger = unityMessenger;
    }

    /**
     * An empty object is passed instead of null, so the message always carries a params key.
     */
    public void recordEvent(String eventName) {
        recordEvent(eventName, new JSONObject());
    }

    /**
     * If params is null, JSONObject.put removes the key, and the message then carries only
     * eventName.
     */
    public void recordEvent(String eventName, JSONObject params) {
        try {
            JSONObject message = new JSONObject();
            message.put("eventName", eventName);
            message.put("params", params);
            // Unity gets the params as part of one JSON string and must parse it back.
            mUnityMessenger.unitySendMessage(UNITY_GAME_OBJECT, UNITY_METHOD, message.toString());
        } catch (JSONException e) {
            // put throws JSONException for a null name; the failure is only logged, and no message
            // is sent.
            Log.e(TAG, "recordEvent failed for " + eventName + ": " + e.getMessage());
        }
    }
}
