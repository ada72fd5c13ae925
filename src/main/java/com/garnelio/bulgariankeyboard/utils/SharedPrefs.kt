package com.garnelio.bulgariankeyboard.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.garnelio.bulgariankeyboard.R

class SharedPrefs(context: Context) {

    companion object {
        /** Shown and dismissed through different instances, so it is shared. */
        private var adDialog: Dialog? = null
    }

    /** Shows the "loading ad" dialog on [activity], in place of one that still shows. */
    fun dialogInitFun(activity: Activity) {
        adDialog?.dismiss()
        adDialog = AlertDialog.Builder(activity).setMessage(R.string.loading_ad).setCancelable(false).show()
    }

    fun dismissAdDialog(context: Context) {
        adDialog?.dismiss()
        adDialog = null
    }
}
