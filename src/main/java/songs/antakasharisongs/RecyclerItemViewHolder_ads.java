package songs.antakasharisongs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * This is the ViewHolder class used by the RecyclerView Adapter
 * for the native ad items.
 */
public class RecyclerItemViewHolder_ads extends RecyclerView.ViewHolder {


    public RecyclerItemViewHolder_ads(View view) {
        super(view);

    }

    /**
     * This method creates a viewHolder for the given ad item view and starts loading its ad.
     */

    public static RecyclerItemViewHolder_ads newInstance(View parent) {

        // The item layout must contain adViewNative3; otherwise this is null and loadAd throws.
        final NativeExpressAdView adView = (NativeExpressAdView) parent.findViewById(R.id.adViewNative3);
        AdRequest request = new AdRequest.Builder()
                .build();
        // Start loading the ad.
        adView.loadAd(request);

        // The view stays at whatever visibility the layout gives it until an ad actually loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

        });

        return new RecyclerItemViewHolder_ads(parent);

    }

}
