/*
 * Offers a share button that sends the store link as plain text through the system's app chooser.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.ActivityShareBinding
import com.garnelio.bulgariankeyboard.extensions.STORE_LINK
import com.garnelio.bulgariankeyboard.extensions.initToolbar
import com.garnelio.bulgariankeyboard.extensions.setSafeOnClickListener

class ShareScreenActivity : AppCompatActivity() {
    private lateinit var binding: ActivityShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.constToolbar, R.string.share)
        binding.btnShare.setSafeOnClickListener {
            // ACTION_SEND with a text/plain type and EXTRA_TEXT lets any app that accepts shared
            // text receive the link. The chooser makes the user pick the target each time, and its
            // null title leaves the system's default heading.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, STORE_LINK)
            startActivity(Intent.createChooser(send, null))
        }
    }
}
