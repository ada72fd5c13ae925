/*
 * Launch screen that fetches remote ad settings, shows a splash banner, and runs a 7.5 s progress
 * bar before revealing the start button. onCreate wires everything up. The timer is created in
 * onResume and cancelled in onPause. The start button appears either when the timer finishes or
 * when the remote-config failure callback runs. It routes to the dashboard if this keyboard is the
 * default input method and to the enable-keyboard screen otherwise, finishing the splash either
 * way.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.Gravity
import android.widget.FrameLayout
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.base.MyApp
import com.garnelio.bulgariankeyboard.databinding.ActivitySplashBinding
import com.garnelio.bulgariankeyboard.extensions.beGone
import com.garnelio.bulgariankeyboard.extensions.beInVisible
import com.garnelio.bulgariankeyboard.extensions.beVisible
import com.garnelio.bulgariankeyboard.extensions.setSafeOnClickListener
import com.garnelio.bulgariankeyboard.extensions.showInterAppsFun
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.garnelio.bulgariankeyboard.utils.ads.SmartBannerAd
import com.google.firebase.messaging.FirebaseMessaging

class BulgerianSplashActivity : AppCompatActivity() {

    companion object {
    /**
     * Set in initFun to a lambda that shows an interstitial through this activity for the given
     * flag value, with an empty listener. Because it lives in the companion, it stays set after
     * this activity goes away.
     */
    var showInter: ((String) -> Unit)? = null
    }

    lateinit var binding: ActivitySplashBinding

    private var countDownTimer: CountDownTimer? = null
    var millisUntilFinished: Long = 0
    private var remoteConfig: RemoteDataConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initFun()
        setupRemoteFun()
        setClicks()
        notificationsFun()

    }

    private fun initFun() {
        showInter ={adValue : String->
            showInterAppsFun(this,adValue){

            }
        }


    }


    private fun notificationsFun() {
        FirebaseMessaging.getInstance().subscribeToTopic("com.color.apps.bulgariankeyboard.bulgaria.language")
            .addOnCompleteListener {

            }
    }

    private fun setupRemoteFun() {
        remoteConfig = RemoteDataConfig()

        // The first callback loads the splash banner and, if app_open_on is "on", starts loading
        // the app-open ad. The second callback shows the start button without waiting for the
        // timer.
        remoteConfig?.getSplashRemoteConfig({
            loadSmartBanner()
            if (RemoteDataConfig.remoteAdSettings.app_open_on.value == "on") {
                MyApp.appOpenAdManager.loadAd(this)
            }
        }, {
            showButtonFun()
        }, this)

    }



    private fun loadSmartBanner() {
        SmartBannerAd.loadSmartBannerAd(this,
            binding.bannerAdView.adViewBanner,
            RemoteDataConfig.remoteAdSettings.splash_smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.splash_smart_banner_on.value,
            {
                // Uses the same attach steps as showSmartBanner: the shared view is detached from
                // any earlier parent before addView, since a View may have only one parent.
                if (SmartBannerAd.bannerAdView != null) {
                    SmartBannerAd.bannerAdView!!.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.BOTTOM)

                    binding.bannerAdView.adViewBanner.setBackgroundColor(Color.WHITE)
                    if (SmartBannerAd.bannerAdView!!.parent != null) {
                        (SmartBannerAd.bannerAdView!!.parent as ViewGroup).removeView(SmartBannerAd.bannerAdView)
                    }
                    binding.bannerAdView.adViewBanner.addView(SmartBannerAd.bannerAdView)
                } else{
                    binding.bannerAdView.adViewBanner.beGone()
                }
            },
            {
                // The failure callback hides the banner frame.
                binding.bannerAdView.adViewBanner.beGone()
            }
            )
    }

    private fun setClicks() {
        binding.btnStart.setSafeOnClickListener {
            // Both paths finish the splash, so going back from the next screen does not return
            // here.
            if (checkIsDefault()) {
                val intent =
                    Intent(this, DashboardBulgerianActivity::class.java)
                intent.putExtra("isFrom", "SplashScreen")
                startActivity(intent)
                finish()
            } else {
                startActivity(
                    Intent(
                        this,
                        EnableKeyboardActivity::class.java
                    )
                )
                finish()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // A new timer is built on each resume, so after a pause the bar restarts from 0 instead of
        // continuing.
        progressFun()
    }


    private fun progressFun() {

        binding.progressSplash.setProgressColor(ContextCompat.getColor(this, R.color.bulgerian_color))

        val totalTimeInMillis = 7500L

        countDownTimer = object : CountDownTimer(totalTimeInMillis, 100) {
            override fun onTick(millis: Long) {
                millisUntilFinished = millis
                // Converts elapsed time to a percentage, updated every 100 ms tick. For example,
                // with 6000 ms left, (7500 - 6000) * 100 / 7500 = 20.
                val progress = ((totalTimeInMillis - millis) * 100 / totalTimeInMillis).toInt()

                binding.progressSplash.setProgress(progress)

            }

            override fun onFinish() {
                showButtonFun()

            }
        }

        countDownTimer?.start()
    }

    /**
     * Called from the timer's onFinish and from the remote-config failure callback, so it may run
     * twice; a second run only re-applies the same visibility and progress.
     */
    internal fun showButtonFun(){
                binding.progressSplash.beInVisible()
                binding.btnStart.beVisible()
                binding.txtActionStart.beVisible()
                binding.progressSplash.beGone()
                binding.progressSplash.setProgress(100)

    }

    override fun onPause() {
        super.onPause()
        // Stops ticks while the screen is hidden; onResume builds a fresh timer.
        countDownTimer?.cancel()
    }
    private fun checkIsDefault(): Boolean {
        // DEFAULT_INPUT_METHOD holds the component name of the current default input method, and
        // it must contain both substrings to count as this keyboard.
        val defaultInputMethod = Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        return defaultInputMethod!!.contains("bulgariankeyboard") && defaultInputMethod.contains("colorapp")
    }

    /**
     * Opens the exit screen with isFrom set to "Splash" instead of the default back handling, so
     * the splash is not finished here.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, ExitScreenActivity::class.java).putExtra("isFrom", "Splash"))


    }

}
