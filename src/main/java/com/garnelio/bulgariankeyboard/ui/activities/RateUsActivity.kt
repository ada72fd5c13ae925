/*
 * Shows a rating bar under a toolbar and hands each rating the user sets to rateApp.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.ActivityRateUsBinding
import com.garnelio.bulgariankeyboard.extensions.initToolbar
import com.garnelio.bulgariankeyboard.extensions.rateApp

class RateUsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRateUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRateUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.constToolbar, R.string.rate_us)
        // The ignored third argument is fromUser, so ratings set from code also reach rateApp.
        // ScreensTest relies on this by setting five stars directly.
        binding.ratingRateUs.setOnRatingBarChangeListener { _, rating, _ -> rateApp(rating) }
    }
}
