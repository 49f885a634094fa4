/*
 * Stages of a rewarded ad, from not cached through to showing.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

public enum TTPRewardedAdsStatus {
    NotCached,
    Caching,
    Cached,
    Showing
}
