/*
 * Plays one short game session through the plug-ins under Robolectric and prints each callback, so
 * the run can be followed on the console. A TTPServiceManager built from a config JSON supplies
 * the ServiceMap, and both the analytics events and the consent call read from it. The
 * interstitial and rewarded managers share one network object, and each reports through its own
 * load and show callbacks. The session ends with an activity stop, which DeltaDNAAgentTest shows
 * records a gameEnded event.
 */
package com.privotec.ttplugins;

import android.app.Activity;

import com.privotec.ttplugins.tt_plugins_crosspromotion.TTPCrossPromotion;
import com.privotec.ttplugins.tt_plugins_interstitials.TTPInterstitialAdsManager;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRewardedVideoAdsManager;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.standin.adnetwork.StandInAdNetwork;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part: plays the game once through the plug-ins. Run with the README's example command. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Every printed line starts with "callback:", which keeps the game's output apart from the log
     * lines that ShadowLog also writes to System.out.
     */
    private static void print(String line) {
        System.out.println("callback: " + line);
    }

    @Test
    public void playTheGame() throws Exception {
        // Sends Android log output to the console as well, so lines such as those under the
        // UnityPlayer tag, which the tests read, appear next to the printed callbacks.
        ShadowLog.stream = System.out;
        // setup takes the activity to the resumed state, which the pause and stop at the end need.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // TTPAnalytics reads psdkVersion and ttID from this config, and DeltaDNAAgentTest expects
        // both to appear in every event's params.
        JSONObject config = new JSONObject().put("psdkVersion", "1.0").put("ttID", "player-1");
        // The constructor registers the life-cycle manager on the application and places the
        // DeltaDNA agent under target bit 1, so it must run before any analytics call.
        TTPServiceManager.ServiceMap services = new TTPServiceManager(activity, config).getServiceMap();

        Analytics analytics = (Analytics) services.getService(Analytics.class);
        // Target 1L has only the DeltaDNA bit set, so this event reaches that agent and no other.
        analytics.logEvent(1L, "levelStarted", new JSONObject().put("level", 1), false, false);
        analytics.logEvent(1L, "levelCompleted", new JSONObject().put("level", 1).put("score", 120), false, false);

        // The cross-promotion test shows that repeating a call with the same consent choice logs
        // nothing new.
        new TTPCrossPromotion(services).setConsent(activity, true, false, null, true);

        // One network object is handed to both ad managers.
        StandInAdNetwork network = new StandInAdNetwork("standInNet", 10, "coins");
        // The manager loads with this key; the manager test shows that an empty key makes
        // cacheAdIfNeeded request nothing.
        TTPInterstitialAdsManager interstitials = new TTPInterstitialAdsManager("interstitialKey", activity, network);
        // The interstitial test shows onRequest and onAdLoaded firing before this call returns, so
        // an ad is already cached when show runs next.
        interstitials.cacheAdIfNeeded(new TTPInterstitialAdLoadCallback() {
            public void onRequest() { print("interstitial requested"); }
            public void onAdLoaded(String adNetwork) { print("interstitial loaded from " + adNetwork); }
            public void onAdRevenueRecieved(double adRevenue) { print("interstitial revenue " + adRevenue); }
            public void onAdFailedToLoad(String adNetwork, String error) { print("interstitial failed to load: " + error); }
        }, new TTPInterstitialAdShowCallback() {
            public void onAdShowedFullScreenContent(String adNetwork) { print("interstitial shown by " + adNetwork); }
            public void onAdDismissedFullScreenContent(String adNetwork) { print("interstitial dismissed"); }
            public void onAdFailedToShowFullScreenContent(String error) { print("interstitial failed to show: " + error); }
            public void onAdImpression(String adNetwork) { print("interstitial impression"); }
            public void onAdClicked(String adNetwork) { print("interstitial clicked"); }
            public void onPaidEvent(JSONObject params) { print("interstitial paid " + params); }
        });
        // show returns the network name when an ad is shown and null when none is cached; the list
        // holds the delegates to be told of a failed show, and it is empty here.
        print("interstitial show returned " + interstitials.show("levelEnd", new ArrayList<>()));

        // This manager uses a different key but the same network object.
        TTPRewardedVideoAdsManager rewarded = new TTPRewardedVideoAdsManager("rewardedKey", activity, network);
        rewarded.cacheAdIfNeeded(new TTPRewardedAdLoadCallback() {
            public void onAdLoaded(String adNetwork) { print("rewarded loaded from " + adNetwork); }
            public void onAdRevenueRecieved(double adRevenue) { print("rewarded revenue " + adRevenue); }
            public void onAdFailedToLoad(String errorMessage, String adNetwork) { print("rewarded failed to load: " + errorMessage); }
        }, new TTPRewardedAdShowCallback() {
            public void onAdShowedFullScreenContent(String adNetwork, String adId) { print("rewarded " + adId + " shown by " + adNetwork); }
            public void onAdDismissedFullScreenContent(String adNetwork, String adId) { print("rewarded " + adId + " dismissed"); }
            public void onAdFailedToShowFullScreenContent(String adNetwork, String adId, String error) { print("rewarded failed to show: " + error); }
            public void onAdImpression(String adNetwork, String adId) { print("rewarded " + adId + " impression"); }
            public void onAdClicked(String adNetwork, String adId) { print("rewarded clicked"); }
            public void onPaidEvent(JSONObject params) { print("rewarded paid " + params); }
            public void onUserEarnedReward(int rewardAmount, String rewardType, String adNetwork) {
                print("user earned " + rewardAmount + " " + rewardType + " from " + adNetwork);
            }
        });
        // The return value is printed as it comes, to show what the rewarded manager gives back.
        print("rewarded show returned " + rewarded.show("shop", new ArrayList<>()));

        // Pausing before stopping keeps the life-cycle order; the stop reaches
        // TTPAppLifeCycleManager.onActivityStopped and, through it, every listener.
        controller.pause().stop();
    }
}
