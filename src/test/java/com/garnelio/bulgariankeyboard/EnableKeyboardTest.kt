/*
 * Walks the enable-keyboard screen through three device states. These are the keyboard neither
 * enabled nor default, enabled but not default, and enabled and default. For each state it checks
 * the ads on entry, which button is active and how it is tinted, and where each button and back
 * lead. It also checks that the screen moves on to the dashboard once the keyboard is default.
 */
package com.garnelio.bulgariankeyboard

import android.content.res.ColorStateList
import android.provider.Settings
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garnelio.bulgariankeyboard.ui.activities.EnableKeyboardActivity
import com.garnelio.bulgariankeyboard.utils.ads.InterAdApp
import com.garnelio.bulgariankeyboard.utils.ads.SmartBannerAd
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class EnableKeyboardTest : AppTest() {
    /**
     * Builds the expected tint as a ColorStateList, the type backgroundTintList returns.
     */
    private fun tint(color: Int) = ColorStateList.valueOf(ContextCompat.getColor(app, color))

    @Test
    fun buttonsFollowWhetherTheKeyboardIsEnabledAndDefaultAfterTheAds() {
        keyboard(enabled = false, default = OTHER_KEYBOARD)
        var screen = start<EnableKeyboardActivity>()
        assertTrue(loadingShown() && adShown())
        closeAd()
        assertFalse(loadingShown())
        assertNotNull(InterAdApp.interstitialAd)
        assertEquals(SmartBannerAd.bannerAdView, screen.view<FrameLayout>(R.id.adViewBanner).getChildAt(0))
        assertFalse(screen.view<Button>(R.id.btnSelect).isEnabled)
        val enable = screen.view<Button>(R.id.btnEnable)
        assertEquals(tint(R.color.bulgerian_color), enable.backgroundTintList)
        assertTrue(enable.isEnabled && enable.performClick())
        // The enable button opens the system's input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        screen.onBackPressed()
        assertEquals(".ui.activities.ExitScreenActivity", started(screen))

        keyboard(enabled = true, default = OTHER_KEYBOARD)
        screen = start<EnableKeyboardActivity>()
        assertFalse(screen.view<Button>(R.id.btnEnable).isEnabled)
        assertEquals(tint(R.color.grey_text_color), screen.view<Button>(R.id.btnEnable).backgroundTintList)
        assertTrue(screen.view<Button>(R.id.btnSelect).isEnabled && screen.view<Button>(R.id.btnSelect).performClick())

        keyboard(enabled = true)
        // Regaining focus after the keyboard became default opens the dashboard once. The
        // following focus loss starts nothing, as the null next start shows.
        screen.onWindowFocusChanged(true)
        screen.onWindowFocusChanged(false)
        assertEquals(".ui.activities.DashboardBulgerianActivity", started(screen))
        assertNull(started(screen))
        // A screen started while the keyboard is already default goes straight on to the dashboard
        // and finishes itself.
        screen = start<EnableKeyboardActivity>()
        assertEquals(".ui.activities.DashboardBulgerianActivity", started(screen))
        assertTrue(screen.isFinishing)
    }
}
