/*
 * Checks the VungleSDK video adapter through Event: setVideo serves the interstitial slot and
 * setRewardedVideo the rewarded slot. Both game listeners write into one list, so each assertion
 * checks the exact order of callbacks. It covers the video's cooldown, the disabled setting,
 * rewards, a refused second show, and lifecycle calls reaching the SDK log.
 */
package com.example.user.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.ssd.events.Event;
import com.ssd.events.InterstitialListener;
import com.ssd.events.RewardedVideoAppListener;
import com.ssd.events.RewardedVideoListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VungleTest {

    /**
     * Both listeners add closed for their own close event, so the position of an entry, not its
     * text alone, tells which listener wrote it.
     */
    private final List<String> told = new ArrayList<>();

    private final InterstitialListener gameInterstitialListener = new InterstitialListener() {
        public void onInterstitialLoaded() { told.add("loaded"); }
        public void onInterstitialShown() { told.add("shown"); }
        public void onInterstitialClosed() { told.add("closed"); }
    };

    private final RewardedVideoListener gameRewardedListener = new RewardedVideoListener() {
        public void onRewardedVideoDidReady() { told.add("ready"); }
        public void onRewardedVideoWillAppear() { told.add("will-appear"); }
        public void onRewardedVideoDidClosed() { told.add("closed"); }
        public void onRewardedVideoRewarded(int amount) { told.add("rewarded " + amount); }
    };

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the listener is attached lets the posted loaded callback reach told.
     */
    private void video() {
        new SdkController(activity).setVideo(new String[]{"VungleSDK"}, activity);
        Event.getInterstitialAppListener().setInterstitialListener(gameInterstitialListener);
        idle();
    }

    @Test
    public void videoPlaysThenWaitsOutTheCooldown() {
        video();
        assertEquals(List.of("loaded"), told);
        Event.getInterstitialAppListener().showInterstitial();
        assertEquals(List.of("loaded", "shown"), told);
        // Closing is followed by a reload, which reports loaded again.
        idle();
        assertEquals(List.of("loaded", "shown", "closed", "loaded"), told);

        Event.getUnityAppListener().onNewScene();
        // Unlike the googleSDK interstitial, the video's cooldown is expected to drop even a
        // mandatory show: told keeps its four entries.
        Event.getInterstitialAppListener().showMandatoryInterstitial();
        assertEquals(4, told.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After 61 seconds an on-exit request plays, adding shown as the fifth entry.
        Event.getInterstitialAppListener().showInterstitialOnExit();
        assertEquals("shown", told.get(4));
    }

    @Test
    public void noVideoPlaysWhileAdsAreDisabled() {
        video();
        activity.getSharedPreferences("mySettings", Context.MODE_PRIVATE).edit().putBoolean("ad", true).commit();
        // With the flag stored after setup, neither a resumed scene nor a direct request plays
        // anything.
        Event.getUnityAppListener().onResumeScene();
        Event.getInterstitialAppListener().showInterstitial();
        assertEquals(List.of("loaded"), told);
    }

    @Test
    public void rewardedVideoRewardsACompletedViewEvenWithAdsDisabled() {
        // The flag is stored before setup, yet the rewarded video is still expected to load and
        // pay out.
        activity.getSharedPreferences("mySettings", Context.MODE_PRIVATE).edit().putBoolean("ad", true).commit();
        new SdkController(activity).setRewardedVideo(new String[]{"VungleSDK"}, activity);
        RewardedVideoAppListener rewarded = Event.getRewardedVideoAppListener();
        rewarded.setRewardedVideoListener(gameRewardedListener);
        idle();
        assertTrue(rewarded.isRewardedVideoReady());

        rewarded.showRewardedVideo();
        rewarded.showRewardedVideo(); // refused: the first is still playing
        assertEquals(List.of("will-appear"), told);
        idle();
        // One playback yields will-appear, closed, the reward of 3, and then ready again for the
        // next video.
        assertEquals(List.of("will-appear", "closed", "rewarded 3", "ready"), told);
    }

    @Test
    public void lifecycleReachesTheSdkAndDestroyDetachesItsListener() {
        video();
        VungleSDK.onPause();
        VungleSDK.onResume();
        List<String> sdkLog = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VunglePub")) {
            sdkLog.add(item.msg);
        }
        // Pause and resume are expected to be logged by the SDK under the VunglePub tag.
        assertTrue(sdkLog.containsAll(List.of("SDK paused", "SDK resumed")));

        // After onDestroy the game's listener is detached, so a requested show reports nothing
        // beyond the first loaded.
        VungleSDK.onDestroy();
        Event.getInterstitialAppListener().showInterstitial();
        idle();
        assertEquals(List.of("loaded"), told);
    }
}
