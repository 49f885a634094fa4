/*
 * Reports the reward's amount and type, and the network that granted it.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

public interface TTPRewardedAdsListener {
    void onUserEarnedReward(int rewardAmount, String rewardType, String adNetwork);
}
