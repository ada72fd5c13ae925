/*
 * Checks the settings screen's preference list and toolbar, and whether the settings
 * interstitial's loading dialog appears.
 */
package com.garnelio.bulgariankeyboard

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.garnelio.bulgariankeyboard.ui.activities.BulgerianSettingsActivity
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import org.junit.Assert.*
import org.junit.Test

class SettingsTest : AppTest() {
    @Test
    fun showsTheKeyboardPreferencesAndKeepsAChange() {
        val settings = start<BulgerianSettingsActivity>()
        assertEquals("Settings", settings.binding.constToolbar.txtName.text)
        val list = (settings.supportFragmentManager.findFragmentById(R.id.frameSettings) as PreferenceFragmentCompat).listView
        // Three preferences are listed. Clicking the first stores false for sound_on_keypress.
        assertEquals(3, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sound_on_keypress", true))
        settings.binding.constToolbar.imgMenu.performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun showsTheSettingsInterstitialOnlyWhenOnAndLeavesNoLoadingDialog() {
        // Switched off, no loading dialog appears.
        RemoteDataConfig.remoteAdSettings.settings_inter.value = "off"
        start<BulgerianSettingsActivity>()
        assertFalse(loadingShown())
        RemoteDataConfig.remoteAdSettings.settings_inter.value = "on"
        start<BulgerianSettingsActivity>()
        assertTrue(loadingShown())
        // Switched on, the dialog shows and is gone again after 1.5 s.
        idle(1500)
        assertFalse(loadingShown())
    }
}
