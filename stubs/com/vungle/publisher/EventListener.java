// Stand-in for the Vungle publisher SDK, which can't be had here: the callbacks VunglePub makes.
package com.vungle.publisher;

public interface EventListener {
    void onAdPlayableChanged(boolean isPlayable);

    void onAdStart();

    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdUnavailable(String reason);

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
