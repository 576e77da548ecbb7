/*
 * Drives Vungle video ads for two uses, interstitial-style video and rewarded video, by
 * registering hooks with the Event class that other code calls to ask whether an ad is ready and
 * to show one. Every show request ends in showVideo, which sets interstitialMode before playAd so
 * that the SDK callbacks in vungleListener reach the matching listener. Interstitials are limited
 * by a static cooldown value that a CountDownTimer lowers each second after an interstitial ends.
 * They are also limited by an ads-disabled flag kept under the key "ad" in shared preferences. The
 * constructor must run first, since it opens the preferences, initializes the SDK and registers
 * the callbacks.
 */
package com.example.user.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ssd.events.DisableAdAppListener;
import com.ssd.events.DisableAdListener;
import com.ssd.events.Event;
import com.ssd.events.InterstitialAppListener;
import com.ssd.events.InterstitialListener;
import com.ssd.events.RewardedVideoAppListener;
import com.ssd.events.RewardedVideoListener;
import com.ssd.events.UnityAppListener;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Random;

public class VungleSDKVideo implements VungleSDK.IMiniLifeCicle, DisableAdAppListener {
    /**
     * Time after an interstitial ends before showVideo(true) will play another: 60000 ms, or 60 s,
     * counted down in 1000 ms ticks.
     */
    private static final int INTERSTITIAL_COOLDOWN =
            /*time for next interstitial active time*/
            60000;//60 sec

    private final static String TAG = "VideoAdActivity-vv";
    private final static String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";
    private final static int INT_ZERO = 0;
    private static Activity sActivityMain;
    /**
     * Counts ticks since the cooldown last started; reset in startInterstitialCanShowTimer and
     * raised by one on each tick.
     */
    private static double time = 0;
    /**
     * Static, so every instance of this class shares one SDK object.
     */
    static final VunglePub vunglePub = VunglePub.getInstance();
    //SCHEDULED JOB
    private static CountDownTimer sInterstitialCanShowTimer;
    private static CountDownTimer sInterstitialEventShowTimer;
    /**
     * Remaining cooldown in ms; showVideo(true) plays only when it is at or below 0. It starts at
     * 60000, so no interstitial can play until video() sets it to 0. Volatile so that writes from
     * timer callbacks are seen by show requests on other threads.
     */
    private static volatile long sInterstitialCanShowTimerMillisUntilFinished =
            INTERSTITIAL_COOLDOWN;
    /**
     * restartCooldown is posted here so the CountDownTimer is built on the main thread, which has
     * the Looper the timer needs.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    //LISTENER
    private InterstitialListener interstitialListener;
    private RewardedVideoListener rewardedVideoListener;
    /**
     * Set through the hook registered in rewarded(); it receives the rewarded-mode callbacks.
     */
    private RewardedVideoListener rewardedVideoListenerEvent;

    private SharedPreferences mSettings;

    private boolean enabled = false;
    /**
     * Set by showVideo just before playAd and read by every SDK callback. Because it starts true,
     * playable changes that come before any show request go to the interstitial listener.
     */
    private boolean interstitialMode = true;

    private final EventListener vungleListener = new EventListener() {

        /**
         * @param isPlayable                <code>true</code> when entering a new state in which the
         *                                  SDK can complete any necessary preparation in order to
         *                                  display an ad
         */
        @Override
        public void onAdPlayableChanged(boolean isPlayable) {
            Log.d(TAG, "onAdPlayableChanged. isAdPlayable = " + isPlayable);
            enabled = isPlayable;
            if (interstitialMode) {
                Log.d(TAG, "playableChanged video");
                // Only a change to playable is reported to the interstitial listener, not a change
                // back to not playable.
                if (isPlayable && interstitialListener != null) {

                    interstitialListener.onInterstitialLoaded();
                }
            } else {
                Log.d(TAG, "playableChanged rewarded");
                if (isPlayable && rewardedVideoListenerEvent != null) {
                    rewardedVideoListenerEvent.onRewardedVideoDidReady();
                }
            }

        }

        @Override
        public void onAdStart() {
            Log.d(TAG, "onAdStart");
            // While true, showVideo refuses every new request of either kind; onAdEnd clears it.
            startVideoVungle = true;
            if (interstitialMode) {
                Log.d(TAG, "start video");
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialShown();
                }
            } else {
                Log.d(TAG, "start rewarded");

                if (rewardedVideoListenerEvent != null)
                    rewardedVideoListenerEvent.onRewardedVideoWillAppear();


            }

        }

