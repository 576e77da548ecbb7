/*
 * Checks controller rules that are kept through Event's static listeners and stored settings.
 * Disabling ads empties the banner and is remembered by a later controller, and a network is set
 * up only when its list holds exactly one known name.
 */
package com.example.user.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ssd.events.DisableAdListener;
import com.ssd.events.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    /**
     * Each test gets a fresh activity, but Event's listeners are static and can outlast a test,
     * which is why the last test clears them first.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    private void banner(SdkController controller) {
        controller.setBanner(new String[]{"googleSDK"}, activity, "center", "bottom", false, "X", "right");
    }

    @Test
    public void disablingAdsClearsTheBannerAndLastsForANewController() {
        SdkController controller = new SdkController(activity);
        banner(controller);
        controller.setInterstitial(new String[]{"googleSDK"}, activity);
        ViewGroup frame = (ViewGroup) content.getChildAt(0);

        // The disable request is expected to remove the ad view from the existing frame at once.
        Event.getDisableAdAppListener().disableAd(new DisableAdListener() {
        });
        assertEquals(0, frame.getChildCount());

        // A new controller on the same activity is expected to read the stored disabled state, so
        // its banner adds no second frame and a mandatory interstitial logs nothing.
        SdkController restarted = new SdkController(activity);
        assertTrue(Event.getDisableAdAppListener().isAdDisabled());
        banner(restarted);
        assertEquals(1, content.getChildCount());
        Event.getInterstitialAppListener().showMandatoryInterstitial();
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void disablingAdsBeforeAnyBannerStillStoresIt() {
        new SdkController(activity);
        Event.getDisableAdAppListener().disableAd(new DisableAdListener() {
        });
        assertTrue(Event.getDisableAdAppListener().isAdDisabled());
    }

    @Test
    public void onlyOneKnownNameSetsANetworkUp() {
        // Cleared so that the null checks below can pass only if this test's calls set nothing.
        Event.setInterstitialAppListener(null);
        Event.setRewardedVideoAppListener(null);
        SdkController controller = new SdkController(activity);
        controller.setInterstitial(new String[]{"unknownSDK"}, activity);
        // Two different names, a repeated name and an unknown name are each expected to set
        // nothing up.
        controller.setRewardedVideo(new String[]{"VungleSDK", "googleSDK"}, activity);
        controller.setBanner(new String[]{"googleSDK", "googleSDK"}, activity, "center", "bottom", false, "X", "right");
        controller.setAnalytics(new String[]{"flurry", "flurry"}, activity);
        assertNull(Event.getInterstitialAppListener());
        assertNull(Event.getRewardedVideoAppListener());
        assertEquals(0, content.getChildCount());
        assertEquals(0, ShadowLog.getLogsForTag("FlurryAgent").size());
    }
}
