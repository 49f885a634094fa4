/*
 * Stand-in for the ad networks behind TTPAdProvider, which are ad services and not rebuilt here.
 * Its providers load any key at once, and on show report the shown ad, its impression, the
 * reward (rewarded providers) and the close, calling the listeners the way a network would.
 */
package com.standin.adnetwork;

import android.util.Log;

import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsProvider;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInAdNetwork implements TTPAdProvider {
    private static final String TAG = "StandInAdNetwork";
    private final String mName;
    private final int mRewardAmount;
    private final String mRewardType;

    public StandInAdNetwork(String name, int rewardAmount, String rewardType) {
        mName = name;
        mRewardAmount = rewardAmount;
        mRewardType = rewardType;
    }

    @Override
    public TTPInterstitialsProvider getNewInterstitialAdProvider() {
        return new AdProvider();
    }

    @Override
    public TTPRewardedAdsProvider getNewRewardedAdsProvider() {
        return new AdProvider();
    }

    private class AdProvider implements TTPRewardedAdsProvider {
        private TTPInterstitialsListener mListener;
        private TTPRewardedAdsListener mRewardedListener;
        private String mLoadedKey;
        private String mLocation;

        @Override
        public void setListener(TTPInterstitialsListener listener) {
            mListener = listener;
        }

        @Override
        public void setListener(TTPRewardedAdsListener listener) {
            mRewardedListener = listener;
        }

        @Override
        public void loadAd(String key) {
            Log.i(TAG, mName + " loadAd: " + key);
            mLoadedKey = key;
            mListener.onAdLoaded(mName);
        }

        @Override
        public void show(String location) {
            if (!loaded()) {
                mListener.onAdFailedToShow("no ad loaded");
                return;
            }
            Log.i(TAG, mName + " show: " + mLoadedKey + " at " + location);
            mLocation = location;
            mLoadedKey = null;
            mListener.onAdShown(mName);
            mListener.onAdImpression(mName);
            if (mRewardedListener != null)
                mRewardedListener.onUserEarnedReward(mRewardAmount, mRewardType, mName);
            mListener.onAdClosed(mName);
        }

        @Override
        public boolean loaded() {
            return mLoadedKey != null;
        }

        @Override
        public boolean canShowWithoutInternetConnection() {
            return false;
        }

        @Override
        public String getAdNetwork() {
            return mName;
        }

        @Override
        public JSONObject getAdShowEventParameters() {
            JSONObject params = new JSONObject();
            try {
                params.put("adNetwork", mName);
                params.put("location", mLocation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        }

        @Override
        public JSONObject createFirebaseAdImpressionEvent() {
            return getAdShowEventParameters();
        }
    }
}
