/*
 * Wraps one interstitial from a network: it loads by key, shows at a named location, and reports
 * its readiness, its network and its event JSON.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

public interface TTPInterstitialsProvider {
    void setListener(TTPInterstitialsListener listener);

    void loadAd(String key);

    void show(String location);

    boolean loaded();

    boolean canShowWithoutInternetConnection();

    String getAdNetwork();

    JSONObject getAdShowEventParameters();

    JSONObject createFirebaseAdImpressionEvent();
}
