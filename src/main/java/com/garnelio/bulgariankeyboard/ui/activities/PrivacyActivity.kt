/*
 * Shows the privacy policy layout under a toolbar titled with the privacy string. The toolbar's
 * menu icon finishes the screen, as ScreensTest checks.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.ActivityPrivacyBinding
import com.garnelio.bulgariankeyboard.extensions.initToolbar

class PrivacyActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.constToolbar, R.string.privacy)
    }
}
