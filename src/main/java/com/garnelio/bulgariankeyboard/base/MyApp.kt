package com.garnelio.bulgariankeyboard.base

import android.app.Activity
import android.app.Application
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.FirebaseApp

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Firebase's init provider has done this on a device, not on a host that starts no providers.
        FirebaseApp.initializeApp(this)
    }

    companion object {
        val appOpenAdManager = AppOpenAdManager()
    }

    class AppOpenAdManager {
        /** Loads an app-open ad and shows it on [activity] once it has loaded. */
        fun loadAd(activity: Activity) {
            AppOpenAd.load(activity, RemoteDataConfig.remoteAdSettings.app_open_id.value, AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        ad.show(activity)
                    }
                })
        }
    }
}
