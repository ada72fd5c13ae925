/*
 * Holds the ad settings that the ad helpers read and replaces them with Remote Config's
 * "ad_settings" JSON once a fetch succeeds. Each setting is a string holder: switches compare
 * against "on", and ids hold ad unit ids. Until getSplashRemoteConfig has answered, the defaults
 * built into RemoteAdSettings stand.
 */
package com.garnelio.bulgariankeyboard.utils

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

class RemoteDataConfig {

    /**
     * The value can be changed in place, which is how the tests switch a single ad off.
     */
    class RemoteValue(var value: String)

    /** The ad settings; Remote Config's "ad_settings" JSON overrides the fields it names. */
    class RemoteAdSettings {
        val smart_banner_on = RemoteValue("on")
        val smart_banner_id = RemoteValue("ca-app-pub-3940256099942544/6300978111")
        val splash_smart_banner_on = RemoteValue("on")
        val splash_smart_banner_id = RemoteValue("ca-app-pub-3940256099942544/6300978111")
        val settings_inter = RemoteValue("on")
        val app_open_on = RemoteValue("on")
        val app_open_id = RemoteValue("ca-app-pub-3940256099942544/9257395921")
        val splash_dash_inter = RemoteValue("on")
        val splash_inter_id = RemoteValue("ca-app-pub-3940256099942544/1033173712")
        val inter_id = RemoteValue("ca-app-pub-3940256099942544/1033173712")
        val exit_screen_native = RemoteValue("on")
        val exit_no_inter = RemoteValue("on")
        val dash_native = RemoteValue("on")
        val native_id = RemoteValue("ca-app-pub-3940256099942544/2247696110")
    }

    companion object {
        /**
         * The whole instance is replaced on a successful fetch, so callers read it through
         * remoteAdSettings each time instead of keeping a reference.
         */
        var remoteAdSettings = RemoteAdSettings()
    }

    fun getSplashRemoteConfig(onSuccess: () -> Unit, onFailure: () -> Unit, activity: Activity) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The listener is bound to activity, so it is removed if that activity stops before the
        // fetch answers, and then neither callback runs.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                val json = remoteConfig.getString("ad_settings")
                // Remote Config returns an empty string for a missing key, so in that case the
                // current settings stay.
                if (json.isNotEmpty()) {
                    remoteAdSettings = Gson().fromJson(json, RemoteAdSettings::class.java)
                }
                // onSuccess runs whether or not the key was present; only a failed fetch reaches
                // onFailure.
                onSuccess()
            } else {
                onFailure()
            }
        }
    }
}
