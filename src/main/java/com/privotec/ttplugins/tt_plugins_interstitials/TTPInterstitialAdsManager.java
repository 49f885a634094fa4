/*
 * Holds at most one pending interstitial ad in a queue and hands it out for display.
 * cacheAdIfNeeded builds a new TTPInterstitialAd with a fresh provider when the queue is empty, or
 * reuses the head ad, and starts loading if that ad is NotCached. show removes the head ad whether
 * or not it can be displayed, so the next cacheAdIfNeeded creates a replacement. cached, notCached
 * and canShowWithoutInternetConnection only inspect the head. mShowing is set by a successful show
 * and cleared only when setNotShowing is called.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

import android.app.Activity;
import android.util.Log;

import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TTPInterstitialAdsManager {
    private static final String TAG = TTPInterstitialAdsManager.class.getSimpleName();
    /**
     * With a limit of one, at most one ad waits in the queue.
     */
    private static final int MAX_QUEUE_SIZE = 1;
    private String mKey;
    private boolean mEnabled;
    private boolean mShowing;
    private final Activity mActivity;
    private final TTPAdProvider mAdProvider;
    List<TTPInterstitialAd> interstitialAdList = Collections.synchronizedList(new ArrayList<>());
    ConcurrentLinkedQueue<TTPInterstitialAd> mInterstitialAdQueue = new ConcurrentLinkedQueue<>();
    private TTPInterstitialAd showingInterstitialAd;

    public TTPInterstitialAdsManager(String key, Activity activity, TTPAdProvider adProvider) {
        mKey = key;
        mEnabled = true;
        mShowing = false;
        mActivity = activity;
        mAdProvider = adProvider;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public boolean keyIsEmpty(){
        // Unlike TTPInterstitialAd.keyIsEmpty, a key made only of spaces counts as empty here.
        return mKey == null || mKey.trim().length() == 0;
    }

    public boolean enabled() {
        return mEnabled;
    }

    public void enable() {
        mEnabled = true;
    }

    public void disable() {
        mEnabled = false;
    }

    public boolean cached(){
        TTPInterstitialAd ad = mInterstitialAdQueue.peek();
        if (ad == null) {
            return false;
        }
        return ad.cached();
    }

    public boolean notCached(){
        TTPInterstitialAd ad = mInterstitialAdQueue.peek();
        if (ad == null)
        {
            // An empty queue counts as not cached.
            return true;
        }
        return ad.notCached();
    }

    public boolean showing(){
        return mShowing;
    }

    public void setNotShowing(){
        mShowing = false;
    }

    public String show(String location, List<TTPInterstitialDelegate> listeners) {
        // poll removes the ad before the loaded check, so an ad that fails the check is dropped,
        // not kept.
        showingInterstitialAd = getInterstitialAdShowFromQueue();

        if (showingInterstitialAd == null) {
            Log.d(TAG, "show::nothing to show");
            return null;
        }

        Log.d(TAG, "show::location=" + location);
        TTPBreadCrumbs.writeBreadCrumb("TTPInterstitials:show:adNetwork=" + showingInterstitialAd.getAdNetwork() + " location=" + location);

        // Returns the network name on success; null tells the caller that nothing was shown.
        if (showingInterstitialAd.isLoaded()) {
            mShowing = true;
            showingInterstitialAd.show(location);
            return showingInterstitialAd.getAdNetwork();
        }

        Log.e(TAG, "show:: isLoaded returned false");
        // Every listener is told about the failure, and mShowing stays false.
        for (TTPInterstitialDelegate listener:listeners) {
            listener.onShowFailed("isLoaded returned false");
        }

        return null;
    }

    public boolean canShowWithoutInternetConnection(){
        TTPInterstitialAd ad = mInterstitialAdQueue.peek();
        if (ad == null) {
            // An empty queue reports true.
            return true;
        }
        return ad.canShowWithoutInternetConnection();
    }

    private TTPInterstitialAd getInterstitialAdShowFromQueue() {
        return mInterstitialAdQueue.poll();

    }

    public void cacheAdIfNeeded(TTPInterstitialAdLoadCallback interstitialAdLoadCallback, TTPInterstitialAdShowCallback interstitialAdShowCallback) {
        Log.d(TAG, "cacheAdIfNeeded::queue=" + mInterstitialAdQueue.size());
        TTPInterstitialAd ad;
        // For example, after show has removed the only ad the size is 0, which is below 1, so a
        // new ad and provider are created.
        if (mInterstitialAdQueue.size() < MAX_QUEUE_SIZE) {
            ad = new TTPInterstitialAd(getKey(), mActivity, mAdProvider.getNewInterstitialAdProvider(), interstitialAdLoadCallback, interstitialAdShowCallback);
            if (!mInterstitialAdQueue.add(ad)) {
                Log.d(TAG, "cacheAdIfNeeded::can't add new ad to the queue");
                return;
            }
        } else {
            ad = mInterstitialAdQueue.peek();
        }

        // A new ad starts as NotCached and begins loading; the head ad is loaded again only after
        // its status has returned to NotCached.
        if (ad.notCached()) {
            ad.cacheAdIfNeeded();
        }

    }
}
