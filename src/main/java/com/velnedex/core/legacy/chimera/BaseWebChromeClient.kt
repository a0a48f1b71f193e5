/*
 * Routes new-window requests and permission requests from web content to native handling.
 * onCreateWindow finds the target URL and takes exactly one path: the financial summary micro app,
 * the email handler, the external browser, or a ChimeraOverlayFragment passed to the callback.
 * Overlay close events go to the same callback. When callback is null, overlay creation, close and
 * permission events are dropped.
 */
package com.velnedex.core.legacy.chimera

import android.Manifest
import android.annotation.TargetApi
import android.os.Build
import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.webview.BaseWebViewClient
import com.velnedex.core.microapps.MicroAppType
import com.velnedex.core.utils.IntentUtils
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.web.OverlayWindowCallback

open class BaseWebChromeClient(@JvmField val callback: OverlayWindowCallback?) :
    WebChromeClient(), ChimeraOverlayFragmentCallback {

    /**
     * Matched as a substring anywhere in the URL, so it takes priority over every other route.
     */
    @JvmField
    val financialSummaryQuery = "history=summary"

    override fun onWindowClosed(fragment: ChimeraOverlayFragment) {
        callback?.onWindowClosed(fragment)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest) {
        // Every request is forwarded with the CAMERA permission, whatever resources the page asked
        // for.
        callback?.launch(request, Manifest.permission.CAMERA)
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        val result: WebView.HitTestResult = view.hitTestResult
        var url: String? = result.extra
        // For hits other than a plain link, the extra field may not hold the link.
        // requestFocusNodeHref fills the message's bundle with the focused node's href under
        // "url".
        if (result.type != WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            val href = view.handler.obtainMessage()
            view.requestFocusNodeHref(href)
            val data = href.data
            if (data != null) {
                // If the bundle has no "url", the URL from the hit result is kept.
                url = data.getString("url") ?: url
            }
        }

        if (url != null) {
            if (url.contains(financialSummaryQuery)) {
                // if it contains the query param
                Lobby.showMicroAppPages(
                    "api/native/unifiedMFE_V2.html",
                    type = MicroAppType.FINANCIAL_SUMMARY
                )
            } else {
                if (url.contains(BaseWebViewClient.PREFIX.PREFIX_EMAIL.value)) {
                    IntentUtils.handleEmailAddress(view.context, url)
                } else {
                    // The resolved form decides whether the URL is internal, but the unresolved
                    // url is what gets opened.
                    if (!Router.isInternalUrl(UrlUtils.resolveURL(url))) {
                        Chimera.openExternalBrowser(url)
                    } else {
                        val fragment = ChimeraOverlayFragment.newInstance(url, this)
                        callback?.onCreateWindow(fragment)
                    }
                }
            }
        } else {
            // With no URL found, the overlay is built from resultMsg instead.
            val fragment = ChimeraOverlayFragment.newInstance(resultMsg, this)
            callback?.onCreateWindow(fragment)
        }
        // Returning true tells WebView that the new-window request is being handled here.
        return true
    }
}
