/*
 * Checks the shared extension helpers and the app-open manager on the privacy screen, which loads
 * no ads of its own. Time is driven with idle, so each delay is exact: the click guard, the
 * loading dialog's 1.5 s hold, and ad loads that answer when the looper runs.
 */
package com.garnelio.bulgariankeyboard

import android.view.View
import com.garnelio.bulgariankeyboard.base.MyApp
import com.garnelio.bulgariankeyboard.extensions.loadInterSplash
import com.garnelio.bulgariankeyboard.extensions.setSafeOnClickListener
import com.garnelio.bulgariankeyboard.extensions.showInterAppsFun
import com.garnelio.bulgariankeyboard.ui.activities.PrivacyActivity
import org.junit.Assert.*
import org.junit.Test

/** The helpers that every screen rests on, run on a plain screen of the app. */
class AdHelpersTest : AppTest() {
    /**
     * Lazy, so the screen is created inside each test after AppTest's reset, not when the class is
     * constructed.
     */
    private val screen by lazy { start<PrivacyActivity>() }

    @Test
    fun oneAcceptedClickBlocksClicksOnEveryViewForTheDelay() {
        val clicks = mutableListOf<String>()
        val a = View(screen).apply { setSafeOnClickListener { clicks += "a" } }
        val b = View(screen).apply { setSafeOnClickListener { clicks += "b" } }
        // a is accepted at 0 ms, and b at 0 ms is dropped because the guard is shared across
        // views.
        a.performClick()
        b.performClick()
        // b at 999 ms is still inside the guard. At 1000 ms the guard has passed, so b is counted
        // and the list ends as a, b.
        idle(999)
        b.performClick()
        idle(1)
        b.performClick()
        assertEquals(listOf("a", "b"), clicks)
    }

    @Test
    fun showInterAppsFunShowsTheLoadingDialogForOneAndAHalfSecondsWhenOn() {
        var done = 0
        // "off" skips the dialog and calls back at once, so done is already 1 before the "on"
        // case.
        screen.showInterAppsFun(screen, "off") { done++ }
        assertEquals(1, done)
        screen.showInterAppsFun(screen, "on") { done++ }
        assertTrue(loadingShown())
        // At 1499 ms the dialog still holds the step back; at 1500 ms it closes and the step runs.
        idle(1499)
        assertEquals(1, done)
        idle(1)
        assertFalse(loadingShown())
        assertEquals(2, done)
    }

    @Test
    fun loadInterSplashCallsBackWhenOffOrWhenTheAdFailsToLoad() {
        var done = 0
        screen.loadInterSplash(screen, "off", "") { done++ }
        assertEquals(1, done)
        // An empty ad id makes the load fail once the looper runs, and that failure must both call
        // back and close the loading dialog.
        screen.loadInterSplash(screen, "on", "") { done++ }
        assertTrue(loadingShown())
        idle()
        assertEquals(2, done)
        assertFalse(loadingShown())
    }

    @Test
    fun appOpenAdShowsOnceLoaded() {
        // The load only answers when the looper runs, so nothing shows until idle.
        MyApp.appOpenAdManager.loadAd(screen)
        assertFalse(adShown())
        idle()
        assertTrue(adShown())
    }
}
