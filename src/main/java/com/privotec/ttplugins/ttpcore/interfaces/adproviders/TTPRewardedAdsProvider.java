/*
 * Adds to the interstitial provider a setListener overload that takes the reward listener.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

public interface TTPRewardedAdsProvider extends TTPInterstitialsProvider {
    void setListener(TTPRewardedAdsListener listener);
}
