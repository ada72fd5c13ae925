/*
 * Shared helpers for ad display, click throttling, view visibility and common navigation used by
 * the app's activities. The ad helpers read an on/off string from remote settings. When it equals
 * "on", they work with the shared SmartBannerAd view or the interstitial loaders and run the
 * caller's listener once the ad step finishes; any other value runs the listener at once. Click
 * throttling keeps one top-level timestamp, mLastClickTime, shared by every throttled listener, so
 * a click on one view can block a click on another. Delayed work is posted to the main looper.
 */
package com.garnelio.bulgariankeyboard.extensions

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.garnelio.bulgariankeyboard.databinding.ToolbarBinding
import com.garnelio.bulgariankeyboard.ui.activities.PremiumActivity
import com.garnelio.bulgariankeyboard.utils.RemoteDataConfig
import com.garnelio.bulgariankeyboard.utils.SharedPrefs
import com.garnelio.bulgariankeyboard.utils.ads.InterAdApp
import com.garnelio.bulgariankeyboard.utils.ads.InterAdsSplash
import com.garnelio.bulgariankeyboard.utils.ads.SmartBannerAd
import com.permissionx.guolindev.PermissionX

/**
 * Elapsed-realtime milliseconds of the last accepted click. It starts at 0 and is updated only by
 * shouldAllowClick.
 */
var mLastClickTime: Long = 0

/**
 * Attaches the one shared banner view to bannerFrame when the remote flag is "on" and a banner
 * exists; in every other case the frame is hidden.
 */
fun showSmartBanner(bannerFrame: FrameLayout,activity: Activity) {


    if (RemoteDataConfig.remoteAdSettings.smart_banner_on.value == "on") {
        if (SmartBannerAd.bannerAdView != null) {
            SmartBannerAd.bannerAdView!!.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM)
            bannerFrame.setBackgroundColor(Color.WHITE)
            // A View can have only one parent, so the banner is detached from whatever screen last
            // showed it; without this, addView would throw IllegalStateException.
            if (SmartBannerAd.bannerAdView!!.parent != null) {
                (SmartBannerAd.bannerAdView!!.parent as ViewGroup).removeView(SmartBannerAd.bannerAdView)
            }
            bannerFrame.addView(SmartBannerAd.bannerAdView)
            // An earlier call may have hidden the frame while no banner had loaded yet.
            bannerFrame.beVisible()
        } else {
            bannerFrame.beGone()
        }
    }else{
        bannerFrame.beGone()
    }




}

fun AppCompatActivity.callForPermissionsExt(onPermissionGranted: () -> Unit, onPermissionDenied: () -> Unit){
    // POST_NOTIFICATIONS is a runtime permission only from Android 13, so on older versions
    // neither callback runs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        PermissionX.init(this)
            .permissions(Manifest.permission.POST_NOTIFICATIONS)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    onPermissionGranted()
                } else {
                    onPermissionDenied()
                }
            }
    }

}


/**
 * When adValue is "on", calls dialogInitFun, loads the splash interstitial for adId, and in the
 * load callback runs showListener before dismissAdDialog; any other value runs showListener at
 * once.
 */
fun Activity.loadInterSplash(context: Context,adValue : String, adId: String, showListener: () -> Unit){
    if (adValue == "on"){
        SharedPrefs(this).dialogInitFun(this)
        InterAdsSplash.loadSplashInter(this, adId) {
            showListener()
            SharedPrefs(context).dismissAdDialog(context)
        }
    }else{
        showListener()
    }
}



fun Activity.showInterAppsFun(context: Context,adValue :String,showListener: () -> Unit){
    if (adValue == "on"){
        SharedPrefs(this).dialogInitFun(this)
        // Waits 1.5 s on the main thread, dismisses the dialog, then asks InterAdApp to show;
        // showListener runs from that callback, not right away.
        afterDelay(1500) {
            SharedPrefs(context).dismissAdDialog(context)
            InterAdApp.showInterExt(this) {
                showListener()
            }
        }
    }else{
        showListener()
    }

}




/**
 * Posting to the main looper makes the action run on the main thread; no handle is returned, so
 * callers cannot cancel it.
 */
fun afterDelay(delayMillis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ action() }, delayMillis)
}


// Ignores clicks that arrive within [delay] ms of the last accepted click
fun View.setSafeOnClickListener(delay: Long = 1000L, func: (View) -> Unit) {
    setOnClickListener {
        if (!shouldAllowClick(delay)) return@setOnClickListener
        func(this)
    }
}
fun shouldAllowClick(delay: Long = 600L): Boolean {

    // Example with delay 1000 and the last click accepted at 10000 ms: a click at 10400 is
    // rejected and leaves the timestamp alone. A click at 11200 is accepted and becomes the new
    // base.
    if (SystemClock.elapsedRealtime() - mLastClickTime < delay) {
        return false
    }
    mLastClickTime = SystemClock.elapsedRealtime()
    return true
}




fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beInVisible() {
    visibility = View.INVISIBLE
}

fun View.beGone() {
    visibility = View.GONE
}

fun Activity.premiumFun(){
        startActivity(Intent(this,PremiumActivity::class.java))

}

const val STORE_LINK = "http://play.google.com/store/apps/details?id=com.color.apps.bulgariankeyboard.bulgaria.language"

/** The rating rule of the exit and rate-us screens. */
fun Activity.rateApp(rating: Float) {
    // Only ratings above 4 open the store, so 4.0 shows the toast while 4.5 and 5 open the
    // listing.
    if (rating > 4) {
        val uri =
            Uri.parse(STORE_LINK)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Retries with a plain VIEW intent that carries none of the flags.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        STORE_LINK
                    )
                )
            )
        }
    } else {
        Toast.makeText(this, "Thank You For Your Feedback", Toast.LENGTH_SHORT)
            .show()
    }
}

/** The toolbar of the screens that the dashboard opens. */
fun Activity.initToolbar(toolbar: ToolbarBinding, title: Int) {
    toolbar.txtName.setText(title)
    toolbar.imgMenu.setSafeOnClickListener { finish() }
    toolbar.btnPremium.setSafeOnClickListener { premiumFun() }
}
