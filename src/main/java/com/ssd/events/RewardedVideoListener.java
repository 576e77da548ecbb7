package com.ssd.events;

/**
 * The game's listener, told what becomes of its rewarded videos and what they earn.
 */
public interface RewardedVideoListener {
    void onRewardedVideoDidReady();

    void onRewardedVideoWillAppear();

    void onRewardedVideoDidClosed();

    void onRewardedVideoRewarded(int amount);
}
