package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/**
 * An ad network, handed in by the host; each call gives a new provider for one ad.
 */
public interface TTPAdProvider {
    TTPInterstitialsProvider getNewInterstitialAdProvider();

    TTPRewardedAdsProvider getNewRewardedAdsProvider();
}
