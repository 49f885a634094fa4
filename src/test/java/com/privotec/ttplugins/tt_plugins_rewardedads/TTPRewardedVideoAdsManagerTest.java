/*
 * Robolectric tests for TTPRewardedVideoAdsManager, backed by a StandInAdNetwork named testNet
 * that pays a reward of 5 gems. Both callbacks write strings into one ordered list, and the tests
 * assert on the order of those strings. JUnit builds a new instance of the test class for each
 * test, so each test starts with an empty list and a new Activity. The first test loads, shows,
 * loads and shows again. The second test checks that the "disable" key loads nothing.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.standin.adnetwork.StandInAdNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTPRewardedVideoAdsManagerTest {
    /**
     * Ordered log of every callback. The entries carry enough detail (network, ad id, reward) for
     * tests to compare them by position.
     */
    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Load outcomes. Revenue and failure add fixed markers only, so any unexpected call shows up
     * as an extra entry.
     */
    private final TTPRewardedAdLoadCallback loadCallback = new TTPRewardedAdLoadCallback() {
        public void onAdLoaded(String adNetwork) { calls.add("loaded:" + adNetwork); }
        public void onAdRevenueRecieved(double adRevenue) { calls.add("revenue"); }
        public void onAdFailedToLoad(String errorMessage, String adNetwork) { calls.add("loadFailed"); }
    };

    /**
     * Most show entries end with the ad id, so showAdId can check that every callback of one show
     * saw the same id.
     */
    private final TTPRewardedAdShowCallback showCallback = new TTPRewardedAdShowCallback() {
        public void onAdShowedFullScreenContent(String adNetwork, String adId) { calls.add("showed:" + adId); }
        public void onAdDismissedFullScreenContent(String adNetwork, String adId) { calls.add("dismissed:" + adId); }
        public void onAdFailedToShowFullScreenContent(String adNetwork, String adId, String error) { calls.add("showFailed"); }
        public void onAdImpression(String adNetwork, String adId) { calls.add("impression:" + adId); }
        public void onAdClicked(String adNetwork, String adId) { calls.add("clicked"); }
        public void onPaidEvent(JSONObject params) { calls.add("paid"); }
        // With the network built in manager(), this entry reads "reward:5 gems testNet".
        public void onUserEarnedReward(int rewardAmount, String rewardType, String adNetwork) {
            calls.add("reward:" + rewardAmount + " " + rewardType + " " + adNetwork);
        }
    };

    /**
     * Each call makes a new network, so managers never share provider state. Only the key varies
     * between tests.
     */
    private TTPRewardedVideoAdsManager manager(String key) {
        return new TTPRewardedVideoAdsManager(key, activity, new StandInAdNetwork("testNet", 5, "gems"));
    }

    /** The ad id that the show callbacks carried, checked to be the same on all of them. */
    private String showAdId(int from) {
        // Strips the "showed:" prefix, so "showed:abc" gives "abc".
        String id = calls.get(from).substring("showed:".length());
        // Requires exactly these four entries, in this order, starting at from. subList throws if
        // fewer than from + 4 entries exist.
        assertEquals(Arrays.asList("showed:" + id, "impression:" + id, "reward:5 gems testNet", "dismissed:" + id),
                calls.subList(from, from + 4));
        return id;
    }

    @Test
    public void showCarriesTheLoadsAdIdAndReward() {
        TTPRewardedVideoAdsManager manager = manager("key");
        manager.cacheAdIfNeeded(loadCallback, showCallback);
        // A second call while an ad is cached must not load again, which is why only one "loaded"
        // entry is expected.
        manager.cacheAdIfNeeded(loadCallback, showCallback);
        assertTrue(manager.cached());
        assertEquals(Arrays.asList("loaded:testNet"), calls);

        // show returns the network name. An empty delegate list is passed here.
        assertEquals("testNet", manager.show("shop", new ArrayList<>()));
        // Index 0 holds the load entry, so this show's four entries fill indexes 1 to 4.
        String firstId = showAdId(1);
        assertNotNull(firstId);
        assertTrue(manager.notCached());

        manager.cacheAdIfNeeded(loadCallback, showCallback);
        // The reload lands at index 5, after the first show's entries at 1 to 4, so the next show
        // starts at 6.
        assertEquals("loaded:testNet", calls.get(5));
        manager.show("shop", new ArrayList<>());
        // Each show must carry a new ad id, not the one from the previous load.
        assertNotEquals(firstId, showAdId(6));
    }

    @Test
    public void disabledKeyLoadsNothingAndShowTellsEveryDelegate() {
        TTPRewardedVideoAdsManager manager = manager("disable");
        manager.cacheAdIfNeeded(loadCallback, showCallback);
        assertTrue(calls.isEmpty());
        assertFalse(manager.loaded());

        // A one-element array lets the lambda change the count, since captured locals must be
        // effectively final.
        int[] failures = {0};
        TTPRVDelegate delegate = () -> failures[0]++;
        // The same delegate is listed twice and must be told twice, which means show calls every
        // entry, duplicates included.
        assertNull(manager.show("shop", Arrays.asList(delegate, delegate)));
        assertEquals(2, failures[0]);
    }
}
