package com.ssd.events;

/**
 * The game's listener, told what becomes of its interstitials.
 */
public interface InterstitialListener {
    void onInterstitialLoaded();

    void onInterstitialShown();

    void onInterstitialClosed();
}
