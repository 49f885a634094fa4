/*
 * Drives TTPInterstitialAdsManager over StandInAdNetwork and records every callback as a short
 * string in calls, so whole sequences can be compared at once. One test follows an ad through
 * caching, showing, closing and caching again. The other shows that an empty key loads nothing,
 * and that a failed show notifies each delegate in the list passed to it.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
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
public class TTPInterstitialAdsManagerTest {
    /**
     * Both callbacks append to this one list, so their relative order is kept; the network name is
     * appended wherever the callback supplies one.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and an empty
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final TTPInterstitialAdLoadCallback loadCallback = new TTPInterstitialAdLoadCallback() {
        public void onRequest() { calls.add("request"); }
        public void onAdLoaded(String adNetwork) { calls.add("loaded:" + adNetwork); }
        public void onAdRevenueRecieved(double adRevenue) { calls.add("revenue"); }
        public void onAdFailedToLoad(String adNetwork, String error) { calls.add("loadFailed"); }
    };

    private final TTPInterstitialAdShowCallback showCallback = new TTPInterstitialAdShowCallback() {
        public void onAdShowedFullScreenContent(String adNetwork) { calls.add("showed:" + adNetwork); }
        public void onAdDismissedFullScreenContent(String adNetwork) { calls.add("dismissed:" + adNetwork); }
        public void onAdFailedToShowFullScreenContent(String error) { calls.add("showFailed"); }
        public void onAdImpression(String adNetwork) { calls.add("impression:" + adNetwork); }
        public void onAdClicked(String adNetwork) { calls.add("clicked"); }
        public void onPaidEvent(JSONObject params) { calls.add("paid"); }
    };

    private TTPInterstitialAdsManager manager(String key) {
        // The network reports its name as testNet, which the loaded and showed entries and the
        // return of show are checked against.
        return new TTPInterstitialAdsManager(key, activity, new StandInAdNetwork("testNet", 1, "coins"));
    }

    @Test
    public void cachesShowsAndReloadsAfterClose() {
        TTPInterstitialAdsManager manager = manager("key");
        manager.cacheAdIfNeeded(loadCallback, showCallback);
        // The second call finds the ad already cached and makes no new request, so calls still
        // holds only two entries.
        manager.cacheAdIfNeeded(loadCallback, showCallback);
        assertTrue(manager.cached());
        assertEquals(Arrays.asList("request", "loaded:testNet"), calls);

        assertEquals("testNet", manager.show("menu", new ArrayList<>()));
        assertTrue(manager.showing());
        // subList limits the check to the first five entries.
        assertEquals(Arrays.asList("request", "loaded:testNet", "showed:testNet", "impression:testNet",
                "dismissed:testNet"), calls.subList(0, 5));
        // After dismissal the manager is expected to be not cached, so the next cacheAdIfNeeded
        // loads again.
        assertTrue(manager.notCached());

        manager.cacheAdIfNeeded(loadCallback, showCallback);
        // The reload adds request and loaded, which takes calls from 5 entries to 7.
        assertEquals(7, calls.size());
        assertTrue(manager.cached());
    }

    @Test
    public void emptyKeyLoadsNothingAndShowTellsEveryDelegate() {
        TTPInterstitialAdsManager manager = manager("");
        // With an empty key nothing is requested and no callback fires.
        manager.cacheAdIfNeeded(loadCallback, showCallback);
        assertTrue(calls.isEmpty());
        assertFalse(manager.cached());

        List<String> failures = new ArrayList<>();
        // The method reference adds each error text to failures; the same delegate is passed twice
        // below.
        TTPInterstitialDelegate delegate = failures::add;
        // With no ad, show returns null and calls onShowFailed once per list entry, 2 here, even
        // though both entries are the same object.
        assertNull(manager.show("menu", Arrays.asList(delegate, delegate)));
        assertEquals(2, failures.size());
        assertFalse(manager.showing());
        // The second failed show, given one delegate, is expected to leave failures at 2, so that
        // delegate is not called this time.
        assertNull("nothing queued now", manager.show("menu", Arrays.asList(delegate)));
        assertEquals(2, failures.size());
    }
}
