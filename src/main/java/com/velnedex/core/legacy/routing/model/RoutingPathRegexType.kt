/*
 * Catalogues the route patterns the router knows: each enum constant pairs a regular-expression
 * string for a URL path with an action phrase, which defaults to "playing" and is empty for many
 * entries. Two constants override intercept to swap the incoming URL for a fixed page under the
 * configured portal URL, while every other constant returns the URL unchanged. The companion's
 * findByPath maps a string back to a constant by exact text comparison against these regex
 * strings, not by regex matching, so declaration order decides ties between duplicate patterns.
 */
package com.velnedex.core.legacy.routing.model

import android.text.TextUtils
import com.velnedex.core.sdk.CoreApplication
import java.net.URL

/**
 * Kotlin would name this property's getter getPathRegex(), which would clash on the JVM with the
 * explicit getPathRegex() below; renaming it to pathRegex() lets both accessors exist for Java
 * callers.
 */
enum class RoutingPathRegexType(@get:JvmName("pathRegex") val pathRegex: String, val action: String = "playing") {

    /**
     * Anchored at both ends, this matches only an empty path or a lone slash; it is also
     * findByPath's fallback when no constant's text matches.
     */
    PATH_REGEX_HOME("^/?$", ""),
    PATH_REGEX_CLOSE_PAGE("/?closepage$", ""),

    PATH_REGEX_ANDROID_RESOURCE_DOWNLOAD_PAGE("/?api/native/android-resources/download-page/?", ""),

    PATH_REGEX_FORGOT_USERNAME_PASSWORD("/?forgottenusernamepassword/?", ""),

    PATH_REGEX_OPEN_NOTIFICATION_SETTINGS("/?pcsf-push-notifications-settings/?", ""),

    /**
     * Plain strings without the optional slashes are separate keys: findByPath("register") yields
     * PATH_REGISTER, while findByPath("/?register/?") yields PATH_REGEX_REGISTER.
     */
    PATH_REGISTER("register", "registering"),
    PATH_REGEX_REGISTER("/?register/?", "registering"),
    /**
     * The (2|3) group limits this to registrationstep2 or registrationstep3; "/registrationstep4"
     * does not match.
     */
    PATH_REGEX_REGISTRATION_STEPS("/?registrationstep(2|3)/?", "registering"),

    PATH_LOGIN("login", "logging in"),
    PATH_REGEX_LOGIN("/?login", "logging in"),
    /**
     * The doubled backslash reaches the regex as \?, a literal question mark, so this expects a
     * query string beginning with login=true.
     */
    PATH_REGEX_LOGIN_PARAM("/?\\?login=true(&[^/+]=[^/+])*", "logging in"),
    PATH_REGEX_LOGIN_TRUE("login=true", "logging in"),
    PATH_REGEX_API_LOGIN("/?api/login", ""),
    PATH_REGEX_LOGIN_NUMERIC("/?login/.*/[0-9]*/?", "logging in"),
    PATH_REGEX_LOGIN_FORGOT_PASSWORD("/?forgottenpassword/?", ""),

    PATH_REGEX_QUICK_LOGIN("/?quick-login", "logging  in"),

