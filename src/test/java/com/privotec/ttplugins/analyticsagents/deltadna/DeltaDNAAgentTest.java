/*
 * Checks the DeltaDNA agent from outside by reading what reached Unity: each message logged under
 * the UnityPlayer tag is parsed back to JSON and its event name and params are inspected. Each
 * test gets a fresh activity and a fresh TTPServiceManager, whose ServiceMap supplies both the
 * Analytics service and the agent. The tests cover the params each event gains, filtering by
 * target bit, extras that are added and removed, the user id that is kept, and the gameEnded event
 * sent on each activity stop.
 */
package com.privotec.ttplugins.analyticsagents.deltadna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeltaDNAAgentTest {
    private ActivityController<Activity> controller;
    private Analytics analytics;
    private DeltaDNAAgent agent;

    @Before
    public void setUp() throws Exception {
        // Robolectric clears ShadowLog between tests, so each test's message counts start at zero.
        controller = Robolectric.buildActivity(Activity.class).setup();
        // These are the values the first test expects back, unchanged, in each event's params.
        JSONObject config = new JSONObject().put("psdkVersion", "2.3").put("ttID", "tt-42");
        TTPServiceManager.ServiceMap services = new TTPServiceManager(controller.get(), config).getServiceMap();
        analytics = (Analytics) services.getService(Analytics.class);
        // The agent comes from the same map the manager filled, so it is the one registered under
        // target bit 1.
        agent = (DeltaDNAAgent) services.getService(DeltaDNAAgent.class);
    }

    /** Each message the Unity stand-in was sent, parsed back from its log. */
    public static List<JSONObject> unityEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
            events.add(new JSONObject(item.msg.substring(item.msg.indexOf('{'))));
        return events;
    }

    static JSONObject lastUnityEvent() throws Exception {
        List<JSONObject> events = unityEvents();
        // Throws IndexOutOfBoundsException when nothing was sent, because get(-1) is invalid.
        return events.get(events.size() - 1);
    }

    @Test
    public void loggedEventsReachUnityEnriched() throws Exception {
        // The extras set level 3 and score 1; the event's own score of 10 must win, while level 3,
        // which the event lacks, is added.
        agent.addExtras(new JSONObject().put("level", 3).put("score", 1));
        analytics.logEvent(1L, "levelUp", new JSONObject().put("score", 10), false, false);
        // A name and a key that contain spaces are still sent; the agent only warns about them,
        // and the warnings are counted below.
        analytics.logEvent(1L, "Bad Name", new JSONObject().put("Key one", 1), false, false);

        List<JSONObject> events = unityEvents();
        assertEquals(2, events.size());
        JSONObject first = events.get(0);
        assertEquals("levelUp", first.getString("eventName"));
        JSONObject params = first.getJSONObject("params");
        assertEquals("2.3", params.getString("psdkVersion"));
        assertEquals(TTPServiceManager.getTTPVersion(), params.getString("ttpversion"));
        assertTrue(params.has("timeSinceInstall"));
        assertTrue(params.has("timeInSession"));
        assertEquals("NA", params.getString("idfa"));
        assertEquals("tt-42", params.getString("ttID"));
        assertEquals(3, params.getInt("level"));
        assertEquals("the event's own value wins over an extra", 10, params.getInt("score"));
        assertEquals("Bad Name", events.get(1).getString("eventName"));

        int warnings = 0;
        // Only WARN lines under the DeltaDNAAgent tag are counted, so the agent's info or error
        // lines do not change the expected two.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DeltaDNAAgent"))
            if (item.type == Log.WARN) warnings++;
        assertEquals("one for the name, one for the key", 2, warnings);
    }

    @Test
    public void eventsOfOtherTargetsAreNotSent() throws Exception {
        // Target 2 shares no bit with the agent's bit 1 (2 & 1 is 0), so TTPAnalytics skips the
        // agent and nothing reaches Unity.
        analytics.logEvent(2L, "otherAgent", new JSONObject(), false, false);
        assertTrue(unityEvents().isEmpty());
    }

    @Test
    public void extrasChangeLaterEvents() throws Exception {
        agent.addExtras(new JSONObject().put("mode", "easy").put("world", 1));
        // A later addExtras overrides a key already set: mode changes from easy to hard, while
        // world stays 1.
        agent.addExtras(new JSONObject().put("mode", "hard"));
        assertEquals("hard", agent.getAdditionalEventParams().getString("mode"));
        // getAdditionalEventParams also holds ttID from the config, not only the extras.
        assertEquals("tt-42", agent.getAdditionalEventParams().getString("ttID"));

        // Removing a key that was never added, such as absent, is expected not to throw.
        agent.removeExtras(new String[]{"mode", "absent"});
        // Null params are accepted, and the event still picks up the remaining extras, so world 1
        // arrives.
        analytics.logEvent(1L, "afterRemove", null, false, false);
        JSONObject params = lastUnityEvent().getJSONObject("params");
        assertFalse(params.has("mode"));
        assertEquals(1, params.getInt("world"));
        assertFalse(agent.getAdditionalEventParams().has("mode"));
    }

    @Test
    public void ddnaIsReadyKeepsTheLastNonEmptyUserId() {
        agent.ddnaIsReady(true, "user-1");
        // An empty user id does not replace the one already kept.
        agent.ddnaIsReady(true, "");
        assertEquals("user-1", agent.getCustomerUserId());
    }

    @Test
    public void everyStopRecordsGameEnded() throws Exception {
        // Pausing and then stopping fires onActivityStopped, which the agent turns into a
        // gameEnded event.
        controller.pause().stop();
        assertEquals("gameEnded", lastUnityEvent().getString("eventName"));
        // restart and resume bring the same activity back so it can stop a second time; two stops
        // must give exactly two messages.
        controller.restart().resume().pause().stop();
        assertEquals(2, unityEvents().size());
    }

    @Test
    public void stopWithoutUnityMessengerDoesNotThrow() throws Exception {
        // The wrapping map passes this second manager's services through and hides only the Unity
        // messenger, so the agent built on it gets null for that one service.
        final TTPServiceManager.ServiceMap services = new TTPServiceManager(controller.get(), new JSONObject()).getServiceMap();
        new DeltaDNAAgent(new TTPServiceManager.ServiceMap() {
            @Override
            public Object getService(Class<?> type) {
                return type == TTPUnityMessenger.class ? null : services.getService(type);
            }
        }, null, new JSONObject(), new JSONObject());
        // The stop reaches every registered agent; the test passes if the agent without a
        // messenger does not throw and the agents that have one still send gameEnded.
        controller.pause().stop();
        assertEquals("gameEnded", lastUnityEvent().getString("eventName"));
    }
}
