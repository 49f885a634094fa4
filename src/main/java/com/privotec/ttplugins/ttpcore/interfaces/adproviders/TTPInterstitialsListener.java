/*
 * Callbacks a provider makes to report its interstitial's load result and revenue, its show,
 * close, impression and click, and a JSON object through onILRD.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

public interface TTPInterstitialsListener {
    void onAdLoaded(String adNetwork);

    void onAdRevenueRecieved(double adRevenue);

    void onAdFailedToLoad(String adNetwork, String error);

    void onAdFailedToShow(String error);

    void onAdShown(String adNetwork);

    void onAdClosed(String adNetwork);

    void onAdImpression(String adNetwork);

    void onAdClicked(String adNetwork);

    void onILRD(JSONObject ilrdParams);
}
