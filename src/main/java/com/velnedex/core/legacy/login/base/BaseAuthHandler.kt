/*
 * Shows and hides one full-screen, non-cancelable loading dialog for the login handlers that
 * extend this class. Showing always dismisses any earlier dialog first, so the field refers to at
 * most one dialog at a time.
 */
package com.velnedex.core.legacy.login.base

import android.app.Activity
import android.app.Dialog

import com.velnedex.core.R

internal open class BaseAuthHandler {
    private var progressDialog: Dialog? = null

    fun showLoaderScreen(activity: Activity) {
        dismissLoader()

        if (activity.isFinishing) {
            return
        }

        progressDialog = Dialog(activity, R.style.DialogFullScreenTheme).apply {
            setContentView(R.layout.login_progress_loader_layout)
            setCancelable(false)
            show()
        }
    }

    fun dismissLoader() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
