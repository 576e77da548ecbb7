package com.ssd.events;

/**
 * Set by an ad adapter; the game asks it for rewarded videos.
 */
public interface RewardedVideoAppListener {
    boolean isRewardedVideoReady();

    void showRewardedVideo();

    void setRewardedVideoListener(RewardedVideoListener listener);
}
