/*
 * Shows the premium offer with the toolbar's premium button hidden. A press on buy starts the
 * "premium" purchase and shows a toast saying whether it went through.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.PlayBilling
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.ActivityPremiumBinding
import com.garnelio.bulgariankeyboard.extensions.beGone
import com.garnelio.bulgariankeyboard.extensions.initToolbar
import com.garnelio.bulgariankeyboard.extensions.setSafeOnClickListener

class PremiumActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPremiumBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.constToolbar, R.string.premium)
        binding.constToolbar.btnPremium.beGone()
        // setSafeOnClickListener drops any press that comes within a second of an accepted click
        // on any view, so quick repeated presses start a single purchase.
        binding.btnBuy.setSafeOnClickListener {
            // The callback's flag picks the toast: true shows purchase_done and false shows
            // purchase_failed.
            PlayBilling.purchase("premium") { paid ->
                Toast.makeText(this, if (paid) R.string.purchase_done else R.string.purchase_failed, Toast.LENGTH_LONG).show()
            }
        }
    }
}
