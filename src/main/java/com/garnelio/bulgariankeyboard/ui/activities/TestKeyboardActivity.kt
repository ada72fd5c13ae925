/*
 * Gives the user a text field to try the keyboard in, under a toolbar titled test_keyboard.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.ActivityTestKeyboardBinding
import com.garnelio.bulgariankeyboard.extensions.initToolbar

class TestKeyboardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTestKeyboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestKeyboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.constToolbar, R.string.test_keyboard)
        // Focus goes to the field as soon as the screen is created, so it is ready to type into
        // without a tap first.
        binding.editTest.requestFocus()
    }
}
