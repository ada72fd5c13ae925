/*
 * Shared test setup and helpers. Every test class extends AppTest, which resets the app's static
 * ad state, enables the keyboard and clears the click guard before each test, and closes the
 * shared loading dialog afterwards. The helpers start activities, follow the activity a screen
 * started, drive the main looper's clock and set the device's input method state. They also tell
 * the loading dialog, an AlertDialog, apart from full-screen ads, which are the other shown
 * dialogs.
 */
package com.garnelio.bulgariankeyboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.garnelio.bulgariankeyboard.extensions.mLastClickTime
import com.garnelio.bulgariankeyboard.ui.activities.DashboardBulgerianActivity
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.garnelio.bulgariankeyboard.utils.SharedPrefs
import com.garnelio.bulgariankeyboard.utils.ads.InterAdApp
import com.garnelio.bulgariankeyboard.utils.ads.SmartBannerAd
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * An input method id other than the app's, set as default so the app's keyboard is not the
 * default.
 */
const val OTHER_KEYBOARD = "com.android.inputmethod.latin/.LatinIME"

val app get() = RuntimeEnvironment.getApplication()

/**
 * Runs the main looper and moves its clock forward by millis, so delays posted within that span
 * fire; 0 runs only what is already due.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Sets the device's input method settings. */
fun keyboard(enabled: Boolean, default: String = "com.colorapp.bulgariankeyboard/.Keyboard") {
    // enabled=false leaves the enabled list empty. The default id is written separately, so the
    // two states can be set independently.
    shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(
        listOf(InputMethodInfo("com.colorapp.bulgariankeyboard", ".Keyboard", "Bulgarian", null)).filter { enabled })
    Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, default)
}

/**
 * setup() takes the activity through create, start, resume and visible.
 */
inline fun <reified T : Activity> start(intent: Intent = Intent(app, T::class.java)): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

inline fun <reified V : View> Activity.view(id: Int): V = findViewById<V>(id)!!

/**
 * Pops the next started intent, so each call consumes one; it is null when nothing more was
 * started.
 */
fun started(from: Activity) = shadowOf(from).nextStartedActivity?.component?.shortClassName

/**
 * Builds and sets up the activity named by the next started intent, passing that intent to it.
 */
fun next(from: Activity): Activity = shadowOf(from).nextStartedActivity.let {
    @Suppress("UNCHECKED_CAST")
    Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
}

/** The full-screen ads of the stand-in that show; the loading dialog is an AlertDialog. */
fun ads() = ShadowDialog.getShownDialogs().filter { it.isShowing && it !is AlertDialog }

/**
 * Only dialogs still showing count, since getShownDialogs also keeps dismissed ones.
 */
fun loadingShown() = ShadowDialog.getShownDialogs().any { it.isShowing && it is AlertDialog }

fun adShown() = ads().isNotEmpty()

/**
 * single() fails the test unless exactly one ad shows, and idle then runs the dismissal callbacks.
 */
fun closeAd() = ads().single().dismiss().also { idle() }

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun resetSharedState() {
        // These statics outlive a test, so each one is put back to its starting value.
        RemoteDataConfig.remoteAdSettings = RemoteDataConfig.RemoteAdSettings()
        SmartBannerAd.bannerAdView = null
        InterAdApp.interstitialAd = null
        DashboardBulgerianActivity.showInter = null
        keyboard(enabled = true)
        mLastClickTime = 0
        // With the guard's last time at 0, one second of clock lets the first click of a test
        // pass.
        idle(1000)
    }

    /**
     * The dialog lives in a static, so it is dismissed here to keep it from showing in the next
     * test.
     */
    @After
    fun dismissTheSharedLoadingDialog() = SharedPrefs(app).dismissAdDialog(app)
}
