/*
 * Told, without any error text, when a rewarded ad cannot show.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

public interface TTPRVDelegate {
    void onShowFailed();
}
