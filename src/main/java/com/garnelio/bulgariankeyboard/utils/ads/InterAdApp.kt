/*
 * Keeps at most one preloaded interstitial and shows it between screens. loadInterstitialAd stores
 * an ad when it loads. showInterExt takes the stored ad and clears the slot so the same ad is not
 * shown twice. Once that ad is dismissed or fails to show, it runs the caller's step and loads the
 * next ad. With nothing stored, it runs the step at once and starts a load.
 */
package com.garnelio.bulgariankeyboard.utils.ads

import android.app.Activity
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterAdApp {
    /**
     * Null until a load succeeds and again after each show; a failed load leaves it as it was.
     */
    var interstitialAd: InterstitialAd? = null

    fun loadInterstitialAd(activity: Activity) {
        InterstitialAd.load(activity, RemoteDataConfig.remoteAdSettings.inter_id.value, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }
            })
    }

    /** Calls back once the loaded ad is dismissed, or at once when none is loaded; then loads the next. */
    fun showInterExt(activity: Activity, onDone: () -> Unit) {
        val next = {
            onDone()
            loadInterstitialAd(activity)
        }
        val ad = interstitialAd ?: return next()
        interstitialAd = null
        showAd(ad, activity, next)
    }

    /**
     * InterAdsSplash also calls this. The caller's onDone runs on dismissal and on a failure to
     * show, and no other outcome is reported.
     */
    fun showAd(ad: InterstitialAd, activity: Activity, onDone: () -> Unit) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onDone()
            override fun onAdFailedToShowFullScreenContent(error: AdError) = onDone()
        }
        ad.show(activity)
    }
}
