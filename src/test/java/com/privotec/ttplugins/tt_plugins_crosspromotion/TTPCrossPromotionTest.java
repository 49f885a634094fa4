/*
 * Checks that TTPCrossPromotion.setConsent passes consent on to the ad network's log and to
 * analytics only when the choice changes. Three calls, the second repeating the first, must give
 * two consent log lines and two Unity events.
 */
package com.privotec.ttplugins.tt_plugins_crosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privotec.ttplugins.analyticsagents.deltadna.DeltaDNAAgentTest;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TTPCrossPromotionTest {
    @Test
    public void consentReachesChartboostAndAnalyticsOncePerChange() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTPCrossPromotion crossPromotion = new TTPCrossPromotion(new TTPServiceManager(activity, new JSONObject()).getServiceMap());

        crossPromotion.setConsent(activity, true, false, null, true);
        crossPromotion.setConsent(activity, true, false, null, true);
        // Consent false with isUA true is a change, so it adds the second log line and the second
        // event.
        crossPromotion.setConsent(activity, false, true, null, true);

        List<ShadowLog.LogItem> chartboost = ShadowLog.getLogsForTag("Chartboost");
        assertEquals(2, chartboost.size());
        // Each log message ends with the behavioral consent value: YES for the first call's true,
        // NO for the third call's false.
        assertTrue(chartboost.get(0).msg.endsWith("YES_BEHAVIORAL"));
        assertTrue(chartboost.get(1).msg.endsWith("NO_BEHAVIORAL"));

        List<JSONObject> events = DeltaDNAAgentTest.unityEvents();
        assertEquals(2, events.size());
        // Only the last event is inspected; its params are expected to describe the third call's
        // choice.
        assertEquals("forwardConsentMode", events.get(1).getString("eventName"));
        JSONObject params = events.get(1).getJSONObject("params");
        assertEquals("chartboost", params.getString("adNetwork"));
        assertTrue(params.getBoolean("isConsentRequired"));
        assertTrue(params.getBoolean("isUnderAge"));
        assertEquals(false, params.getBoolean("requestPersonalizedAds"));
    }
}
