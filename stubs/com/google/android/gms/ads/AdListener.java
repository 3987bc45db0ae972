// Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): no ad ever loads and no request is made.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
