/*
 * Game-side callbacks that follow a shown interstitial through display and dismissal or failure,
 * with impression, click and paid notices.
 */
package com.privotec.ttplugins.tt_plugins_interstitials.callbacks;

import org.json.JSONObject;

public interface TTPInterstitialAdShowCallback {
    void onAdShowedFullScreenContent(String adNetwork);

    void onAdDismissedFullScreenContent(String adNetwork);

    void onAdFailedToShowFullScreenContent(String error);

    void onAdImpression(String adNetwork);

    void onAdClicked(String adNetwork);

    void onPaidEvent(JSONObject params);
}