    PATH_REGEX_ACCOUNT_ACTIVATION_LINK("/r/\\??", "accessing your account"),
    PATH_REGEX_ACCOUNT_ACTIVATION("/?/?myaccount/activation/.+", "accessing your account"),
    PATH_REGEX_ACCOUNT_ACTIVATION_HOST("//t.mc.", "accessing your account"),
    PATH_REGEX_ACCOUNT_ACTIVATION_WRONG_USER("login?overrideConsole=true", "accessing your account"),
    PATH_REGEX_ACCOUNT_ACTIVATION_GETTING_STARTED("/?gettingstarted/?", "accessing your account"),
    PATH_ACCOUNT_MANAGE_DETAILS("myaccount/managedetails", "accessing your account"),
    PATH_REGEX_ACCOUNT_MANAGE_DETAILS("/?myaccount/managedetails/?", "accessing your account"),
    PATH_REGEX_ACCOUNT_STAYING_IN_CONTROL("/?myaccount/stayingincontrol/?", "accessing your account"),
    PATH_REGEX_ACCOUNT_COOL_OFF("/?myaccount/accountcooloff/?", "accessing your account"),
    PATH_REGEX_ACCOUNT_SELF_EXCLUSION("/?myaccount/selfexclusion/?", "accessing your account"),
    PATH_REGEX_ACCOUNT_SELF_EXCLUSION2("/?account/self-exclusion/?", "accessing your account"),
    PATH_REGEX_ACCOUNT_TRANSACTION_HISTORY("/?myaccount/transactionhistory/?", "checking history"),
    PATH_REGEX_ACCOUNT_CREATE_PAY_ACCOUNT("/?myaccount/createpayaccount/?", "creating an account"),
    PATH_REGEX_ACCOUNT_WITHDRAW("/?myaccount/withdraw/?", "withdrawing"),
    PATH_REGEX_ACCOUNT_PAYMENTS_LOBBY_WITHDRAW("/?withdrawInLobby", "withdrawing"),
    PATH_REGEX_ACCOUNT_UPDATE_BANK("/?myaccount/updatebank/?", "updating bank details"),
    PATH_REGEX_PAYMENTS_LOBBY_UPDATE_BANK("/?updateBankDetailsInLobby", "updating bank details"),
    PATH_REGEX_ACCOUNT_PAYMENT_METHOD("/?myaccount/paymentmethods/?", "setting a payment"),
    PATH_REGEX_ACCOUNT_DEPOSIT("/?myaccount/deposit/?", "depositing"),
    PATH_REGEX_PAYMENTS_LOBBY("/?paymentsLobby", "depositing"),
    PATH_REGEX_ACCOUNT_DEPOSIT_LIMIT("/?myaccount/depositlimits/?", "depositing"),
    PATH_REGEX_ACCOUNT_SESSION_REMINDER("/?myaccount/setsessionreminder/?", "accessing your account"),
    PATH_REGEX_ACCOUNT_GAMING_HISTORY("/?myaccount/gaminghistory/?", "checking history"),
    PATH_REGEX_ACCOUNT_BONUS_HISTORY("/?myaccount/bonushistory/?", "checking history"),
    PATH_REGEX_ACCOUNT_SESSION_HISTORY("/?myaccount/sessionhistory/?", "checking history"),
    PATH_REGEX_ACCOUNT_DEPOSIT_SUCCESS("/?myaccount/deposit/success", ""),
    PATH_REGEX_ACCOUNT_DEPOSIT_SUCCESSFUL("/?depositSuccessful", "depositing"),
    PATH_REGEX_ACCOUNT_ONBOARDING_WELCOME_OFFER("/?onboarding", "welcome offer flow"),
    PATH_REGEX_ACCOUNT_ONBOARDING("/?onboarding/.*", "Onboarding flow"),
    PATH_REGEX_RESPONSIBLE_GAMBLING_LOGIN("/?rg-login-redirect", "responsible gaming"),
    PATH_REGEX_RESPONSIBLE_GAMBLING("/?responsible-gaming(.*)", "responsible gambling"),

    PATH_REGEX_PAYMENT_HISTORY("/?paymentHistoryApp", "payment history app"),
    PATH_REGEX_PAYMENT_HISTORY_QUERY_PARAM(".*history=payment", "payment history app"),

    PATH_REGEX_OTP_SETUP("./?otp-setup", "otp setup app"),

    /**
     * The optional (\?.*) group admits a query string before the end anchor, so "/terms?lang=x"
     * matches but "/terms#privacy" does not, leaving fragment links to the entries below.
     */
    PATH_REGEX_TERMS("/?terms(\\?.*)?$", ""),

