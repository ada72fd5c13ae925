/*
 * Runs the app's home screen. onCreate inflates the view binding, wires the navigation tiles to
 * other activities, then loads a native ad, an interstitial and a smart banner. Each ad is gated
 * by string switches read from RemoteDataConfig.remoteAdSettings. The "isFrom" intent extra picks
 * the interstitial path, and the companion showInter lambda is reassigned on each creation so
 * other screens can show an interstitial through this activity.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.ActivityHomeBinding
import com.garnelio.bulgariankeyboard.extensions.beGone
import com.garnelio.bulgariankeyboard.extensions.callForPermissionsExt
import com.garnelio.bulgariankeyboard.extensions.loadInterSplash
import com.garnelio.bulgariankeyboard.extensions.premiumFun
import com.garnelio.bulgariankeyboard.extensions.setSafeOnClickListener
import com.garnelio.bulgariankeyboard.extensions.showInterAppsFun
import com.garnelio.bulgariankeyboard.extensions.showSmartBanner
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.garnelio.bulgariankeyboard.utils.ads.InterAdApp
import com.garnelio.bulgariankeyboard.utils.ads.NativeAdClass
import com.garnelio.bulgariankeyboard.utils.ads.SmartBannerAd
import com.google.android.gms.ads.nativead.NativeAdView

class DashboardBulgerianActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHomeBinding
    /**
     * getStringExtra yields null when the extra is absent, and toString() turns that into "null",
     * so any origin other than the exact text "SplashScreen" takes the non-splash branches.
     */
    private var isFrom: String = ""

    companion object {
        /**
         * Starts null and is only set by initFun; the lambda captures the activity that last ran
         * onCreate.
         */
        var showInter: ((String) -> Unit)? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before loadInterFun, which reads isFrom.
        initFun()
        setClicks()
        loadNativeAdFun() // Load the native ad here
        loadInterFun()
        loadSmartBanner()
    }

    private fun initFun() {
        isFrom = intent.getStringExtra("isFrom").toString()
        showInter = { adValue ->
            showInterAppsFun(this, adValue) {
            }
        }
    }

    /**
     * Four cases from two checks: splash origin or not, and whether splash_dash_inter equals
     * exactly "on". Any other switch value, such as "off" or empty, requests permissions and
     * preloads an interstitial without showing one.
     */
    private fun loadInterFun() {
        if (isFrom == "SplashScreen") {
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
                // In showListener the next interstitial is preloaded before permissions are
                // requested, so later screens have an ad ready.
                loadInterSplash(
                    this,
                    adValue = RemoteDataConfig.remoteAdSettings.splash_dash_inter.value,
                    adId = RemoteDataConfig.remoteAdSettings.splash_inter_id.value,
                    showListener = {
                        InterAdApp.loadInterstitialAd(this)
                        callForPermissionsExt({}, {})

                    }
                )
            } else {
                callForPermissionsExt({}, {})
                InterAdApp.loadInterstitialAd(this)
            }
        } else {
            // Non-splash arrivals with the switch on only show an ad; no permission request or
            // preload happens on this path.
            if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
                showInterAppsFun(
                    this,
                    adValue = RemoteDataConfig.remoteAdSettings.splash_dash_inter.value
                ) {
                }
            } else {
                callForPermissionsExt({}, {})
                InterAdApp.loadInterstitialAd(this)
            }
        }
    }

    private fun loadSmartBanner() {
        // The banner unit id and its on switch come from remote settings; only onAdLoaded reveals
        // the view, and the failure callback does nothing.
        SmartBannerAd.loadSmartBannerAd(
            this,
            binding.bannerAdView.adViewBanner,
            RemoteDataConfig.remoteAdSettings.smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.smart_banner_on.value,
            onAdLoaded = {
                showSmartBanner(binding.bannerAdView.adViewBanner, this)
            },
            {},
        )
    }

    private fun setClicks() {
        binding.constThemesDash.setSafeOnClickListener {
            startActivity(Intent(this, BulgerianThemesActivity::class.java))
        }
        binding.constPreviewDash.setSafeOnClickListener {
            startActivity(Intent(this, TestKeyboardActivity::class.java))
        }
        binding.constSettingsDash.setSafeOnClickListener {
            // Unlike the other tiles, settings is launched with FLAG_ACTIVITY_NEW_TASK.
            startActivity(Intent(this, BulgerianSettingsActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        binding.constShareDash.setSafeOnClickListener {
            startActivity(Intent(this, ShareScreenActivity::class.java))
        }
        binding.constRateUsDash.setSafeOnClickListener {
            startActivity(Intent(this, RateUsActivity::class.java))
        }
        binding.constPrivacyDash.setSafeOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
        // The menu icon routes through onBackPressed, so it opens the exit screen rather than a
        // menu.
        binding.constToolbar.imgMenu.setSafeOnClickListener {
            onBackPressed()
        }
        binding.constToolbar.btnPremium.setSafeOnClickListener {
            premiumFun()
        }
    }

    private fun loadNativeAdFun() {
        if (RemoteDataConfig.remoteAdSettings.dash_native.value == "on") {
            NativeAdClass.loadNativeAd(
                context = this,
                shimmerLayout = binding.shimmerDash,
                frameLayout = binding.frameDash,

                onAdLoaded = {
                    val adView =
                        layoutInflater.inflate(
                            R.layout.native_layout,
                            null
                        ) as NativeAdView
                    NativeAdClass.populateNativeAdView(NativeAdClass.nativeAdComp!!, adView)
                    binding.frameDash.removeAllViews()
                    binding.frameDash.addView(adView)
                },
                onAdFailed = {
                    binding.frameDash.beGone()
                    binding.shimmerDash.beGone()
                }
            )
        } else {
            // With the switch off, both the frame and the shimmer placeholder are hidden, leaving
            // no empty ad slot.
            binding.frameDash.beGone()
            binding.shimmerDash.beGone()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the banner is shown again when returning from the tile
        // screens.
        showSmartBanner(binding.bannerAdView.adViewBanner, this)
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes this activity and always opens
        // ExitScreenActivity.
        startActivity(Intent(this, ExitScreenActivity::class.java))
    }
}
