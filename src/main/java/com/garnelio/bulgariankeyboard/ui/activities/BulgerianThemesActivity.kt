/*
 * Shows the theme choices as a radio group and keeps the chosen theme as its position in that
 * group under the "keyboard_theme" preference. On start, the saved position checks the matching
 * button, or position 0 when nothing is saved. Each later check writes the new position back.
 */
package com.garnelio.bulgariankeyboard.ui.activities

import android.os.Bundle
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.garnelio.bulgariankeyboard.R
import com.garnelio.bulgariankeyboard.databinding.ActivityThemesBinding
import com.garnelio.bulgariankeyboard.extensions.initToolbar

class BulgerianThemesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityThemesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.constToolbar, R.string.themes)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The stored value is a child index, so reordering the layout's radio buttons changes
        // which theme a saved number picks.
        val group = binding.groupThemes
        (group.getChildAt(prefs.getInt("keyboard_theme", 0)) as RadioButton).isChecked = true
        group.setOnCheckedChangeListener { _, checkedId ->
            prefs.edit().putInt("keyboard_theme", group.indexOfChild(group.findViewById(checkedId))).apply()
        }
    }
}
