/*
 * Game-side callbacks that follow one interstitial load from its request to its result.
 */
package com.privotec.ttplugins.tt_plugins_interstitials.callbacks;

public interface TTPInterstitialAdLoadCallback {
    void onRequest();

    void onAdLoaded(String adNetwork);

    void onAdRevenueRecieved(double adRevenue);

    void onAdFailedToLoad(String adNetwork, String error);
}
