/*
 * Wraps one interstitial provider instance and tracks its state in mStatus. cacheAd sets Caching
 * and requests a load, onAdLoaded sets Cached, show sets Showing on the UI thread, and a close, a
 * failed load or a failed show set it back to NotCached. Each provider callback is passed on to
 * either the load callback or the show callback given to the constructor. isReady needs the
 * provider to report loaded and the status to be Cached. The key and the enabled flag are plain
 * fields that callers set.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsProvider;

import org.json.JSONObject;

public class TTPInterstitialAd {
    private static final String TAG = TTPInterstitialAd.class.getSimpleName();
    private TTPInterstitialStatus mStatus;
    private String mKey;
    private boolean mEnabled;
    private final Activity mActivity;
    private final TTPInterstitialsProvider mInterstitialsProvider;
    private final TTPInterstitialAdLoadCallback mInterstitialAdLoadCallback;
    private final TTPInterstitialAdShowCallback mInterstitialAdShowCallback;

    public TTPInterstitialAd(String key, Activity activity, TTPInterstitialsProvider interstitialsProvider,
                             TTPInterstitialAdLoadCallback interstitialAdLoadCallback,
                             TTPInterstitialAdShowCallback  interstitialAdShowCallback) {
        Log.d(TAG, "init:key=" + key);
        mKey = key;
        mEnabled = true;
        mActivity = activity;
        mStatus = TTPInterstitialStatus.NotCached;
        mInterstitialsProvider = interstitialsProvider;
        mInterstitialAdLoadCallback = interstitialAdLoadCallback;
        mInterstitialAdShowCallback = interstitialAdShowCallback;

        // The listener is set in the constructor, so results from the first cacheAd already reach
        // this object.
        mInterstitialsProvider.setListener(new TTPInterstitialsListener() {
            @Override
            public void onAdLoaded(String adNetwork) {
                Log.d(TAG, "onAdLoaded:");
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.Cached;
                }
                // The status is set to Cached before the load callback runs, so callers that check
                // cached() from it see Cached.
                mInterstitialAdLoadCallback.onAdLoaded(adNetwork);
            }

            @Override
            public void onAdRevenueRecieved(double adRevenue) {
                Log.d(TAG, "onAdRevenueRecieved: " + adRevenue);
                mInterstitialAdLoadCallback.onAdRevenueRecieved(adRevenue);
            }

            @Override
            public void onAdFailedToLoad(String adNetwork, String error) {
                Log.d(TAG, "onAdFailedToLoad:" + error);
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.NotCached;
                }
                mInterstitialAdLoadCallback.onAdFailedToLoad(adNetwork, error);
            }

            @Override
            public void onAdFailedToShow(String error) {
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.NotCached;
                }
                mInterstitialAdShowCallback.onAdFailedToShowFullScreenContent(error);
            }

            @Override
            public void onAdShown(String adNetwork) {
                // A shown ad keeps the Showing status until onAdClosed or onAdFailedToShow resets
                // it.
                Log.v(TAG, "local log - adShow , params - " + mInterstitialsProvider.getAdShowEventParameters());
                Log.v(TAG, "local log - custom_ad_impression , params - " + mInterstitialsProvider.createFirebaseAdImpressionEvent());
                mInterstitialAdShowCallback.onAdShowedFullScreenContent(adNetwork);
            }

            @Override
            public void onAdClosed(String adNetwork) {
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.NotCached;
                }
                mInterstitialAdShowCallback.onAdDismissedFullScreenContent(adNetwork);
            }

            @Override
            public void onAdImpression(String adNetwork) {
                 mInterstitialAdShowCallback.onAdImpression(adNetwork);
            }

            @Override
            public void onAdClicked(String adNetwork) {
                mInterstitialAdShowCallback.onAdClicked(adNetwork);
            }

            @Override
            public void onILRD(JSONObject ilrdParmas) {
                // Impression-level revenue data is passed on as a paid event.
                mInterstitialAdShowCallback.onPaidEvent(ilrdParmas);
            }
        });
    }

    public synchronized boolean notCached() {
        return mStatus == TTPInterstitialStatus.NotCached;
    }

    public synchronized boolean cached() {
        return mStatus == TTPInterstitialStatus.Cached;
    }

    public synchronized boolean isViewVisible() {
        return mStatus == TTPInterstitialStatus.Showing;
    }

    /**
     * Only null or "" counts as empty, so a key of spaces is treated as set.
     */
    public boolean keyIsEmpty(){
        return TextUtils.isEmpty(mKey);
    }

    public boolean enabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled){
        mEnabled = enabled;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isLoaded(){
        return mInterstitialsProvider.loaded();
    }

    public boolean isReady(){
        // For example, a provider that reports loaded while the status is still Caching gives
        // false.
        return isLoaded() && cached();
    }

    public synchronized void setStatusNotCached() {
        mStatus = TTPInterstitialStatus.NotCached;
    }

    /**
     * Loads only when the key is set, the status is NotCached and the provider reports nothing
     * loaded, so a request that is already in flight is not repeated.
     */
    public void cacheAdIfNeeded() {
        Log.d(TAG, "cacheAdIfNeeded:");
        if (keyIsEmpty()) {
            Log.d(TAG, "Missing interstitial key - ad will not load");
        } else if (notCached() && !isLoaded()) {
            cacheAd();
        }
    }

    public void cacheAd() {
        Log.d(TAG, "cacheAd:");
        // Caching is set before the request, so cacheAdIfNeeded does not start a second load while
        // this one is pending.
        mStatus = TTPInterstitialStatus.Caching;
        mInterstitialAdLoadCallback.onRequest();
        mInterstitialsProvider.loadAd(mKey);
    }

    public void show(final String location) {
        // The status becomes Showing only when the posted task runs, so isViewVisible can still
        // return false just after show returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.Showing;
                }
                mInterstitialsProvider.show(location);
            }
        });
    }

    public TTPInterstitialStatus getStatus() {
        return mStatus;
    }

    public boolean canShowWithoutInternetConnection(){
        return mInterstitialsProvider.canShowWithoutInternetConnection();
    }

    public String getAdNetwork() {
        return mInterstitialsProvider.getAdNetwork();
    }
}
