/*
 * Loads a standard banner into a shared slot when its switch is on. Any switch value other than
 * "on" reports a failure at once without a request. Otherwise a new AdView is built, and only
 * after it loads is it stored in bannerAdView, ahead of the caller's onAdLoaded.
 */
package com.garnelio.bulgariankeyboard.utils.ads

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

object SmartBannerAd {
    /** The last banner that loaded; each screen moves it into its own frame. */
    var bannerAdView: AdView? = null

    fun loadSmartBannerAd(
        activity: Activity,
        frame: FrameLayout,
        adId: String,
        adOn: String,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
    ) {
        // The check is exact and case-sensitive, so "On" counts as off.
        if (adOn != "on") return onAdFailedToLoad()
        val adView = AdView(activity)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // A view that fails never reaches the slot, so the last banner that loaded stays
                // in it.
                bannerAdView = adView
                onAdLoaded.invoke()
            }

            override fun onAdFailedToLoad(error: LoadAdError) = onAdFailedToLoad.invoke()
        }
        adView.loadAd(AdRequest.Builder().build())
    }
}
