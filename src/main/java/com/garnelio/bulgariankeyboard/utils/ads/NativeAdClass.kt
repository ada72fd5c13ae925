/*
 * Loads one native ad into a shared slot and fills a view from it. On success the loader stops and
 * hides the caller's shimmer placeholder, then calls onAdLoaded, which can read nativeAdComp and
 * pass it to populateNativeAdView with an inflated NativeAdView. On failure only onAdFailed runs,
 * and the shimmer is left to the caller.
 */
package com.garnelio.bulgariankeyboard.utils.ads

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.extensions.beGone
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdClass {
    /**
     * Holds the most recent loaded ad and is shared by every screen that loads one.
     */
    var nativeAdComp: NativeAd? = null

    /** Keeps the loaded ad in [nativeAdComp] and stops the shimmer before [onAdLoaded]. */
    fun loadNativeAd(
        context: Context,
        shimmerLayout: ShimmerFrameLayout,
        frameLayout: FrameLayout,
        onAdLoaded: () -> Unit,
        onAdFailed: () -> Unit,
    ) {
        AdLoader.Builder(context, RemoteDataConfig.remoteAdSettings.native_id.value)
            .forNativeAd { ad ->
                nativeAdComp = ad
                shimmerLayout.stopShimmer()
                shimmerLayout.beGone()
                onAdLoaded()
            }
            .withAdListener(object : AdListener() {
                // A failure leaves nativeAdComp holding whatever an earlier load put there.
                override fun onAdFailedToLoad(error: LoadAdError) = onAdFailed()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // adView's layout must contain a TextView with id adHeadline. It is registered as the
        // headline asset before setNativeAd binds the ad, because the SDK reads the asset views at
        // binding time.
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.setNativeAd(nativeAd)
    }
}
