/*
 * Checks that, once the controller's analytics are set to the flurry name, generated events reach
 * the FlurryAgent log under dotted names built from their arguments, and that some events send
 * nothing.
 */
package com.example.user.storage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ssd.analytics.EventGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Collects the messages logged under the FlurryAgent tag, in order, as the record of what was
     * sent.
     */
    private static List<String> flurryLog() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            sent.add(item.msg);
        }
        return sent;
    }

    @Test
    public void eventsReachFlurryUnderTheirDottedNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SdkController(activity).setAnalytics(new String[]{"flurry"}, activity);

        EventGenerator.generateButtonClickEvent("play");
        EventGenerator.generateStartSceneEvent(3, "menu");
        EventGenerator.generateWinLevelEvent("world1", "5");
        EventGenerator.generateLootConsumeEvent("shop", "coins", 5);
        EventGenerator.generateInAppPurchaseRestoredEvent(true);
        // Device info and timed log events are expected to send nothing: neither appears in the
        // list asserted below.
        EventGenerator.generateDeviceInfoEvent("phone");
        EventGenerator.generateLogTimedEvent("timed");
        EventGenerator.generateCustomEvent("{\"custom_event_name\":\"bonus\",\"level\":\"3\"}");
        EventGenerator.generateCustomEvent("not json");
        EventGenerator.generateCustomEvent(Collections.singletonMap("gold", "7"));

        // Loot consume puts place, then amount, then loot name (shop.5.coins). A JSON string with
        // custom_event_name becomes that name plus a dot, with the other fields as parameters. A
        // string that is not JSON falls back to custom with no parameters.
        assertEquals(List.of("init YOUR_FLURRY_API_KEY", "button_click.play", "scene_start.menu.3",
                "level_win.world1.5", "loot_consume.shop.5.coins", "inapp_purchase_restored.true",
                "bonus. {level=3}", "custom {}", "custom {gold=7}"), flurryLog());
    }
}
