package com.ssd.events;

/**
 * Set by an ad adapter; the game reports its scene and application events to it.
 */
public interface UnityAppListener {
    void onNewScene();

    void onPauseScene();

    void onResumeScene();

    void onApplicationInactive();
}
