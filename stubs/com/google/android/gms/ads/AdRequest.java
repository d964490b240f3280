// Stand-in for Google's Mobile Ads SDK, which no registry here serves: an ad request that
// carries nothing, since no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
