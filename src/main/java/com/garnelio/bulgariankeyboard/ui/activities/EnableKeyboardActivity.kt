/*
 * Walks the user through turning this keyboard on in the system input settings and then choosing
 * it as the current input method. onCreate inflates the layout, wires the two buttons and starts
 * the remote-config-gated interstitial and banner ads. It then sets the button states. Because
 * both buttons hand control to system UI, manageButtonStates runs again each time the window
 * regains focus. Once the keyboard is both enabled and default, the screen opens the dashboard and
 * closes itself.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.MainBinding
import com.garnelio.bulgariankeyboard.extensions.loadInterSplash
import com.garnelio.bulgariankeyboard.extensions.showSmartBanner
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.garnelio.bulgariankeyboard.utils.ads.InterAdApp
import com.garnelio.bulgariankeyboard.utils.ads.SmartBannerAd

class EnableKeyboardActivity : AppCompatActivity() {
    private lateinit var binding: MainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        interLoadFun()
        manageButtonStates()
        SmartBannerAd.loadSmartBannerAd(this,
            binding.bannerAdView.adViewBanner,
            RemoteDataConfig.remoteAdSettings.smart_banner_id.value,
            RemoteDataConfig.remoteAdSettings.smart_banner_on.value,
            onAdLoaded = {
                showSmartBanner(binding.bannerAdView.adViewBanner, this)
            },
            onAdFailedToLoad = {
            })

    }

    /**
     * Loads only when the remote flag is exactly "on". The trailing lambda given to
     * loadInterSplash asks InterAdApp to load an interstitial for this activity.
     */
    private fun interLoadFun() {

        if (RemoteDataConfig.remoteAdSettings.splash_dash_inter.value == "on") {
            loadInterSplash(
                this,
                RemoteDataConfig.remoteAdSettings.splash_dash_inter.value,
                RemoteDataConfig.remoteAdSettings.splash_inter_id.value,
            ) {
                InterAdApp.loadInterstitialAd(
                    this
                )
            }
        }
    }

    /**
     * manageButtonStates, called later in onCreate, overrides this value.
     */
    private fun initFun() {
        binding.btnSelect.isEnabled = true
    }

    private fun setClicks() {
        binding.btnSelect.setOnClickListener {
            // Opens the system input method picker. Any change of keyboard is noticed through
            // onWindowFocusChanged once the picker closes.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showInputMethodPicker()
        }
        binding.btnEnable.setOnClickListener {
            // Request code 0 is passed, but the refresh after returning from settings comes from
            // onWindowFocusChanged rather than a result callback.
            startActivityForResult(
                Intent(
                    Settings.ACTION_INPUT_METHOD_SETTINGS
                ), 0
            )
        }
    }

    /**
     * There are three outcomes. If the keyboard is not enabled, only Enable is active. If it is
     * enabled but not default, only Select is active and tinted. If it is enabled and default,
     * both are disabled and the dashboard opens.
     */
    private fun manageButtonStates() {
        val isKeyboardEnabled = checkIsEnabled()
        if (isKeyboardEnabled) {
            binding.btnEnable.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.grey_text_color))
            binding.btnEnable.isEnabled = false
            binding.btnSelect.isEnabled = true
            if (checkIsDefault()) {
                binding.btnSelect.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.bulgerian_color))
                binding.btnSelect.isEnabled = false
                // finish removes this screen so that Back from the dashboard does not return here.
                startActivity(Intent(this, DashboardBulgerianActivity::class.java))
                finish()

            } else {
                binding.btnSelect.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.bulgerian_color))
            }
        } else {
            binding.btnSelect.isEnabled = false
            binding.btnEnable.isEnabled = true
            binding.btnEnable.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.bulgerian_color))
        }

    }

    /**
     * Back does not close this screen; it opens the exit screen on top of it. No "isFrom" extra is
     * sent, so the exit screen treats this as the non-splash case.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, ExitScreenActivity::class.java))
    }

    /**
     * DEFAULT_INPUT_METHOD holds the id of the current input method. It counts as ours only if
     * both substrings appear in it.
     */
    fun checkIsDefault(): Boolean {
        val keyboardStr = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        return (keyboardStr.contains("bulgariankeyboard") && keyboardStr.contains("colorapp"))
    }

    fun checkIsEnabled(): Boolean {
        val imeManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The match runs on the string form of the whole list, so the two substrings may come from
        // the combined text of all enabled input methods.
        val enabledInputMethods = imeManager.enabledInputMethodList
        return (enabledInputMethods.toString().contains("colorapp")
                && enabledInputMethods.toString().contains("bulgariankeyboard"))
    }

    /**
     * Runs whenever the window gains or loses focus. On a gain this refreshes the buttons after the
     * user returns from system settings or closes the input method picker.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) manageButtonStates()
    }
}
