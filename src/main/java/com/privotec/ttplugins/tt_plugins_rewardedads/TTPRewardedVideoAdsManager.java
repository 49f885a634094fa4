/*
 * Keeps at most one TTPRewardedVideoAd in a queue and hands it out for display. cacheAdIfNeeded
 * builds a new ad from a new provider instance when the queue is empty, otherwise reuses the head,
 * then asks it to load if it is not ready. show removes the head, shows it if its provider reports
 * loaded and otherwise tells every delegate the show failed; either way the next cacheAdIfNeeded
 * builds a fresh ad. The status queries look at the head without removing it.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import android.app.Activity;
import android.util.Log;

import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TTPRewardedVideoAdsManager {
    private static final String TAG = TTPRewardedVideoAdsManager.class.getSimpleName();
    /**
     * With a capacity of 1, cacheAdIfNeeded creates a new ad only when the queue is empty.
     */
    private static final int MAX_QUEUE_SIZE = 1;
    private final Activity mActivity;

    ConcurrentLinkedQueue<TTPRewardedVideoAd> mRewardedVideoAdQueue = new ConcurrentLinkedQueue<>();
    private String mKey;
    private boolean mEnabled;
    /**
     * Set true when show starts an ad; only setNotShowing clears it.
     */
    private boolean mShowing;
    private final TTPAdProvider mAdProvider;

    /**
     * Keeps a reference to the ad that show took from the queue after poll has removed it.
     */
    private TTPRewardedVideoAd showingRewardedVideoAd;

    public TTPRewardedVideoAdsManager(String key, Activity activity, TTPAdProvider adProvider) {
        mKey = key;
        mEnabled = true;
        mShowing = false;
        mActivity = activity;
        mAdProvider = adProvider;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    /**
     * Unlike the per-ad check, whitespace-only keys count as empty here, while "disable" does not.
     */
    public boolean keyIsEmpty() {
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



    public boolean cached() {
        TTPRewardedVideoAd ad = mRewardedVideoAdQueue.peek();
        if (ad == null) {
            return false;
        }
        return ad.cached();
    }

    public boolean notCached() {
        TTPRewardedVideoAd ad = mRewardedVideoAdQueue.peek();
        // An empty queue counts as not cached, which lets cacheAdIfNeeded create an ad.
        if (ad == null) {
            return true;
        }

        return ad.notCached();
    }

    public boolean loaded(){
        TTPRewardedVideoAd ad = mRewardedVideoAdQueue.peek();
        if (ad == null) {
            return false;
        }
        return ad.loaded();
    }

    public boolean showing() {
        return mShowing;
    }

    public void setNotShowing() {
        mShowing = false;
    }

    public String show(String location, List<TTPRVDelegate> listeners) {
        // poll removes the ad even when it turns out not to be loaded, so a failed show also
        // discards it.
        showingRewardedVideoAd = getRewardedVideoAdShowFromQueue();

        if (showingRewardedVideoAd == null) {
            Log.d(TAG, "show::nothing to show");
            return null;
        }
        Log.d(TAG, "show::location=" + location);
        TTPBreadCrumbs.writeBreadCrumb("TTPInterstitials:show:adNetwork=" + showingRewardedVideoAd.getAdNetwork() + " location=" + location);

        // Only the provider's loaded() is checked here, not the ad's tracked status.
        if ( showingRewardedVideoAd.loaded() ) {
            mShowing = true;
            showingRewardedVideoAd.show(location);
            return showingRewardedVideoAd.getAdNetwork();
        } else {
            Log.e(TAG, "show:: isLoaded returned false");
            // Each delegate gets onShowFailed, and null is returned, the same value as the
            // empty-queue case.
            for (TTPRVDelegate rvDelegate : listeners) {
                rvDelegate.onShowFailed();
            }
            return null;
        }
    }

    private TTPRewardedVideoAd getRewardedVideoAdShowFromQueue() {
        return mRewardedVideoAdQueue.poll();
    }

    public void cacheAdIfNeeded(TTPRewardedAdLoadCallback rewardedAdLoadCallback, TTPRewardedAdShowCallback rewardedAdShowCallback) {
        TTPRewardedVideoAd ad = null;
        Log.d(TAG, "cacheAdIfNeeded::queue=" + mRewardedVideoAdQueue.size());
        // Size 0 is below 1, so a new ad is built; its constructor registers its listeners on the
        // new provider.
        if (mRewardedVideoAdQueue.size() < MAX_QUEUE_SIZE) {
            ad = new TTPRewardedVideoAd(getKey(), mActivity ,mAdProvider.getNewRewardedAdsProvider() , rewardedAdLoadCallback,rewardedAdShowCallback );
            if ( !mRewardedVideoAdQueue.add(ad)) {
                Log.d(TAG, "cacheAdIfNeeded::can't add new ad to the queue");
                return;
            }
        } else {
            // With the queue full, the waiting ad is reused instead of being replaced.
            ad = mRewardedVideoAdQueue.peek();
        }

        // The ad's own cacheAdIfNeeded rechecks the key and skips an ad that is already Caching.
        if (ad.notCached()) {
            ad.cacheAdIfNeeded();
        }
    }
}
