package com.ssd.events;

/**
 * Set by an ad adapter; the game asks it for interstitials.
 */
public interface InterstitialAppListener {
    boolean isInterstitialLoaded();

    void showInterstitial();

    void showInterstitialOnExit();

    void showMandatoryInterstitial();

    void setInterstitialListener(InterstitialListener listener);

    void setInterstitialBlockTime(int milliseconds);
}