    PATH_REGEX_TERMS_AND_PRIVACY("/?terms#privacy", ""),
    PATH_REGEX_TERMS_BONOS("/?terms#bonos", ""),
    PATH_REGEX_TERMS_BONUS("/?terms#bonus", ""),
    PATH_REGEX_TERMS_BOTEPUNTOS("/?terms#botepuntos", ""),
    PATH_REGEX_TERMS_POINTS_RULES("/?terms#vpointsrules", ""),
    PATH_REGEX_TERMS_REWARD_POINTS("/?terms#rewardpoints", ""),
    PATH_REGEX_TERMS_REWARD_JOY_POINTS("/?terms#joypoints", ""),
    PATH_REGEX_TERMS_ACCOUNT_OPENING("/?terms#apertura-cuenta", ""),
    PATH_REGEX_TERMS_COOKIES("/?terms#cookies", ""),

    PATH_REGEX_UPDATE_TERMS_AND_CONDITIONS("/?updatetermsandconditions/?", ""),
    PATH_REGEX_UPDATE_TERMS_AND_CONDITIONS_REJECT("/?updatetermsandconditions.updatetermsandconditions.rejectterms/?", ""),
    PATH_REGEX_UPDATE_TERMS_AND_CONDITIONS_FORM("/?updatetermsandconditions.updatetermsandconditions.form/?", ""),

    PATH_REGEX_PRIVACY_POLICY("/?privacypolicy", ""),
    PATH_REGEX_MODERN_SLAVERY_POLICY("/?modern-slavery-policy", ""),

    PATH_REGEX_PROMOTIONS("/?promotions/?", "accessing promotions"),

    PATH_REGEX_CONTENT_PROMOTIONS("/?api/content/promotions/.*", "accessing promotion"),

    PATH_REGEX_PROMOTION_EXPIRED("/?promotion/expired", ""),
    PATH_REGEX_PROMOTION_ERROR("/?promotion/error", ""),

    /**
     * The named group promotion captures everything after "promotion/" or "thevault/", so
     * "/thevault/abc" captures "abc"; a bare "/thevault" has no slash after it and fits
     * PATH_REGEX_VAULT instead.
     */
    PATH_REGEX_PROMOTION("/?(promotion|thevault)/(?<promotion>.*)", "accessing promotion"),

    PATH_REGEX_VAULT("/?thevault/?", "accessing vault"),

    PATH_REGEX_LOGOUT("/?logout", ""),
    PATH_REGEX_LOGOUT_FLAG("/?logout/true/?", ""),

    PATH_REGEX_RESPONSIBLE_GAMING("/?responsiblegaming/?", ""),

    PATH_REGEX_HELP_HELP("/?help/help/?", ""),

    PATH_REGEX_ABOUT("/?about", ""),

    PATH_REGEX_SHOPIFY("/?shopofjoy/?", "shopping"),

    PATH_REGEX_FOOTER_WELCOME_BONUS_RULES("/?api/content/footer/welcome-bonus-rules.html/?", ""),

    PATH_REGEX_CONTENT_COOKIE_POLICY("/?api/content/cookie-policy/index.html/?", ""),

    PATH_REGEX_PASSWORD_RESET_REMINDER("/?passwordresetreminder", ""),

    PATH_REGEX_PASSWORD_RESET("/?password-reset/?.*","") ,

    PATH_REGEX_EXCEPTION_REPORT("/?exceptionreport", ""),

    PATH_REGEX_CLEAR_DATA("/?clearData", ""),

    PATH_REGEX_MANAGE_COOKIES("/?manageCookies", ""),

