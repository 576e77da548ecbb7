// Stand-in for the Vungle publisher SDK, which can't be had here: no ad service is reached. An ad
// becomes playable on the main looper after init; a played ad starts at once, is watched to its
// end on the main looper, and the next ad is then announced playable.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class VunglePub {
    private static final String TAG = "VunglePub";
    private static final VunglePub instance = new VunglePub();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<EventListener> listeners = new ArrayList<EventListener>();
    private boolean playable = false;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        Log.d(TAG, "init " + appId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setPlayable(true);
            }
        });
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void removeEventListeners() {
        listeners.clear();
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (!playable) {
            for (EventListener listener : listeners) {
                listener.onAdUnavailable("no ad is cached yet");
            }
            return;
        }
        for (EventListener listener : listeners) {
            listener.onAdStart();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onAdEnd(true, false);
                }
                setPlayable(true);
            }
        });
    }

    public void onPause() {
        Log.d(TAG, "SDK paused");
    }

    public void onResume() {
        Log.d(TAG, "SDK resumed");
    }

    private void setPlayable(boolean isPlayable) {
        playable = isPlayable;
        for (EventListener listener : listeners) {
            listener.onAdPlayableChanged(isPlayable);
        }
    }
}
