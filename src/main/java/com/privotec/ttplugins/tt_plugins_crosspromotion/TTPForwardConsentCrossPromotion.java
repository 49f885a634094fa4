/*
 * Keeps one shared instance that passes the user's consent choice to Chartboost and reports it as
 * a "forwardConsentMode" analytics event. mConsentMode remembers the last value sent (-1 none yet,
 * 1 granted, 0 denied), so a repeated call with the same choice does nothing. setConsent feeds
 * setConsetChartboost, which then calls forwardConsentMode.
 */
package com.privotec.ttplugins.tt_plugins_crosspromotion;

import android.content.Context;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPForwardConsentCrossPromotion {
    private static final String TAG = TTPForwardConsentCrossPromotion.class.getSimpleName();
    private static TTPForwardConsentCrossPromotion instance = null;
    private int mConsentMode;

    /**
     * Created lazily on the first call and checked again under the class lock before construction.
     */
    public static TTPForwardConsentCrossPromotion sharedInstance() {
        if (instance == null) {
            synchronized (TTPForwardConsentCrossPromotion.class) {
                if (instance == null) {
                    instance = new TTPForwardConsentCrossPromotion();
                }
            }
        }
        return instance;
    }

    private TTPForwardConsentCrossPromotion() {
        mConsentMode = -1;
    }

    protected void setConsent(Context activity, boolean gotConsent, boolean isUA, String testDeviceId, boolean isInEU, Analytics analytics) {
        // The first call always proceeds because the mode is -1. After that, mode 1 with
        // gotConsent true returns early, while mode 1 with gotConsent false goes on and stores 0.
        if (((mConsentMode != -1) && ((mConsentMode == 1) == gotConsent))){
            Log.d(TAG, "setConsent No need to set consent - consent has not changed.");
            return;
        }
        mConsentMode = (gotConsent ? 1 : 0);

        setConsetChartboost(activity, gotConsent, isUA, isInEU, analytics);
    }

    private void setConsetChartboost(Context context, boolean gotConsent, boolean isUA, boolean isInEU, Analytics analytics) {
        Log.d(TAG, "setConsetChartboost gotConsent " + (gotConsent ? "YES" : "NO") + " isUA " + (isUA ? "YES" : "NO"));
        // Consent maps to YES_BEHAVIORAL and refusal to NO_BEHAVIORAL.
        Chartboost.setPIDataUseConsent(context, gotConsent ? Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL : Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
        forwardConsentMode(analytics,"chartboost", isUA, gotConsent, isInEU);
    }

    private void forwardConsentMode(Analytics analytics, String network, boolean isUA, boolean gotConsent, boolean isInEU) {
        // With null analytics Chartboost is still updated, but no event is logged.
        if(analytics != null){
            try {
                JSONObject params = new JSONObject();
                params.put("adNetwork", network);
                params.put("isConsentRequired", isInEU);
                params.put("isUnderAge", isUA);
                params.put("requestPersonalizedAds", gotConsent);
                analytics.logEvent(TTPServiceManager.DELTA_DNA_TARGET, "forwardConsentMode", params,
                        false, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
