/*
 * Shows an exit confirmation screen. "Yes" closes every activity in the task, while "No", the
 * toolbar back icon and system Back close only this screen. On those paths, when a remote flag is
 * on, it also triggers an interstitial through the caller's static callback. The isFrom extra read
 * in initFun decides which caller's callback is used. A native ad is loaded into a frame when
 * enabled, and the rating bar forwards each rating to rateApp.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.ActivityExitScreenBinding
import com.garnelio.bulgariankeyboard.extensions.beGone
import com.garnelio.bulgariankeyboard.extensions.premiumFun
import com.garnelio.bulgariankeyboard.extensions.rateApp
import com.garnelio.bulgariankeyboard.extensions.setSafeOnClickListener
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.garnelio.bulgariankeyboard.utils.ads.NativeAdClass
import com.google.android.gms.ads.nativead.NativeAdView

class ExitScreenActivity : AppCompatActivity() {
    lateinit var binding: ActivityExitScreenBinding
    private var isFrom = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExitScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        nativeFun()
        rateUsFun()
    }

    private fun initFun() {
        binding.constToolbar.imgMenu.setImageResource(R.drawable.back_ic_s)
        binding.constToolbar.txtName.text = getString(R.string.exit)
        // The string template turns a missing extra into the text "null". So only an exact
        // "Splash" selects the splash callback, and everything else falls to the dashboard one.
        isFrom = "${intent.getStringExtra("isFrom")}"
    }

    private fun setClicks() {
        binding.constToolbar.imgMenu.setOnClickListener {
           onBackPressed()
        }
        binding.btnYes.setOnClickListener {
            // finishAffinity also finishes the activities beneath this one in the task, such as
            // EnableKeyboardActivity, which stays open when it launches this screen.
            finishAffinity()
        }
        binding.btnNo.setOnClickListener {
            onBackPressed()
        }
        binding.constToolbar.btnPremium.setSafeOnClickListener {
            premiumFun()
        }
    }

    private fun nativeFun() {
        if (RemoteDataConfig.remoteAdSettings.exit_screen_native.value == "on") {
            // On success, native_layout is inflated and filled from NativeAdClass.nativeAdComp,
            // which is asserted non-null. It then replaces whatever the frame held. On failure,
            // both the frame and its shimmer placeholder are hidden.
            NativeAdClass.loadNativeAd(
                this,
                binding.shimmerExit,
                binding.frameExit,
                onAdLoaded = {
                    val adView = layoutInflater.inflate(
                        R.layout.native_layout,
                        null
                    ) as NativeAdView
                    NativeAdClass.populateNativeAdView(NativeAdClass.nativeAdComp!!, adView)
                    binding.frameExit.removeAllViews()
                    binding.frameExit.addView(adView)
                },
                onAdFailed = {
                    binding.frameExit.beGone()
                    binding.shimmerExit.beGone()
                },
            )
        } else {
            // With the ad switched off, the placeholder and frame are hidden so they take no
            // space.
            binding.frameExit.beGone()
            binding.shimmerExit.beGone()
        }
    }

    private fun rateUsFun() {
        binding.ratingExit.setOnRatingBarChangeListener { _, rating, _ ->
            rateApp(rating)
        }
    }
    override fun onBackPressed() {
        // finish is called before the callback runs. showInter is nullable, so when the calling
        // activity has not set it, no ad is shown and the screen still closes.
        finish()
        if (RemoteDataConfig.remoteAdSettings.exit_no_inter.value == "on") {
            if (isFrom == "Splash") {
                BulgerianSplashActivity.showInter?.invoke(RemoteDataConfig.remoteAdSettings.exit_no_inter.value)
            } else {
                DashboardBulgerianActivity.showInter?.invoke(RemoteDataConfig.remoteAdSettings.exit_no_inter.value)
            }
        }
    }
}
