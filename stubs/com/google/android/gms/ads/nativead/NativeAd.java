// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no native ad ever exists.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
