/*
 * Shows a full-screen overlay with a community jackpot banner, an intro text and a rules page in a
 * web view. newInstance stores the rules link in the arguments, and onViewCreated loads that link
 * through ChimeraManager. onViewCreated also installs a web client whose callback restyles each
 * finished page. Links that Router treats as internal go to routeUrl, which either scrolls to the
 * rules or routes inside the app and closes the overlay. The presenter attaches in onAttach and
 * pushes the intro text back through updateTermsAndConditions.
 */
package com.velnedex.core.legacy.lobby.casino.unicorn

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.velnedex.core.R
import com.velnedex.core.data.models.enums.Ventures
import com.velnedex.core.legacy.chimera.ChimeraManager
import com.velnedex.core.legacy.chimera.ChimeraWebClientCallback
import com.velnedex.core.legacy.chimera.ChimeraWebViewClient
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.modal.BaseOverlayFragment
import com.velnedex.core.ui.widgets.WebViewLayout
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.link.LinkUtils
import java.net.MalformedURLException
import java.net.URL

class CommunityJackpotInfoFragment : BaseOverlayFragment(), CommunityJackpotInfoPresenter.View{
		override fun showError(message: String?, isError: Boolean) {}

		companion object {
			/**
			 * The arguments must hold a link, because onViewCreated force-unwraps the link it
			 * reads back from them.
			 */
			fun newInstance(url: String, metaData: LinkMetadata): CommunityJackpotInfoFragment {
				val fragment = CommunityJackpotInfoFragment()
				fragment.arguments = LinkUtils.addToBundle(url, metaData)
				return fragment
			}
		}

		private var linearLayout: LinearLayout? = null
		private var scrollView: ScrollView? = null
		private var closeButton: View? = null
		private var textCommunityIntro : TextView? = null
		private var wvClient: ChimeraWebViewClient? = null
		/**
		 * Marker that the injected script appends to the portal URL. routeUrl treats any URL
		 * containing it as a request to scroll to the rules, not as navigation.
		 */
		private var anchorTagRedirect = "topOfWebView"
		val presenter by lazy { CommunityJackpotInfoPresenter() }

		override fun getDialogTheme(): Int {
			return R.style.FullScreenModalDialogTheme
		}

