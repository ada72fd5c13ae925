/*
 * Opens each screen from its dashboard tile, as a user would, and checks what the screen does.
 * That covers premium's failed purchase toast, the kept theme, the focused test field, the shared
 * store link, the rating store page, and the privacy text with its closing icon.
 */
package com.garnelio.bulgariankeyboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import com.garnelio.bulgariankeyboard.extensions.STORE_LINK
import com.garnelio.bulgariankeyboard.ui.activities.DashboardBulgerianActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The screens that the dashboard opens, each started from its tile as a user would. */
class ScreensTest : AppTest() {
    /**
     * Builds a fresh dashboard, waits out the click guard, clicks the tile and builds the activity
     * it started. It then waits again so a first click on the new screen is accepted.
     */
    private fun open(tile: Int) = start<DashboardBulgerianActivity>().let {
        idle(1000)
        it.view<View>(tile).performClick()
        next(it).also { idle(1000) }
    }

    @Test
    fun premiumSaysThePurchaseDidNotGoThrough() {
        val premium = open(R.id.btnPremium)
        assertEquals(View.GONE, premium.view<View>(R.id.btnPremium).visibility)
        premium.view<Button>(R.id.btnBuy).performClick()
        // Under the test runner the purchase reports unpaid, so the failure message is the one
        // shown.
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun themesKeepTheChosenTheme() {
        val themes = open(R.id.constThemesDash)
        // With nothing saved, position 0 is checked, and that is themeLight in this layout.
        assertTrue(themes.view<RadioButton>(R.id.themeLight).isChecked)
        themes.view<RadioButton>(R.id.themeDark).performClick()
        // A second themes screen reads the saved position, so the dark choice carries over.
        assertTrue(open(R.id.constThemesDash).view<RadioButton>(R.id.themeDark).isChecked)
    }

    @Test
    fun testKeyboardOffersAFieldToTypeIn() {
        assertTrue(open(R.id.constPreviewDash).view<EditText>(R.id.editTest).hasFocus())
    }

    @Test
    fun shareSendsTheStoreLinkThroughTheShareSheet() {
        val share = open(R.id.constShareDash)
        share.view<Button>(R.id.btnShare).performClick()
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the send intent in EXTRA_INTENT, and the link sits in that intent's
        // EXTRA_TEXT.
        assertEquals(STORE_LINK, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateUsOpensTheStorePageForFiveStars() {
        val rateUs = open(R.id.constRateUsDash)
        rateUs.view<RatingBar>(R.id.ratingRateUs).rating = 5f
        assertEquals(STORE_LINK, shadowOf(rateUs).nextStartedActivity.dataString)
    }

    @Test
    fun privacyShowsThePolicyAndItsMenuIconClosesIt() {
        val privacy = open(R.id.constPrivacyDash)
        // The content root's first child is the screen layout, and that layout's second child
        // holds the policy text.
        val screen = privacy.view<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(app.getString(R.string.privacy_policy), (screen.getChildAt(1) as TextView).text)
        privacy.view<View>(R.id.imgMenu).performClick()
        assertTrue(privacy.isFinishing)
    }
}
