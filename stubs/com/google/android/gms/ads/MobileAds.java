// Stand-in for Google's Mobile Ads SDK, which no registry here serves: there is no ad service
// to start, and each rewarded ad comes from the stand-in below.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        // Nothing to start: the stand-in reaches no network.
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new unloaded ad on each call, whereas the SDK returns one shared instance.
        return new RewardedVideoAd();
    }
}
