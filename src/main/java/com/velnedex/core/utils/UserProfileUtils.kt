/*
 * Reads the signed-in member's currency and login state from SharedPreferenceManager and runs the
 * logout sequence. Currency lookups fall back to the venture configuration's currency: getCurrency
 * uses it outright when no member id exists, and otherwise as the default for the stored entry.
 * logout asks DefaultApiManager to log out on an io-to-ui Rx chain. Whether that call completes or
 * fails, it then clears login data, resets the user agent through WebUtils, stops the Xmpp
 * service, runs the caller's callback and broadcasts a logout-complete intent carrying three
 * flags.
 */
package com.velnedex.core.utils

import android.content.Intent
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.data.models.enums.CURRENCY
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.configuration.VentureConfiguration
import com.velnedex.core.service.Xmpp
import io.reactivex.observers.DisposableCompletableObserver
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

object UserProfileUtils {

    fun getCurrency(config: VentureConfiguration) = SharedPreferenceManager.let {
        if (it.memberId.exists()) it.currency[config.currency] else config.currency
    }

    /**
     * The member id is read with 0 passed in, and any non-zero result counts as logged in.
     */
    fun isUserLoggedIn() = SharedPreferenceManager.memberId[0] != 0

    fun getCurrencyId(config: VentureConfiguration) = SharedPreferenceManager.let {
        // Unlike getCurrency, this does not check for a member id, and CURRENCY.valueOf throws if
        // the resulting code names no constant.
        CURRENCY.valueOf(it.currency[config.currency]).currencyId
    }

    /**
     * A jackpot with no currency ISO matches every user.
     */
    fun userMatchesJackpotCurrency(jackpotItem: JackpotItem, config: VentureConfiguration) =
        jackpotItem.currencyIso == null || jackpotItem.currencyIso == getCurrency(config)

    fun logout(
        autoLogout: Boolean = false,
        failedSilentLogin: Boolean = false,
        concurrentLoginDetected: Boolean = false,
        callback: () -> Unit = {}
    ) {
        // Both the success and error paths run this, so local cleanup and the broadcast still
        // happen when the server logout fails.
        val logoutComplete = {
            Boilerplate.logger.d(
                this@UserProfileUtils,
                "Resetting the user agent after logout"
            )
            DefaultApiManager.clearLoginData(true)
            WebUtils.resetUserAgent(true)
            Xmpp.stopService()
            callback()
            BroadcastMessageHelper().post(Intent("action.logout.complete").apply {
                putExtra("extra.auto.logout.type", autoLogout)
                putExtra("extra.silent_login_fail_type", failedSilentLogin)
                putExtra("extra.concurrent_login_detected_type", concurrentLoginDetected)
            })
        }
        DefaultApiManager.logout()
            .ioUi()
            .subscribe(object : DisposableCompletableObserver() {
                override fun onComplete() { logoutComplete() }
                override fun onError(e: Throwable) {
                    LogUtils.e(e.message)
                    logoutComplete()
                }
            })
    }
}
