/*
 * Told, with an error text, when an interstitial cannot be shown.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

public interface TTPInterstitialDelegate {
    void onShowFailed(String error);
}