		override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
		                          savedInstanceState: Bundle?): View? {
			// Inflates only once, so a recreated view reuses the cached layout.
			if (linearLayout == null) {
				linearLayout =
					inflater.inflate(R.layout.fragment_community_jackpot, container, false) as LinearLayout
			}
			return linearLayout
		}

		override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
			super.onViewCreated(view, savedInstanceState)
			scrollView = view.findViewById(R.id.community_jackpot_overlay_scrollview)
			textCommunityIntro = view.findViewById(R.id.text_community_intro)
			val jackpotBanner = view.findViewById<ImageView>(R.id.community_jackpot_banner)
			closeButton = view.findViewById(R.id.button_close_overlay)

			// The banner path template depends on which venture the environment is configured for.
			val imgUrl = if (CoreApplication.configuration.environment().ventureName== Ventures.MONOPOLYCASINO.ventureName1)
				"/api/content/promotions/jackpots/banner/scale-s%s/jackpots-banner-00-972.jpg"
			else
				"/api/content/promotions/star-jackpots/header/scale-s%s/star-jackpots-banner-00-972.png"
			val buildImageUrl = Lobby.buildImageUrl(imgUrl, false, false)
			val bucket = Lobby.bannerBucket

			jackpotBanner.loadImg(buildImageUrl, bucket.wideHeight)
			closeButton?.setOnClickListener { dismiss() }

			// Throws if the arguments carry no link, for example when the fragment was not built
			// by newInstance.
			val (link) = LinkUtils.checkBundleForLink(requireArguments())!!
			val rulesContainer =
				view.findViewById<WebViewLayout>(R.id.community_jackpot_rules_webview)

			val wv = rulesContainer.webView
			// Without a web view, nothing is loaded, styled or intercepted.
			if (wv != null) {
				val chimeraManager = ChimeraManager()

				chimeraManager.openUrl(wv, link, null)
				val chimeraWebClientCallback: ChimeraWebClientCallback =
					object : ChimeraWebClientCallback {
						override fun onStateUpdated(webView: WebView?, status: Int) {
							// 2: page finished loading
							if (status == 2) {
								changeWebViewStyle(wv)
							}
						}
					}

				// The string-based and request-based overrides share the same rule. A URL that
				// cannot be parsed counts as external and falls through to the default handling.
				wvClient = object : ChimeraWebViewClient(false, requireActivity()) {
					override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
						val isRequestToOpenInternally = try {
							Router.isInternalUrl(URL(url))
						} catch (e: MalformedURLException) {
							false
						}
						return if(isRequestToOpenInternally){
							// routeUrl always returns true, so the web view never loads internal
							// URLs itself.
							return routeUrl(rulesContainer, url)
						}else{
							super.shouldOverrideUrlLoading(view, url)
						}
					}

					override fun shouldOverrideUrlLoading(
						view: WebView,
						request: WebResourceRequest
					): Boolean {
						val url = request.url.toString()
						val isRequestToOpenInternally = try {
							Router.isInternalUrl(URL(url))
						} catch (e: MalformedURLException) {
							false
						}
						return if(isRequestToOpenInternally){
							return routeUrl(rulesContainer, url)
						}else{
							super.shouldOverrideUrlLoading(view, request)
						}
					}
				}.apply { subscribeCallback(chimeraWebClientCallback) }

				wv.webViewClient = wvClient!!
			}
		}

		fun routeUrl(
			rulesContainer: WebViewLayout,
			url: String
		): Boolean {
			// A URL such as portalUrl + "topOfWebView" scrolls to the top of the rules container.
			// Any other URL is routed in-app, with anything containing "registe" (which covers
			// "registerstepped") collapsed to "register".
			if (!url.contains(anchorTagRedirect)) {
				var routeURL = url
				if (routeURL.contains("registerstepped") || routeURL.contains("registe"))
					routeURL = "register"

				Router.route(routeURL, LinkMetadata.Internal)
				dismiss()
			} else {
				scrollView?.smoothScrollTo(0, rulesContainer.top)
			}
			return true
		}

		/**
		 * This runs after every finished page load, so the style and link listeners are applied
		 * again on each page. The portal URL built by the script returns through
		 * shouldOverrideUrlLoading, and routeUrl turns it into a scroll only if Router treats it
		 * as internal.
		 */
		fun changeWebViewStyle(view: WebView) {
			//This function loads a JavaScript that changes the CSS for the
			//webView and its elements and redirects all the links that has the
			//targetedHash to the HomePage.
			view.loadUrl(
				"javascript:(function() { " +
						"var style = document.createElement('style');" +
						"style.innerHTML = 'body { color: " + "white" + "; font-size: x-large; } " +
						"a { color: " + "white" + "; }';" +
						"document.head.appendChild(style)" +
						"})();"
			)

			view.loadUrl(
				"javascript:(function(){" +
						"function linkClick(e) {" +
						"window.location.href = '" +
						CoreApplication.configuration.environment().portalUrl + anchorTagRedirect +
						"';" +
						"}" +
						"links = document.getElementsByTagName('a');" +
						"for (i = 0; i < links.length; i++)" +
						"{" +
						"if(links[i].href.includes('#'))links[i].addEventListener('click', linkClick, false);" +
						"}" +
						"})();"
			)
		}

		override fun onAttach(context: Context) {
			super.onAttach(context)
			// The guard prevents a second attach when onAttach runs again. Attaching starts the
			// intro-text fetch.
			if (!presenter.isAttached()) presenter.attach(this)
		}

		override fun updateTermsAndConditions(termsAndConditionIntroText: String) {
			// If the view is not bound yet, the safe call drops the update.
			textCommunityIntro?.text = termsAndConditionIntroText
		}

		override fun onStart() {
			super.onStart()
			// Stretches the dialog window to the full screen and makes its background transparent,
			// so the overlay layout supplies the visuals.
			val window = dialog?.window
			if (null != window) {
				window.setLayout(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
				)
				window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			}
		}

		override fun onDestroy() {
			// The web client is released before the fragment's own teardown.
			wvClient?.onDestroyWebClient()
			super.onDestroy()
		}
	}
