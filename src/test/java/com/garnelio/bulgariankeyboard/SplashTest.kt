/*
 * Checks where the splash's start button leads when the keyboard is default and when it is not. It
 * also checks that back on the splash opens a screen with isFrom "Splash".
 */
package com.garnelio.bulgariankeyboard

import com.garnelio.bulgariankeyboard.ui.activities.BulgerianSplashActivity
import org.junit.Assert.*
import org.junit.Test

class SplashTest : AppTest() {
    @Test
    fun startOpensDashboardWhenKeyboardIsDefaultElseEnableScreenAndBackOpensExit() {
        val splash = start<BulgerianSplashActivity>()
        splash.binding.btnStart.performClick()
        val dashboard = next(splash)
        assertEquals(".ui.activities.DashboardBulgerianActivity", dashboard.componentName.shortClassName)
        assertEquals("SplashScreen", dashboard.intent.getStringExtra("isFrom"))
        assertTrue(splash.isFinishing)

        keyboard(enabled = true, default = OTHER_KEYBOARD)
        val other = start<BulgerianSplashActivity>()
        // Lets the click guard from the earlier start click expire.
        idle(1000)
        other.binding.btnStart.performClick()
        assertEquals(".ui.activities.EnableKeyboardActivity", started(other))
        other.onBackPressed()
        assertEquals("Splash", next(other).intent.getStringExtra("isFrom"))
    }
}
