// Stand-in for Google's ads SDK (not served here; an ad service is not rebuilt): initializing
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here; the ads SDK starts itself with this app ID.
     */
    public static void initialize(Context context, String appId) {
    }
}
