/*
 * Handles WebView callbacks for the promotion page. The cookie hooks read the WebView cookie
 * string for each resource and finished page and hand it to the SDK cookie API, and load errors
 * are only logged. shouldOverrideUrlLoading sorts each link into a PromotionEventMessage by
 * substrings of its path or query. It then turns that message, through bridge's
 * promotionViewModel, into an effect, or for promotion links into a new Loaded state. bridge must
 * be set before any link is intercepted; until then the WebView loads everything itself.
 */
package com.velnedex.ballybet.casino.promotioninfo.presentation.webclient

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger
import app.promotion.PromotionEventMessage
import app.promotion.PromotionEventPayload
import app.promotion.info.PromotionInfoContent
import app.promotion.info.PromotionInfoEffect
import app.promotion.info.PromotionInfoState
import app.promotion.info.PromotionInfoInputs
import sdk.SharedSdk
import com.velnedex.ballybet.casino.promotioninfo.presentation.events.model.PromotionEvent
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.flow.update

class PromotionWebViewClient(sharedSdk: SharedSdk) : WebViewClient() {
    /**
     * While null, shouldOverrideUrlLoading returns false, so the WebView follows every link on its
     * own.
     */
    var bridge: PromotionInfoInputs? = null
    /**
     * Lazy, so the SDK is only touched on first use.
     */
    val cookiesAPI by lazy { sharedSdk.cookiesApi }
    val urlApi by lazy { sharedSdk.urlApi }
    override fun onLoadResource(
        view: WebView?,
        url: String?,
    ) {
        super.onLoadResource(view, url)
        // Copies the WebView's cookie string for this URL through setCookie; it is skipped when no
        // cookies come back or url is null.
        val cookies = cookiesAPI.cookieManager().getCookie(url)
        cookies?.let { if (url != null) cookiesAPI.setCookie(url, it) }
    }

