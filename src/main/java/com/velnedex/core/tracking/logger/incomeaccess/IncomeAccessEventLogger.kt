/*
 * Reports acquisition events to an affiliate tracking endpoint. logEvent sends only successful
 * registrations and app installs through sendLogEvent, and drops every other event. sendLogEvent
 * fetches the advertising ID and builds a parameter map from string resources and the current UTC
 * time. It posts that map through DefaultApiManager after ioUi, then logs either the response body
 * or the error message. The observer is not stored anywhere, so the request runs on after the call
 * returns.
 */
package com.velnedex.core.tracking.logger.incomeaccess

import android.annotation.SuppressLint
import android.content.Context
import com.velnedex.core.R
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.tracking.acquisition.AcquisitionEvent
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.LogUtils
import io.reactivex.observers.DisposableSingleObserver
import okhttp3.ResponseBody
import uk.co.elrara.android.boilerplate.utils.rx.ioUi
import java.util.Date

class IncomeAccessEventLogger(private val context: Context) {
    @SuppressLint("CheckResult")
    fun logEvent(event: AcquisitionEvent) {
        // Registration.Success is matched by equality, while Install is matched by type, so any
        // Install instance counts.
        when (event) {
            AcquisitionEvent.Registration.Success -> sendLogEvent(true)
            is AcquisitionEvent.App.Install -> sendLogEvent(false)
            else -> {}
        }
    }

    @SuppressLint("CheckResult")
    fun sendLogEvent(completedRegistration: Boolean) {
        Chimera.getGoogleAID()
                .map {
                    mutableListOf<Pair<String, Any?>>().apply {
                        val eventId = if (completedRegistration) {
                            // Only registrations add playerid, so installs send no member
                            // identifier.
                            add("playerid" to SharedPreferenceManager.getMemberId().get(0))
                            context.getString(R.string.income_access_reg_event_id)
                        } else {
                            context.getString(R.string.income_access_install_event_id)
                        }
                        add("EventID" to eventId)
                        add("EndUserKey" to context.getString(R.string.income_access_end_user_key))
                        add("MerchantID" to context.getString(R.string.income_access_merchant_id))
                        // Month/day/two-digit year with a 24-hour clock, always in UTC.
                        add("ActionDate" to DateUtils.formatUTC(Date(), "MM/dd/yy HH:mm:ss"))
                        add("clientdb" to context.getString(R.string.income_access_client_db_id))
                        add("AppID" to context.getString(R.string.income_access_app_id))
                        // it is the advertising ID emitted by getGoogleAID.
                        add("DeviceID" to it)
                        add("ApplicationName" to context.getString(R.string.income_access_application_name))
                    }.toMap()
                }
                .flatMap {
                    // The unchecked cast only changes the static type. Null values, such as a
                    // missing member id, are passed through unfiltered.
                    DefaultApiManager.trackIncomeAccess("https://affiliates.tracking.example/SDK/eventtracking.ashx", @Suppress("UNCHECKED_CAST") (it as Map<String, Any>)).ioUi()
                }
                .subscribe(object : DisposableSingleObserver<ResponseBody>() {
                    override fun onSuccess(t: ResponseBody) {
                        // string() reads the whole body once, and it is used only for logging.
                        LogUtils.i(t.string())
                    }

                    // A failure at any step, including the advertising ID lookup, ends here and is
                    // only logged, with no retry.
                    override fun onError(e: Throwable) {
                        LogUtils.i(e.message)
                    }
                })
    }
}
