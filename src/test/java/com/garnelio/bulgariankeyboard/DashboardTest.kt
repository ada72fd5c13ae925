/*
 * Checks the dashboard: where each tile, the toolbar buttons and back lead, and which interstitial
 * it shows depending on how it was opened. It also checks how the native ad and the banner react
 * to the remote switches. Switches are changed in place on the shared remoteAdSettings, which
 * AppTest replaces before each test.
 */
package com.garnelio.bulgariankeyboard

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garnelio.bulgariankeyboard.ui.activities.DashboardBulgerianActivity
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.garnelio.bulgariankeyboard.utils.ads.InterAdApp
import com.garnelio.bulgariankeyboard.utils.ads.SmartBannerAd
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DashboardTest : AppTest() {
    private val settings get() = RemoteDataConfig.remoteAdSettings

    @Test
    fun tilesToolbarAndBackOpenTheirScreens() {
        val dashboard = start<DashboardBulgerianActivity>()
        mapOf(
            R.id.constThemesDash to "BulgerianThemesActivity", R.id.constPreviewDash to "TestKeyboardActivity",
            R.id.constSettingsDash to "BulgerianSettingsActivity", R.id.constShareDash to "ShareScreenActivity",
            R.id.constRateUsDash to "RateUsActivity", R.id.constPrivacyDash to "PrivacyActivity",
            R.id.imgMenu to "ExitScreenActivity", R.id.btnPremium to "PremiumActivity",
        ).forEach { (id, screen) ->
            idle(1000)
            // The 1000 ms idle before each click lets the click guard from the previous click
            // expire, which would otherwise drop this one.
            dashboard.view<View>(id).performClick()
            assertEquals(".ui.activities.$screen", started(dashboard))
        }
        // Back leads to the exit screen instead of simply closing the dashboard.
        dashboard.onBackPressed()
        assertEquals(".ui.activities.ExitScreenActivity", started(dashboard))
    }

    @Test
    fun fromSplashShowsTheSplashInterstitialElseTheAppOneAfterTheLoadingDialog() {
        // isFrom "SplashScreen" selects the splash path, where the loading dialog and the splash
        // interstitial show together.
        val dashboard = start<DashboardBulgerianActivity>(Intent(app, DashboardBulgerianActivity::class.java).putExtra("isFrom", "SplashScreen"))
        assertTrue(loadingShown() && adShown())
        closeAd()
        assertFalse(loadingShown())
        // Closing the splash ad leaves an app interstitial preloaded for later screens.
        assertNotNull(InterAdApp.interstitialAd)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(dashboard).lastRequestedPermission.requestedPermissions)

        // A dashboard without isFrom uses the preloaded app interstitial instead, shown only after
        // the 1.5 s loading dialog has closed.
        Robolectric.buildActivity(DashboardBulgerianActivity::class.java).create()
        idle(1500)
        assertTrue(!loadingShown() && adShown())
    }

    @Test
    fun nativeAdShowsWhenOnAndHidesWhenOffOrFailing() {
        val ad = start<DashboardBulgerianActivity>().view<FrameLayout>(R.id.frameDash).getChildAt(0) as NativeAdView
        assertEquals("Ad", (ad.headlineView as TextView).text)
        // With the switch off, the shimmer is hidden and no load is made.
        settings.dash_native.value = "off"
        assertEquals(View.GONE, start<DashboardBulgerianActivity>().view<View>(R.id.shimmerDash).visibility)
        settings.dash_native.value = "on"
        // An empty native id makes the load fail, which hides the whole ad frame.
        settings.native_id.value = ""
        assertEquals(View.GONE, start<DashboardBulgerianActivity>().view<View>(R.id.frameDash).visibility)
    }

    @Test
    fun bannerShowsOnceLoadedAndMovesToTheResumedScreen() {
        val banner = start<DashboardBulgerianActivity>().view<FrameLayout>(R.id.adViewBanner)
        assertTrue(banner.isShown)
        assertEquals(SmartBannerAd.bannerAdView, banner.getChildAt(0))
        // A second dashboard moves the shared banner view into its own frame. A view has one
        // parent, so the first screen's frame is left empty.
        start<DashboardBulgerianActivity>()
        assertEquals(0, banner.childCount)
    }
}