        /**
         * Called when video ad and call to action have been dismissed.
         *
         * @param wasCallToActionClicked <code>true</code> if the CTA button was clicked
         */
        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {

            Log.d(TAG, "onAdEnd. rewarded = " + wasSuccessfulView + "\t wasCallToActionClicked = " + wasCallToActionClicked);


            if (interstitialMode) {
                Log.d(TAG, "end video");
                // Removing before posting keeps at most one queued restart, which resets the
                // cooldown to 60 s and starts counting down.
                mainHandler.removeCallbacks(restartCooldown);
                mainHandler.post(restartCooldown);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClosed();
                }
            } else {
                Log.d(TAG, "end rewarded");

                if (rewardedVideoListenerEvent != null) {

                    rewardedVideoListenerEvent.onRewardedVideoDidClosed();


                    // The reward call comes after the closed call, and only when the SDK reports a
                    // successful view.
                    if (wasSuccessfulView && rewardedVideoListenerEvent != null) {
                        rewardedVideoListenerEvent.onRewardedVideoRewarded(3);
                    }
                }
            }
            // Cleared in both modes so that the next request can play.
            startVideoVungle = false;
        }

        /**
         * @param event reason why no ad was available
         */
        @Override
        public void onAdUnavailable(String event) {
            Log.d(TAG, " VunglePub.playAd() was called, but no ad was available to play.\t" + event);
        }

        /**
         * Called when video ad has been viewed and is ready to be dismissed.
         *
         * @param isCompletedView        {@code true} means that the ad had actually finished
         * @param watchedMillis          amount of video watched
         * @param videoDurationMillis    total amount of video
         */
        @Override
        @Deprecated
        public void onVideoView(boolean isCompletedView,
                                int watchedMillis,
                                int videoDurationMillis) {
            Log.d(TAG,
                    String.format(
                            "Deprecate method onVideoView. isCompletedView =%b, watchedMillis = %d, videoDurationMillis = %d",
                            isCompletedView,
                            watchedMillis,
                            videoDurationMillis));
        }

    };

    private boolean startVideoVungle = false;

    private Activity mActivity;
    /**
     * Cached copy of the "ad" preference, where true means ads are disabled; showVideo and
     * isAdDisabled re-read it before use.
     */
    private boolean adFlag = false;

    public VungleSDKVideo(Activity activity) {

        mActivity = activity;

        mSettings = mActivity.getSharedPreferences("mySettings", Context.MODE_PRIVATE);

        adFlag = mSettings.getBoolean("ad", false);

        // Sends disable requests to disableAd below.
        Event.setDisableAdAppListener(this);

        Log.d(TAG, "1) adFlag settings = " + mSettings.getBoolean("ad", false));

        Log.d(TAG, "adFlag = " + adFlag);

        // Registers for the lifecycle forwarding before the SDK is initialized and given the
        // callback listener.
        VungleSDK.addMiniLifeCicle(this);
        vunglePub.init(activity, VUNGLE_APP_ID);

        vunglePub.setEventListeners(vungleListener);

    }

    private void stopAD() {
        Log.d(TAG, "ale, stope! 1");
        // Writes only when the stored flag is not already true. The write is posted to the UI
        // thread, so the log below may still show the old value.
        if(!mSettings.getBoolean("ad", false)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    changeAD(true);

                    adFlag = true;
                }
            });
        }

        Log.d(TAG, "3) adFlag settings = " + mSettings.getBoolean("ad", false));
    }

    private void changeAD(boolean b) {

        // apply updates the in-memory preferences at once and saves to disk later, so the read
        // below already sees b.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("ad", b);
        editor.apply();

        Log.d(TAG, "2) adFlag settings = " + mSettings.getBoolean("ad", false));

    }

    public void video(Activity activity) {

        // Checks the flag cached by the constructor. If ads were disabled then, no interstitial
        // hooks are registered at all.
        if(!adFlag)
        {
            Event.setUnityAppListener(new UnityAppListener() {
                @Override
                public void onNewScene() {
                    Log.d(TAG, "new scene");

                    // Every scene and application hook asks for an interstitial. showVideo then
                    // re-checks the preference, the cooldown and whether a video is playing.
                    showVideo(true);
                }

                @Override
                public void onPauseScene() {
                    Log.d(TAG, "pause scene");

                    showVideo(true);
                }

                @Override
                public void onResumeScene() {

                    showVideo(true);
                    Log.d(TAG, "resume scene");
                }

                @Override
                public void onApplicationInactive() {
                    showVideo(true);
                    Log.d(TAG, "application inactive");
                }
            });
            Event.setInterstitialAppListener(new InterstitialAppListener() {
                @Override
                public boolean isInterstitialLoaded() {
                    Log.d(TAG, "isInterstitialLoaded");
                    // Reports only whether the SDK has an ad. A true result does not mean
                    // showInterstitial will play, since the cooldown may still block it.
                    return vunglePub.isAdPlayable();
                }

                @Override
                public void showInterstitial() {
                    Log.d(TAG, "showInterstitial");

                    showVideo(true);
                }

                @Override
                public void setInterstitialBlockTime(int time) {

                }

                @Override
                public void showInterstitialOnExit() {
                    Log.d(TAG, "showInterstitialOnExit");

                    showVideo(true);
                }

                @Override
                public void showMandatoryInterstitial() {
                    Log.d(TAG, "showMandatoryInterstitial");

                    showVideo(true);
                }

                @Override
                public void setInterstitialListener(InterstitialListener l) {
                    interstitialListener = l;
                }
            });
            // Zeroing the cooldown lets the first interstitial request play at once.
            sInterstitialCanShowTimerMillisUntilFinished = 0;
        }
    }

    /**
     * Unlike video(), this registers the hooks whatever the disabled flag says. The rewarded path
     * in showVideo checks only whether a video is already playing.
     */
    public void rewarded(Activity activity) {
        Event.setRewardedVideoAppListener(new RewardedVideoAppListener() {
            @Override
            public boolean isRewardedVideoReady() {

                Log.d(TAG, "isRewardedVideoLoaded = " + vunglePub.isAdPlayable());

                return vunglePub.isAdPlayable();
            }

            @Override
            public void showRewardedVideo() {
                Log.d(TAG, "try show rewarded video");

                showVideo(false);
            }

            @Override
            public void setRewardedVideoListener(RewardedVideoListener r) {
                rewardedVideoListenerEvent = r;
            }
        });
    }

    /**
     * If flag is true, the request is an interstitial and must pass all three checks below;
     * otherwise it is rewarded. For example, if an interstitial ended 20 s ago, the cooldown is
     * about 40000, so a request only logs "ups". Once onFinish sets the cooldown to 0, the next
     * request plays.
     */
    private void showVideo(boolean flag) {

        adFlag = mSettings.getBoolean("ad", false);
        Log.d(TAG, "adFlag = " + adFlag);

        Log.d(TAG,
                "sInterstitialCanShowTimerMillisUntilFinished = " + sInterstitialCanShowTimerMillisUntilFinished);
        Log.d(TAG, "Vungle video is load = " + vunglePub.isAdPlayable());

        if (flag) {
            if (sInterstitialCanShowTimerMillisUntilFinished <= 0 && !adFlag && !startVideoVungle) {

                Log.d(TAG, "show video");


                // Set before playAd so that onAdStart and onAdEnd route to the interstitial
                // listener.
                interstitialMode = true;
                vunglePub.playAd();

            } else {
                Log.d(TAG, "ups");

            }
        } else {

            if (!startVideoVungle) {
                Log.d(TAG, "show rewarded");


                interstitialMode = false;
                vunglePub.playAd();
            }

        }

    }

    /**
     * Starts only when the remaining cooldown is above 0. restartCooldown sets it to 60000 first,
     * so from there a timer always starts, replacing any one that was running.
     */
    private void startInterstitialCanShowTimer(long delayInMilliseconds) {
        Log.d(TAG, "start timer | delay = " + delayInMilliseconds);

        time = 0;
        if (sInterstitialCanShowTimerMillisUntilFinished > 0) {
            stopInterstitialCanShowTimer();

            sInterstitialCanShowTimer = new CountDownTimer(delayInMilliseconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    time = time + 1;
                    // Stores the SDK's remaining time at each tick; onFinish sets it to exactly 0,
                    // which unblocks interstitials.
                    sInterstitialCanShowTimerMillisUntilFinished = millisUntilFinished;
                    Log.d(TAG,
                            "sek1 = " + sInterstitialCanShowTimerMillisUntilFinished);
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "InterstitialCanShow");
                    sInterstitialCanShowTimerMillisUntilFinished = 0;
                    sInterstitialCanShowTimer = null;
                }
            };
            sInterstitialCanShowTimer.start();
        }

    }

    private void stopInterstitialCanShowTimer() {
        Log.d(TAG, "stop timer");

        if (sInterstitialCanShowTimer != null) {
            // Only cancels the timer. The reference is replaced when the next timer is built.
            sInterstitialCanShowTimer.cancel();
        }

    }

    private void eventShowInterstitialTimer() {
        Log.d(TAG,
                "event timer \n sInterstitialCanShowTimerMillisUntilFinished = " + sInterstitialCanShowTimerMillisUntilFinished);

        long delayMillis = new Random().nextInt(100) * 1000;

        if (sInterstitialEventShowTimer != null) {
            sInterstitialEventShowTimer.cancel();
        }

        sInterstitialEventShowTimer = new CountDownTimer(delayMillis, delayMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG,
                        "sek2 = " + sInterstitialCanShowTimerMillisUntilFinished);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "timer finish, i can show video");
            }
        };
        sInterstitialEventShowTimer.start();
    }

    private Runnable restartCooldown = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "show | thread = " + Thread.currentThread().getName());

            // Resets the cooldown to the full 60 s and restarts the countdown from that value.
            sInterstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
            startInterstitialCanShowTimer(sInterstitialCanShowTimerMillisUntilFinished);
        }
    };

    // VungleSDK.IMiniLifeCicle

    @Override
    public void onDestroy() {
        // Removes the SDK callbacks on destroy. The pause and resume overrides forward those
        // lifecycle events to the SDK; all three arrive through the VungleSDK lifecycle
        // registration made in the constructor.
        vunglePub.removeEventListeners();
    }

    @Override
    public void onPause() {
        vunglePub.onPause();

    }

    @Override
    public void onResume() {
        vunglePub.onResume();

    }

    @Override
    public boolean isAdDisabled() {

        // Re-reads the preference so that a disable made since construction is reported and
        // cached.
        adFlag = mSettings.getBoolean("ad", false);

        return adFlag;
    }

    @Override
    public void disableAd(DisableAdListener disableAdListener) {
        // Persists the disabled flag, after which showVideo(true) refuses interstitials.
        stopAD();
    }
}
