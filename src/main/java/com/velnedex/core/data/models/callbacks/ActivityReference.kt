/*
 * Exposes a possibly null host activity and progress dialog callbacks; isCancelable defaults to
 * false.
 */
package com.velnedex.core.data.models.callbacks

import androidx.appcompat.app.AppCompatActivity

interface ActivityReference {

    val activity: AppCompatActivity?

    fun onShowProgressDialog(message: String)

    fun onShowProgressDialog(title: String?, message: String, isCancelable: Boolean = false)

    fun onDismissProgressDialog()
}
