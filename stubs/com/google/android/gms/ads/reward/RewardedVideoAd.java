// Stand-in for Google's Mobile Ads SDK, which no registry here serves: loading makes one ad
// ready at once, and showing uses it up, as an ad can be shown only once. No ad content shows.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        // Ignores both arguments, whereas the SDK loads asynchronously and reports through a
        // listener.
        loaded = true;
    }

    public void show() {
        loaded = false;
    }
}
