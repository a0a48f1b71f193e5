/*
 * Parcelable event carrying an optional path and micro-app action.
 */
package com.velnedex.ballybet.webview.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewEvent(
    val path: String? = null,
    val microAppAction: String? = null
) : Parcelable