    override fun onPageFinished(
        view: WebView?,
        url: String,
    ) {
        super.onPageFinished(view, url)
        // Repeats the cookie copy once the page finishes, which covers cookies set during the
        // load.
        val cookies = cookiesAPI.cookieManager().getCookie(url)
        cookies?.let {
            cookiesAPI.setCookie(url, it)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // A null error is logged as the text "null".
        Logger.AppLogger.error(error.toString())
    }

    // Maps the requested link to a promotion event and lets the view model handle it.
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // Returning false lets the WebView load the request itself.
        if (view == null || request == null) return false
        val localBridge = bridge ?: return false
        val url = request.url
        val event =
            when {
                // The first matching branch wins and the matches are plain substrings. For
                // example, "/game/x/play" becomes LAUNCH_GAME and "/game/x" becomes
                // SHOW_MORE_INFO, while any path containing "login", even inside a promotion path,
                // becomes LOGIN.
                url.path?.contains("login") == true -> PromotionEventMessage(PromotionEvent.LOGIN, null)

                url.path?.contains("category") == true -> {
                    PromotionEventMessage(
                        PromotionEvent.OPEN_CATEGORY,
                        PromotionEventPayload(url.toString()),
                    )
                }

                // This branch must stay above the plain "game" branch, or play links would open
                // game info instead.
                url.path?.contains("game") == true && url.path?.contains("play") == true -> {
                    PromotionEventMessage(
                        PromotionEvent.LAUNCH_GAME,
                        PromotionEventPayload(url.toString()),
                    )
                }

                url.path?.contains("game") == true -> {
                    PromotionEventMessage(
                        PromotionEvent.SHOW_MORE_INFO,
                        PromotionEventPayload(url.toString()),
                    )
                }

                url.path?.contains("promotion") == true -> {
                    PromotionEventMessage(
                        PromotionEvent.OPEN_PROMOTION,
                        PromotionEventPayload(url.toString()),
                    )
                }

                // Only this branch looks at the query, so a "deposit" query counts only when no
                // path keyword matched first.
                url.query?.contains("deposit") == true -> {
                    PromotionEventMessage(
                        PromotionEvent.SHOW_DEPOSIT,
                        PromotionEventPayload(url.toString()),
                    )
                }

                url.path?.contains("sports") == true -> {
                    PromotionEventMessage(
                        PromotionEvent.NAVIGATE_SPORTS,
                        PromotionEventPayload(url.toString()),
                    )
                }

                else -> {
                    val isSameOrigin =
                        try {
                            // The link counts as home if it equals baseUrl once a trailing slash
                            // is removed, or if it is the root path with a query on the same host,
                            // compared case-insensitively. An unparsable baseUrl makes URL throw,
                            // and the link is then treated as external.
                            url.toString().removeSuffix("/") == localBridge.baseUrl ||
                                (
                                    url.path == "/" && url.query != null &&
                                        url.host.equals(URL(localBridge.baseUrl).host, ignoreCase = true)
                                )
                        } catch (e: MalformedURLException) {
                            Logger.AppLogger.exception(e)
                            false
                        }
                    when {
                        // Anything that matches no keyword and is not home is opened as external
                        // content.
                        isSameOrigin -> PromotionEventMessage(PromotionEvent.NAVIGATE_HOME, null)

                        else ->
                            PromotionEventMessage(
                                PromotionEvent.SHOW_EXTERNAL_CONTENT,
                                PromotionEventPayload(url.toString()),
                            )
                    }
                }
            }

        val viewModel = localBridge.promotionViewModel
        // Logs the classified event for each intercepted link.
        Logger.AppLogger.debug("PROMOTION WRAPPER_EVENTS $event")

        when (event.event) {
            PromotionEvent.LOGIN -> viewModel.emitEffect(PromotionInfoEffect.Login)
            PromotionEvent.URL,
            PromotionEvent.SHOW_EXTERNAL_CONTENT,
            -> {
                // A missing payload URL is sent as an empty string.
                viewModel.emitEffect(
                    PromotionInfoEffect.OpenExternalContent(event.payload?.url.orEmpty()),
                )
            }

            PromotionEvent.CLOSE_EXTERNAL_CONTENT -> {
                viewModel.emitEffect(PromotionInfoEffect.Close)
            }

            PromotionEvent.NAVIGATE_HOME -> {
                viewModel.emitEffect(PromotionInfoEffect.NavigateHome)
            }

            PromotionEvent.NAVIGATE_SPORTS -> {
                viewModel.emitEffect(PromotionInfoEffect.NavigateSports(event.payload?.url.orEmpty()))
            }

            PromotionEvent.SHOW_MORE_INFO -> {
                // The route's pattern extracts the part of the link that the effect carries,
                // rather than the full URL.
                val path = viewModel.buildRouteUrl(CasinoNavigationRoute.GAME_INFO, event)
                viewModel.emitEffect(PromotionInfoEffect.ShowMoreInfo(path))
            }

            PromotionEvent.LAUNCH_GAME -> {
                val path = viewModel.buildRouteUrl(CasinoNavigationRoute.GAME_PLAY_UNICORN, event)
                viewModel.emitEffect(PromotionInfoEffect.LaunchGame(path))
            }

            PromotionEvent.OPEN_CATEGORY -> {
                val path = viewModel.buildRouteUrl(CasinoNavigationRoute.CATEGORY, event)
                viewModel.emitEffect(PromotionInfoEffect.OpenCategory(path))
            }

            PromotionEvent.OPEN_PROMOTION -> {
                val urlInfo =
                    when (event.payload?.url?.contains(
                        "PROMOTIONS".lowercase(),
                    )) {
                        true -> {
                            viewModel.buildRouteUrl(event = event, route = CasinoNavigationRoute.PROMOTIONS)
                        }

                        else -> {
                            viewModel.buildRouteUrl(event = event, route = CasinoNavigationRoute.PROMOTION_UNICORN)
                        }
                    }

                // Unlike the other events, this one stays on this screen. The extracted name is
                // resolved through both use cases, and the result replaces the Loaded content
                // together with freshly read headers.
                val promotionUrl = viewModel.getFinalPromotionUrlFromNameUseCase(urlInfo)
                viewModel._state.update {
                    PromotionInfoState.Loaded(
                        PromotionInfoContent(
                            headers = viewModel.headersProvider(),
                            url = viewModel.getFinalPromotionUrlUseCase(
                                promotionUrl,
                            ),
                        ),
                    )
                }
            }

            PromotionEvent.SHOW_DEPOSIT -> {
                viewModel.emitEffect(
                    PromotionInfoEffect.ShowDeposit,
                )
            }
            else -> Unit
        }

        // Every link is claimed once bridge is set, even when the event maps to no effect, so the
        // WebView itself never navigates away.
        return true
    }
}