    PATH_REGEX_CATEGORY("/?category/(.*[^/]+)", ""),
    PATH_REGEX_REFER_A_FRIEND("/?promotions/tieredreferafriend", "referring a friend"),
    PATH_REGEX_VIP("/?vip", "accessing vip") {
        // Ignores the incoming url and returns a fixed content page; the portal URL is
        // concatenated without a separator, so it must end with a slash, and a malformed result
        // makes the URL constructor throw MalformedURLException.
        override fun intercept(url: URL): URL {
            return URL(CoreApplication.getConfiguration().environment().portalUrl + "api/content/vip-unicorn-page/index.html")
        }
    },
    PATH_REGEX_VERY_VIRGIN("/?very-virgin", "") {
        // Same rewrite rule as the VIP entry, pointing at the very-virgin content folder.
        override fun intercept(url: URL): URL {
            return URL(CoreApplication.getConfiguration().environment().portalUrl + "api/content/very-virgin/")
        }
    },

    PATH_REGEX_GAME_INFO("/?games/(.*[^/]*)", "playing"),
    /**
     * game[s]? accepts both "game" and "games"; the named group game takes exactly one path
     * segment, so "/games/foo/play" captures "foo".
     */
    PATH_REGEX_GAME_UNICORN_DEMO("/?game[s]?/(?<game>[^/]+)/demo/?", "playing"),
    PATH_REGEX_GAME_UNICORN_PLAY("/?game[s]?/(?<game>[^/]+)/play/?", "playing"),
    /**
     * Here the game is unnamed group 1 and (?:demo|play) is non-capturing, so group 1 holds the
     * game whichever mode appears.
     */
    PATH_REGEX_GAME_UNICORN_PLAY_OR_DEMO("/?game[s]?/(.*[^/]+)/(?:demo|play)", "playing"),

    PATH_REGEX_GAME_PLAY("/?service/game/play/(.*[^/]+)", "playing"),
    PATH_REGEX_GAME_DEMO("/?service/game/demo/(.*[^/]+)", "playing"),
    PATH_REGEX_GAME_PLAY_OR_DEMO("/?service/game/(?:demo|play)/(.*[^/]+)", "playing"),

    PATH_REGEX_JACKPOT_WIN("/?jackpotwin", ""),
    PATH_REGEX_KYC_VERIFICATION("/?verification", ""),
    PATH_REGEX_KYC_UNSUCCESSFUL("/?kycverificationunsuccessful", ""),
    PATH_KYC_FAILED("/?(failedKycCheck=true)", "registering"),
    PATH_OTP_FAILED("/?(failedOtpCheck=true)", "registering"),
    /**
     * Shares its regex text with PATH_REGEX_HOME, which is declared first, so findByPath never
     * returns this constant; it is reached only by direct reference.
     */
    PATH_REGEX_FINANCIAL_SUMMARY("^/?$", "financial summary"),

    PATH_UPDATE_APP_CONFIGURATION("/?update-app-configuration", ""),

    PATH_REGEX_APP_ONBOARDING("/apponboarding", "accecing onboarding");

    fun getPathRegex() = pathRegex

    /**
     * Default hook returns the url untouched; only PATH_REGEX_VIP and PATH_REGEX_VERY_VIRGIN
     * override it.
     */
    open fun intercept(url: URL): URL = url

    companion object {
        /**
         * Find a <code>RoutingPathRegexType</code> from the <code>pathRegex</code> (not group static name),
         *
         * This is a sequential search.
         *
         * @param path The path from the initial WebView level to find
         * @return The matching <code>RoutingPathRegexType</code> or <code>RoutingPathRegexType.PATH_REGEX_HOME</code> if not found
         */
        fun findByPath(path: String): RoutingPathRegexType {
            // Starting from the fallback means an unknown path yields PATH_REGEX_HOME rather than
            // null.
            var result = PATH_REGEX_HOME
            // values() lists constants in declaration order and the loop breaks on the first hit,
            // so for duplicated regex text the earlier constant wins.
            for (pathInfo in values()) {
                // Compares the text exactly: findByPath("/login") returns PATH_REGEX_HOME because
                // no constant's string is literally "/login", while findByPath("/?login") returns
                // PATH_REGEX_LOGIN.
                if (TextUtils.equals(path, pathInfo.pathRegex)) {
                    result = pathInfo
                    break
                }
            }
            return result
        }

    }

}
