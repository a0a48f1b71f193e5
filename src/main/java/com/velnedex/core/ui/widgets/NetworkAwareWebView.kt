/*
 * A WebView set up for full-page web content that defers each of its load and reload calls until
 * the device reports a connection. Each of these overrides wraps its superclass call in a lambda
 * and passes it to waitForNetwork. waitForNetwork runs the lambda at once when connected;
 * otherwise it keeps one subscription that retries when network availability turns true. That
 * subscription is the only shared state: a newer deferred load replaces the older one, and saving
 * instance state or destroy cancels it.
 */
package com.velnedex.core.ui.widgets

import android.app.DownloadManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.net.Uri
import android.os.Parcelable
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.velnedex.core.utils.NetworkUtils
import uk.co.elrara.android.boilerplate.utils.rx.observeNetworkAvailability
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

open class NetworkAwareWebView : WebView
{
    var subscription : Disposable = Disposables.disposed()


    constructor(context : Context) : super(context)
    {
        doInit()
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs)
    {
        doInit()
    }

    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr)
    {
        doInit()
    }

    fun doInit()
    {
        val settings = settings
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setGeolocationEnabled(true)
        settings.setLoadWithOverviewMode(true)
        settings.setUseWideViewPort(true)
        settings.setBuiltInZoomControls(false)
        settings.setDisplayZoomControls(false)
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.setSupportMultipleWindows(true)
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        // Remote debugging of the page is switched on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        setDownloadListener { url, _, _, _, _ ->
            // The request takes only http(s) links; any other one can't be downloaded.
            val request = try { DownloadManager.Request(Uri.parse(url)) } catch (e: IllegalArgumentException) { return@setDownloadListener }
            // Downloads go through the system DownloadManager, whose notification stays visible
            // after the file completes.
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)


            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
        }
        // Third-party cookies need this per-WebView call on top of the global cookie switch.
        CookieManager.getInstance().setAcceptCookie(true)

        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun loadUrl(url : String, additionalHttpHeaders : Map<String, String>)
    {
        waitForNetwork { super.loadUrl(url, additionalHttpHeaders) }
    }

    override fun loadUrl(url : String)
    {
        waitForNetwork { super.loadUrl(url) }
    }

    override fun reload()
    {
        waitForNetwork { super.reload() }
    }

    override fun postUrl(url : String, postData : ByteArray)
    {
        waitForNetwork { super.postUrl(url, postData) }
    }

    override fun loadData(data : String, mimeType : String?, encoding : String?)
    {
        waitForNetwork { super.loadData(data, mimeType, encoding) }
    }

    override fun loadDataWithBaseURL(baseUrl : String?, data : String, mimeType : String?, encoding : String?, historyUrl : String?)
    {
        waitForNetwork { super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl) }
    }

    fun waitForNetwork(
            loadFunction: () -> Unit)
    {
        val isConnected = NetworkUtils.isConnected(context)
        // Telling the WebView its network state keeps navigator.onLine in the page in step with
        // the device.
        setNetworkAvailable(isConnected)
        if (isConnected)
        {
            loadFunction()
        }
        else
        {
            // Disposing first keeps at most one pending load, so of two loads issued while offline
            // only the later one runs.
            subscription.dispose()
            // On the first true value the whole check runs again rather than loading directly, so
            // if the connection has dropped again by then it waits once more.
            subscription = observeNetworkAvailability()
                    .filter { it }
                    .firstOrError()
                    .ioUi(false)
                    .subscribe({ waitForNetwork(loadFunction) }) { Boilerplate.logger.e(this, it, "Could not load URL") }
        }
    }

    override fun onSaveInstanceState(): Parcelable?
    {
        // A deferred load is dropped here rather than carried across the state save.
        if (!subscription.isDisposed)
        {
            subscription.dispose()
        }
        return super.onSaveInstanceState()
    }

    override fun destroy()
    {
        subscription.dispose()
        super.destroy()
    }

    //This prevents the WebView from scrolling
    override fun onFinishInflate()
    {
        super.onFinishInflate()
        // Besides scrolling, long press and the enabled flag are turned off too, and only for
        // views inflated from XML, since this runs only after inflation.
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        isEnabled = false
        isNestedScrollingEnabled = false
        isLongClickable = false
        isScrollContainer = false
    }


}
