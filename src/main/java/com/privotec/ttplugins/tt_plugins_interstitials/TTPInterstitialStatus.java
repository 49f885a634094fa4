/*
 * Stages of an interstitial ad, from not cached through to showing.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

public enum TTPInterstitialStatus {
    NotCached,
    Caching,
    Cached,
    Showing
}
