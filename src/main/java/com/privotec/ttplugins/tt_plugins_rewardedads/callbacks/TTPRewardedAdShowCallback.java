/*
 * Game-side callbacks for a shown rewarded ad; unlike the interstitial ones, most of them also
 * carry an ad id, and onUserEarnedReward reports the reward's amount and type and the network that
 * granted it.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

import org.json.JSONObject;

public interface TTPRewardedAdShowCallback {
    void onAdShowedFullScreenContent(String adNetwork, String adId);

    void onAdDismissedFullScreenContent(String adNetwork, String adId);

    void onAdFailedToShowFullScreenContent(String adNetwork, String adId, String error);

    void onAdImpression(String adNetwork, String adId);

    void onAdClicked(String adNetwork, String adId);

    void onPaidEvent(JSONObject params);

    void onUserEarnedReward(int rewardAmount, String rewardType, String adNetwork);
}
