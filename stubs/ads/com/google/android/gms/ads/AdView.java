// Stand-in for Google's ads SDK (not served here; an ad service is not rebuilt): a plain View
// that layouts can hold and that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and shows nothing; the ads SDK's AdView loads and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
