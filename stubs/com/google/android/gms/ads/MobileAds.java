// Stand-in for Google Mobile Ads (AdMob), which can't be had here: no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.d("MobileAds", "initialized for " + applicationCode);
    }
}
