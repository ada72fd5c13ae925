package com.garnelio.bulgariankeyboard.utils.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterAdsSplash {
    /** Loads an interstitial and shows it; calls back once it is dismissed, or fails to load or show. */
    fun loadSplashInter(activity: Activity, adId: String, onDone: () -> Unit) {
        InterstitialAd.load(activity, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) = InterAdApp.showAd(ad, activity, onDone)
            override fun onAdFailedToLoad(error: LoadAdError) = onDone()
        })
    }
}
