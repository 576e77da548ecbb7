/*
 * Checks the googleSDK interstitial's cooldown and the disabled setting, counting each show as one
 * log line under the InterstitialAd tag. A show starts a cooldown in which ordinary, on-exit and
 * new-scene shows are dropped while a mandatory one still goes through. After 61 seconds of looper
 * time, a scene pause shows again.
 */
package com.example.user.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ssd.events.Event;
import com.ssd.events.InterstitialAppListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private static int shown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    private static InterstitialAppListener interstitial(Activity activity) {
        // Cleared first so the returned adapter is the one this setup registered, not one left
        // over from another test.
        Event.setInterstitialAppListener(null);
        new SdkController(activity).setInterstitial(new String[]{"googleSDK"}, activity);
        return Event.getInterstitialAppListener();
    }

    @Test
    public void afterAShowTheCooldownDropsAllButMandatoryShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAppListener interstitial = interstitial(activity);
        assertTrue(interstitial.isInterstitialLoaded());

        interstitial.showInterstitial();
        assertEquals(1, shown());
        shadowOf(Looper.getMainLooper()).idle(); // the user closes the ad

        interstitial.showInterstitialOnExit();
        Event.getUnityAppListener().onNewScene();
        assertEquals(1, shown());
        interstitial.showMandatoryInterstitial();
        assertEquals(2, shown());
        shadowOf(Looper.getMainLooper()).idle();

        // The count runs 1 after the first show, stays 1 after the on-exit and new-scene requests
        // made during the cooldown, becomes 2 after the mandatory one, and reaches 3 after the
        // pause once 61 seconds have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Event.getUnityAppListener().onPauseScene();
        assertEquals(3, shown());
    }

    @Test
    public void theSecondAdShownInsteadOfTheFirstStartsTheCooldownToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAppListener interstitial = interstitial(activity);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // Kept so the network can be restored after going offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        interstitial.showMandatoryInterstitial();
        network.setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idle(); // closed offline, the first ad fails to reload
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        // The first ad could not reload, yet a show after the wait is still expected to succeed
        // (count 2). Once back online, a further show after another 61 seconds makes 3.
        interstitial.showInterstitial();
        assertEquals(2, shown());
        network.setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        interstitial.showInterstitial();
        assertEquals(3, shown());
    }

    @Test
    public void nothingShowsOnceAdsAreDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAppListener interstitial = interstitial(activity);
        // The flag is written after setup and is still expected to block even a mandatory show, so
        // it is read at show time.
        activity.getSharedPreferences("mySettings", Context.MODE_PRIVATE).edit().putBoolean("ad", true).commit();
        interstitial.showMandatoryInterstitial();
        assertEquals(0, shown());
    }
}
