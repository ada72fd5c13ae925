// Stand-in for the Google Mobile Ads SDK and its ad service, which can't be had here: only the members
// this app calls. A load succeeds on the main looper for a non-empty ad unit id; ads show the word "Ad".
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError

class LoadAdError : AdError()

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

class AdSize private constructor() {
    companion object {
        val BANNER = AdSize()
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId = ""
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) = requestAd(adUnitId, {
        addView(adPlaceholder(context))
        adListener?.onAdLoaded()
    }, { adListener?.onAdFailedToLoad(it) })
}

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) = requestAd(builder.adUnitId, {
        builder.onNativeAd?.onNativeAdLoaded(NativeAd())
    }, { builder.adListener?.onAdFailedToLoad(it) })

    class Builder(context: Context, internal val adUnitId: String) {
        internal var onNativeAd: NativeAd.OnNativeAdLoadedListener? = null
        internal var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAd = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(this)
    }
}

/** What the interstitial and the app-open ad share: a show that ends with the dismissed callback. */
abstract class FullScreenAd internal constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
        setContentView(adPlaceholder(activity))
        setOnDismissListener { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
        show()
    }
}

internal fun requestAd(adUnitId: String, onLoaded: () -> Unit, onFailed: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isEmpty()) onFailed(LoadAdError()) else onLoaded()
    }
}

internal fun adPlaceholder(context: Context) = TextView(context).apply {
    text = "Ad"
    gravity = Gravity.CENTER
    setBackgroundColor(Color.LTGRAY)
}
