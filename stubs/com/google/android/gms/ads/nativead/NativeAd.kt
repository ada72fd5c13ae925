// Stand-in for the Google Mobile Ads SDK's native ad and its loader (see ../Ads.kt): only the members this
// app calls. A loaded native ad's headline is the placeholder word "Ad".
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAd internal constructor() {
    val headline = "Ad"

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null

    /** The stand-in tracks no impressions or clicks. */
    fun setNativeAd(ad: NativeAd) {}
}
