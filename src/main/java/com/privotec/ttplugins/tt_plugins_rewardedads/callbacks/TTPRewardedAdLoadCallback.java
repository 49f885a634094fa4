/*
 * Rewarded-load callbacks; a failed load passes the error first, then the network.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

public interface TTPRewardedAdLoadCallback {
    void onAdLoaded(String adNetwork);

    void onAdRevenueRecieved(double adRevenue);

    void onAdFailedToLoad(String errorMessage, String adNetwork);
}
