// Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): no ad ever loads and no request is made.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
