package com.ssd.events;

/**
 * Hub between the game and the ad adapters. Each adapter sets the listener it serves and the
 * game reads it back; of each kind only the last one set stands.
 */
public class Event {
    private static DisableAdAppListener disableAdAppListener;
    private static UnityAppListener unityAppListener;
    private static InterstitialAppListener interstitialAppListener;
    private static RewardedVideoAppListener rewardedVideoAppListener;

    public static void setDisableAdAppListener(DisableAdAppListener listener) {
        disableAdAppListener = listener;
    }

    public static DisableAdAppListener getDisableAdAppListener() {
        return disableAdAppListener;
    }

    public static void setUnityAppListener(UnityAppListener listener) {
        unityAppListener = listener;
    }

    public static UnityAppListener getUnityAppListener() {
        return unityAppListener;
    }

    public static void setInterstitialAppListener(InterstitialAppListener listener) {
        interstitialAppListener = listener;
    }

    public static InterstitialAppListener getInterstitialAppListener() {
        return interstitialAppListener;
    }

    public static void setRewardedVideoAppListener(RewardedVideoAppListener listener) {
        rewardedVideoAppListener = listener;
    }

    public static RewardedVideoAppListener getRewardedVideoAppListener() {
        return rewardedVideoAppListener;
    }
}
