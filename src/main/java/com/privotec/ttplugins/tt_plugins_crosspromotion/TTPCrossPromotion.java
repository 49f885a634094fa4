/*
 * The cross-promotion plug-in's entry, created by the host with the ServiceMap: it passes the
 * user's consent choice on with the Analytics service.
 */
package com.privotec.ttplugins.tt_plugins_crosspromotion;

import android.content.Context;

import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;

public class TTPCrossPromotion {
    private final Analytics mAnalytics;

    public TTPCrossPromotion(TTPServiceManager.ServiceMap serviceMap) {
        mAnalytics = (Analytics) serviceMap.getService(Analytics.class);
    }

    public void setConsent(Context context, boolean gotConsent, boolean isUA, String testDeviceId, boolean isInEU) {
        TTPForwardConsentCrossPromotion.sharedInstance().setConsent(context, gotConsent, isUA, testDeviceId, isInEU, mAnalytics);
    }
}
