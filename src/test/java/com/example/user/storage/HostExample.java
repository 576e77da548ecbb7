/*
 * Walks the game's side through every setup and ad flow in the order a host would use them,
 * printing each step and every log line so the output reads as one session. Listeners are read
 * back from Event only after the controller's set calls have registered them. The main looper is
 * idled after requests so that posted callbacks run before the next step.
 */
package com.example.user.storage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ssd.analytics.EventGenerator;
import com.ssd.events.DisableAdListener;
import com.ssd.events.Event;
import com.ssd.events.InterstitialListener;
import com.ssd.events.RewardedVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the game's part, as its host, under Robolectric, and prints the project's log.
 * Run with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private static void game(String step) {
        System.out.println("== game: " + step);
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sends every Robolectric log line to standard output, interleaved with the game steps.
        ShadowLog.stream = System.out;

        game("sets up the networks");
        SdkController controller = new SdkController(activity);
        controller.setAnalytics(new String[]{"flurry"}, activity);
        controller.setBanner(new String[]{"googleSDK"}, activity, "center", "bottom", true, "X", "right");
        controller.setInterstitial(new String[]{"googleSDK"}, activity);
        controller.setVideo(new String[]{"VungleSDK"}, activity);
        controller.setRewardedVideo(new String[]{"VungleSDK"}, activity);
        // Must come after setInterstitial, since nothing before it sets the adapter that this
        // getter returns.
        Event.getInterstitialAppListener().setInterstitialListener(new InterstitialListener() {
            public void onInterstitialLoaded() { game("interstitial loaded"); }
            public void onInterstitialShown() { game("interstitial shown"); }
            public void onInterstitialClosed() { game("interstitial closed"); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        game("generates analytics events");
        EventGenerator.generateButtonClickEvent("play");
        EventGenerator.generateStartSceneEvent(3, "menu");
        EventGenerator.generateCustomEvent("{\"custom_event_name\":\"bonus\",\"level\":\"3\"}");

        game("starts a new scene, then asks for an interstitial");
        Event.getUnityAppListener().onNewScene();
        shadowOf(Looper.getMainLooper()).idle();
        Event.getInterstitialAppListener().showInterstitial();

        game("shows a rewarded video");
        // The rewarded listener is attached before showing, so will-appear, closed and rewarded
        // reach it when the looper idles.
        Event.getRewardedVideoAppListener().setRewardedVideoListener(new RewardedVideoListener() {
            public void onRewardedVideoDidReady() { game("rewarded video ready"); }
            public void onRewardedVideoWillAppear() { game("rewarded video will appear"); }
            public void onRewardedVideoDidClosed() { game("rewarded video closed"); }
            public void onRewardedVideoRewarded(int amount) { game("rewarded with " + amount); }
        });
        Event.getRewardedVideoAppListener().showRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();

        game("clicks the banner twice");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner frame is the content view's first child, with the ad view at index 0 and the
        // cross at index 1. Clicking twice shows the cross and then hides it.
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        frame.getChildAt(0).performClick();
        game("cross visible: " + frame.getChildAt(1).isShown());
        frame.getChildAt(0).performClick();
        game("cross visible: " + frame.getChildAt(1).isShown());

        game("pauses and resumes");
        // Lifecycle calls go to the static VungleSDK class directly, not through Event.
        VungleSDK.onPause();
        VungleSDK.onResume();

        game("disables ads");
        // Disabling comes last, since no banner or interstitial would show after it.
        Event.getDisableAdAppListener().disableAd(new DisableAdListener() {
        });
        game("ads disabled: " + Event.getDisableAdAppListener().isAdDisabled());
    }
}
