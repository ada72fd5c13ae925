/*
 * Checks the exit screen's yes and no buttons, its menu icon and its rating bar. exit starts the
 * screen with an optional isFrom extra naming where it was opened from.
 */
package com.garnelio.bulgariankeyboard

import android.content.Intent
import android.widget.TextView
import com.garnelio.bulgariankeyboard.extensions.STORE_LINK
import com.garnelio.bulgariankeyboard.ui.activities.BulgerianSplashActivity
import com.garnelio.bulgariankeyboard.ui.activities.ExitScreenActivity
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ExitScreenTest : AppTest() {
    private fun exit(isFrom: String? = null) =
        start<ExitScreenActivity>(Intent(app, ExitScreenActivity::class.java).putExtra("isFrom", isFrom))

    @Test
    fun yesLeavesTheAppAndTheNativeAdShows() {
        val exit = exit()
        assertEquals("Ad", ((exit.binding.frameExit.getChildAt(0) as NativeAdView).headlineView as TextView).text)
        exit.binding.btnYes.performClick()
        assertTrue(exit.isFinishing)
    }

    @Test
    fun noAndBackFinishAndShowTheInterstitialThroughTheScreenNamedByIsFrom() {
        start<BulgerianSplashActivity>()
        val fromDashboard = exit()
        // Without isFrom, the menu icon finishes the screen and leaves no loading dialog.
        fromDashboard.binding.constToolbar.imgMenu.performClick()
        assertTrue(fromDashboard.isFinishing)
        assertFalse(loadingShown())
        val fromSplash = exit("Splash")
        // With isFrom "Splash", the No button finishes the screen and leaves the loading dialog
        // showing.
        fromSplash.binding.btnNo.performClick()
        assertTrue(fromSplash.isFinishing)
        assertTrue(loadingShown())
    }

    @Test
    fun ratingAboveFourOpensTheStorePageElseThanks() {
        val exit = exit()
        // Setting the rating from code fires the listener, so 5 opens the store link in a
        // no-history activity.
        exit.binding.ratingExit.rating = 5f
        val store = shadowOf(exit).nextStartedActivity
        assertEquals(STORE_LINK, store.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, store.flags and Intent.FLAG_ACTIVITY_NO_HISTORY)
        // 4 is not above four, so it only shows the thank-you toast.
        exit.binding.ratingExit.rating = 4f
        assertEquals("Thank You For Your Feedback", ShadowToast.getTextOfLatestToast())
    }
}
