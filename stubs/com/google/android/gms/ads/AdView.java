// Stand-in for Google's Mobile Ads SDK, which no registry here serves: the banner is a plain
// placeholder view that the layout inflates; it reaches no network and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View here, whereas the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // The request is taken; there is no ad service to send it to.
    }
}
