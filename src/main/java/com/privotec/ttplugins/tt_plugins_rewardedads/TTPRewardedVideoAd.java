/*
 * Wraps one rewarded-ads provider instance as a single ad slot, tracking its load status and a
 * per-load id. The constructor registers listeners on the provider that turn its events into calls
 * on the load and show callbacks, updating mStatus on load, load failure, show failure and close.
 * cacheAdIfNeeded decides whether to request a load, and cacheAd marks the slot Caching, draws a
 * new mAdId and asks the provider to load the key. show runs the provider's show on the UI thread.
 * Readiness combines the tracked status with the provider's own loaded() answer.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsProvider;

import java.util.UUID;

import org.json.JSONObject;

public class TTPRewardedVideoAd {
    private static final String TAG = TTPRewardedVideoAd.class.getSimpleName();

    private final Activity mActivity;
    private String mKey;
    /**
     * Regenerated on every cacheAd call, so show-side callbacks report the id of the most recent
     * load request.
     */
    private String mAdId;
    private boolean mEnabled;
    /**
     * Set from onAdLoaded and reused for onAdFailedToShowFullScreenContent, which gets no network
     * argument of its own; null until the first successful load.
     */
    private String mAdNetwork;
    /**
     * Starts NotCached; cacheAd sets Caching, onAdLoaded sets Cached, and load failure, show
     * failure or close set NotCached again.
     */
    private TTPRewardedAdsStatus mStatus;
    private final TTPRewardedAdsProvider mRewardedAdsProvider;

    private final TTPRewardedAdLoadCallback mRewardedAdLoadCallback;
    private final TTPRewardedAdShowCallback mRewardedAdShowCallback;



    public TTPRewardedVideoAd(String key, Activity activity, TTPRewardedAdsProvider provider, TTPRewardedAdLoadCallback rewardedAdLoadCallback, TTPRewardedAdShowCallback rewardedAdShowCallback) {
        Log.d(TAG, "init:key="+key);
        mKey = key;
        mActivity = activity;
        mEnabled = true;
        mStatus = TTPRewardedAdsStatus.NotCached;
        mRewardedAdsProvider = provider;
        mRewardedAdLoadCallback = rewardedAdLoadCallback;
        mRewardedAdShowCallback = rewardedAdShowCallback;

        // Each handler forwards to the load or show callback, tagging show events with the current
        // mAdId.
        provider.setListener(new TTPInterstitialsListener() {
            @Override
            public void onAdLoaded(String adNetwork) {
                Log.d(TAG,"onAdLoaded:");
                synchronized (TTPRewardedVideoAd.this){
                    mStatus = TTPRewardedAdsStatus.Cached;
                }
                mAdNetwork = adNetwork;
                // The status is set before the callback, so a callback that checks cached()
                // already sees true.
                mRewardedAdLoadCallback.onAdLoaded(adNetwork);
            }

            @Override
            public void onAdRevenueRecieved(double value) {
                Log.d(TAG, "onAdRevenueRecieved:" + value );
                mRewardedAdLoadCallback.onAdRevenueRecieved(value);
            }

            @Override
            public void onAdFailedToLoad(String adNetwork, String errorMessage) {
                Log.d(TAG, "onAdFailedToLoad:" + errorMessage);
                synchronized (TTPRewardedVideoAd.this){
                    mStatus = TTPRewardedAdsStatus.NotCached;
                }
                // The callback takes the message before the network, the reverse of this handler's
                // parameter order.
                mRewardedAdLoadCallback.onAdFailedToLoad(errorMessage, adNetwork);
            }

            @Override
            public void onAdFailedToShow(String errorMessage){
                synchronized (TTPRewardedVideoAd.this){
                    // A failed show also drops the slot to NotCached, so the next cacheAdIfNeeded
                    // starts a new load.
                    mStatus =  TTPRewardedAdsStatus.NotCached;
                }
                mRewardedAdShowCallback.onAdFailedToShowFullScreenContent(mAdNetwork,mAdId,errorMessage);
            }

            @Override
            public void onAdShown(String adNetwork) {
                // These two lines only log the provider's event parameters; nothing is sent from
                // here.
                Log.d(TAG, "local log - " + "adShow" + " , params - "+ mRewardedAdsProvider.getAdShowEventParameters());
                Log.d(TAG, String.format("local log - %s , params - %s", "custom_ad_impression", mRewardedAdsProvider.createFirebaseAdImpressionEvent()));
                mRewardedAdShowCallback.onAdShowedFullScreenContent(adNetwork, mAdId);
            }

            @Override
            public void onAdClosed(String adNetwork) {
                synchronized (TTPRewardedVideoAd.this){
                    // A closed ad cannot be shown again, so the slot returns to NotCached and a
                    // later cacheAdIfNeeded reloads.
                    mStatus = TTPRewardedAdsStatus.NotCached;
                }
                mRewardedAdShowCallback.onAdDismissedFullScreenContent(adNetwork,mAdId);
            }

            @Override
            public void onAdImpression(String adNetwork) {
                mRewardedAdShowCallback.onAdImpression(adNetwork,mAdId);
            }

            @Override
            public void onAdClicked(String adNetwork) {
                mRewardedAdShowCallback.onAdClicked(adNetwork,mAdId);
            }

            @Override
            public void onILRD(JSONObject params) {
                mRewardedAdShowCallback.onPaidEvent(params);
            }
        });

        // This second listener carries only the reward event, passed straight to the show
        // callback.
        provider.setListener(new TTPRewardedAdsListener() {
            @Override
            public void onUserEarnedReward(int rewardAmount, String rewardType, String adNetwork) {
                mRewardedAdShowCallback.onUserEarnedReward(rewardAmount,rewardType,adNetwork);
            }
        });
    }

    public String getAdNetwork(){
        return mAdNetwork;
    }

    public boolean loaded(){
        return mRewardedAdsProvider.loaded();
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public boolean enabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean keyIsEmpty() {
        // Null, "" and the literal "disable" all count as no key; for example, key "disable" makes
        // cacheAdIfNeeded return without loading.
        return TextUtils.isEmpty(mKey) || mKey.equals("disable");
    }

    public synchronized boolean isViewVisible() {
        return mStatus == TTPRewardedAdsStatus.Showing;
    }

    public synchronized boolean cached() {
        return mStatus == TTPRewardedAdsStatus.Cached;
    }

    public synchronized boolean caching() {
        return mStatus == TTPRewardedAdsStatus.Caching;
    }

    /**
     * Ready needs both the tracked Cached status and the provider's loaded(); for example, Cached
     * with the provider returning false gives true here, so a reload is allowed.
     */
    public boolean notCached() {
        boolean rewardedVideoReady = mRewardedAdsProvider.loaded();
        boolean ready = cached() && rewardedVideoReady;
        return !ready;
    }

    public String getAdId(){
        return mAdId;
    }


    /**
     * The status is written on a new thread, so the change may not be visible right after this
     * method returns.
     */
    public void setStatusAsync(final TTPRewardedAdsStatus status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = status;
                }
            }
        }).start();
    }

    public void cacheAdIfNeeded() {
        Log.d(TAG, "cacheAdIfNeeded:");

        if(keyIsEmpty()){
        Log.d(TAG, "Missing rewarded ads key - ad will not load");
        return;
        }

        // A slot already in Caching is skipped, so a second loadAd is not issued while one is in
        // flight.
        if (notCached() && !caching()){
            cacheAd();
        }
    }

    public void show(final String location) {
        // This method returns before the provider's show runs on the activity's UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardedAdsProvider.show(location);
            }
        });
    }



    private void cacheAd() {
        Log.d(TAG, "cacheAd:");
        synchronized (this){
            mStatus = TTPRewardedAdsStatus.Caching;
        }
        // A new id for each load request lets callbacks tell loads of the same slot apart.
        mAdId = UUID.randomUUID().toString();

        mRewardedAdsProvider.loadAd(mKey);
    }
}
