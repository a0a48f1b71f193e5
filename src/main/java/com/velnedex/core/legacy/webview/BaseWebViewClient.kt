/*
 * Supplies URL classification checks to the WebView clients that extend it. They test mailto and
 * tel prefixes, fixed account path fragments, a query flag and regex patterns from
 * RoutingPathRegexType. Each regex is tested with find, so a match anywhere in the URL counts. The
 * methods share no state and can be called in any order.
 */
package com.velnedex.core.legacy.webview

import android.net.Uri
import android.webkit.WebViewClient
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import java.util.regex.Pattern

abstract class BaseWebViewClient : WebViewClient() {

    enum class PREFIX(val value: String) {
        PREFIX_EMAIL("mailto:"),
        PREFIX_TEL("tel:")
    }

    fun checkIfUrlIsEmailAddress(url: String): Boolean {
        return url.startsWith(PREFIX.PREFIX_EMAIL.value)
    }

    fun checkIfUrlIsTelephone(url: String): Boolean {
        return url.startsWith(PREFIX.PREFIX_TEL.value)
    }

    /**
     * Returns false when the URL matches either the registration-steps pattern or the
     * deposit-success pattern; both patterns are compiled again on every call.
     */
    fun canBeRedirected(url: String): Boolean {
        // Cannot redirect within steps of account registration journey
        return !Pattern.compile(RoutingPathRegexType.PATH_REGEX_REGISTRATION_STEPS.pathRegex).matcher(url)
            .find() && !Pattern.compile(RoutingPathRegexType.PATH_REGEX_ACCOUNT_DEPOSIT_SUCCESS.pathRegex)
            .matcher(url).find()
    }

    fun isSpecialAccountPath(url: String): Boolean {
        return url.contains("myaccount/createpayaccount")
                || url.contains("myaccount/paymentmethods")
                || url.contains("/myaccount/sessionstatement")
    }

    /**
     * True if the URL contains the wrong-user activation pattern as a plain substring rather than
     * as a regex, or its parsed path contains netentredirect, or its fromGame query value is
     * exactly "true". A missing parameter becomes an empty string, and any exception, such as
     * getQueryParameter throwing on an opaque mailto: URI, yields false.
     */
    fun canRouteToHome(url: String): Boolean {
        return url.contains(RoutingPathRegexType.PATH_REGEX_ACCOUNT_ACTIVATION_WRONG_USER.pathRegex) || try {
            val uri = Uri.parse(url)
            val path = uri.path
            (path?.contains("netentredirect") == true) || (uri.getQueryParameter("fromGame") ?: "") == "true"
        } catch (e: Exception) {
            false
        }
    }

    fun containsOnboarding(url: String): Boolean {
        return Pattern.compile(RoutingPathRegexType.PATH_REGEX_ACCOUNT_ONBOARDING_WELCOME_OFFER.pathRegex)
            .matcher(url).find()
    }

    fun isAccountActivation(url: String): Boolean {
        return Pattern.compile(RoutingPathRegexType.PATH_REGEX_ACCOUNT_ACTIVATION.pathRegex).matcher(url).find()
                || Pattern.compile(RoutingPathRegexType.PATH_REGEX_ACCOUNT_ACTIVATION_GETTING_STARTED.pathRegex)
            .matcher(url).find()
    }

    fun isLoginRedirect(url: String): Boolean {
        return Pattern.compile(RoutingPathRegexType.PATH_REGEX_LOGIN.pathRegex).matcher(url).find()
                || Pattern.compile(RoutingPathRegexType.PATH_REGEX_LOGIN_NUMERIC.pathRegex).matcher(url).find()
                || Pattern.compile(RoutingPathRegexType.PATH_REGEX_LOGIN_PARAM.pathRegex).matcher(url).find()
                || Pattern.compile(RoutingPathRegexType.PATH_REGEX_API_LOGIN.pathRegex).matcher(url).find()
    }

    /**
     * A null URL gives false.
     */
    fun isStrongAuthErrorUrl(url: String?): Boolean {
        return url?.contains("t:lb=t") == true
    }

}
