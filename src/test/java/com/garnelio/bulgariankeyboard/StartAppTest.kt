/*
 * Launches the app through its launcher intent and follows the splash screen. The start button is
 * hidden at creation, the progress bar is half full after 3.75 s, and the start button shows after
 * 7.5 s. The visible ids and texts are printed at each stage.
 */
package com.garnelio.bulgariankeyboard

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garnelio.bulgariankeyboard.base.MyApp
import com.garnelio.bulgariankeyboard.ui.activities.BulgerianSplashActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

/** Starts the app as a device's launcher does and prints what the screen shows: the README's start command. */
class StartAppTest : AppTest() {
    @Test
    fun launcherStartsTheSplashWhoseProgressRunsUntilStartShows() {
        // The manifest names MyApp as the application class.
        assertTrue(app is MyApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
        val splash = controller.create().get() as BulgerianSplashActivity
        println("Splash created:\n" + shown(splash.window.decorView))
        assertEquals(View.GONE, splash.binding.btnStart.visibility)
        controller.start().resume().visible()
        println("Resumed, once the remote settings' fetch has answered:\n" + shown(splash.window.decorView))
        // 3.75 s is half of the 7.5 s countdown, so progress must be 50 within 1.
        idle(3750)
        assertEquals(50f, splash.binding.progressSplash.progress, 1f)
        assertEquals(ContextCompat.getColor(app, R.color.bulgerian_color), splash.binding.progressSplash.progressColor)
        idle(3750)
        println("After the 7.5 s countdown:\n" + shown(splash.window.decorView))
        assertTrue(splash.binding.btnStart.isShown && splash.binding.txtActionStart.isShown)
    }

    /** Each visible view with an id in the app's layouts, and its text. */
    private fun shown(view: View): String = if (view.visibility != View.VISIBLE) "" else
        (if (view.id ushr 24 == 0x7f) "  " + view.resources.getResourceEntryName(view.id) +
            ((view as? TextView)?.let { ": ${it.text}" } ?: "") + "\n" else "") +
            if (view is ViewGroup && view.javaClass.name.removePrefix("com.").startsWith("android")) (0 until view.childCount).joinToString("") { shown(view.getChildAt(it)) } else ""
}
