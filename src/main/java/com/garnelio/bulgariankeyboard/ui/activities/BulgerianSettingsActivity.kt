/*
 * Hosts the keyboard's preference screen. onCreate inflates the layout, puts a PrefsFragment built
 * from R.xml.trbulgarian into frameSettings, and wires the toolbar's back and premium buttons.
 * When the settings_inter remote flag is "on", it also requests an interstitial.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat

import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.SettingsActivityBinding
import com.garnelio.bulgariankeyboard.extensions.premiumFun
import com.garnelio.bulgariankeyboard.extensions.setSafeOnClickListener
import com.garnelio.bulgariankeyboard.extensions.showInterAppsFun
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig

class BulgerianSettingsActivity : AppCompatActivity() {
    lateinit var binding: SettingsActivityBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    /**
     * replace leaves a single PrefsFragment in the container. commit is applied asynchronously, so
     * the fragment is not yet attached when this method returns.
     */
    private fun initFun() {
        binding.constToolbar.txtName.text = "Settings"
        supportFragmentManager
            .beginTransaction()
            .replace(binding.frameSettings.id, PrefsFragment())
            .commit()

       // The outer check means showInterAppsFun only ever receives "on" here, so it always goes
       // through its dialog and delayed show; the listener is empty.
       if (RemoteDataConfig.remoteAdSettings.settings_inter.value == "on"){
           showInterAppsFun(this, RemoteDataConfig.remoteAdSettings.settings_inter.value){}
       }
        

    }

    private fun setClicks() {
        binding.constToolbar.imgMenu.setSafeOnClickListener {
            finish()
        }

        binding.constToolbar.btnPremium.setSafeOnClickListener {
            premiumFun()
        }

    }

    class PrefsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.trbulgarian, rootKey)

        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The fragment makes the same flag check once its view exists, requesting an
            // interstitial from its host activity.
            if (RemoteDataConfig.remoteAdSettings.settings_inter.value == "on"){
                requireActivity().showInterAppsFun(requireContext(), RemoteDataConfig.remoteAdSettings.settings_inter.value){}
            }
            }

    }
}
