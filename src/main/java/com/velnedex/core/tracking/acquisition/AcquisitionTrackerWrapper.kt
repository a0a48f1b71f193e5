/*
 * Forwards each acquisition call to every internal tracker, in list order, and turns pages visited
 * in the app into acquisition events. trackPath normalises the path, picks the events of the first
 * rule matching the path or the query, and hands them as a Single to trackAcquisitionEvent, which
 * subscribes on an IO scheduler and sends each event to each tracker. Registration-success rules
 * wait for the registrationCompleted preference to hold a value before anything is sent. Login is
 * not tracked through a call; it follows the uiLoginSuccess preference from construction onward.
 */
package com.velnedex.core.tracking.acquisition

import android.annotation.SuppressLint
import android.net.Uri
import com.velnedex.core.data.models.pojo.UniqueTracker
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.tracking.acquisition.BaseAcquisitionTracker.ExternalTracker
import com.velnedex.core.tracking.acquisition.BaseAcquisitionTracker.InternalTracker
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.rx.mapOptional
import io.reactivex.Single
import io.reactivex.rxkotlin.cast
import java.net.URL
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.On
import uk.co.elrara.android.boilerplate.utils.rx.subscribeOnIo

class AcquisitionTrackerWrapper(
    private val trackers: List<InternalTracker>
) : ExternalTracker,
    UrlTracker {

    /**
     * Each time uiLoginSuccess emits true, every tracker records a login; absent values become
     * false through mapOptional and are dropped by the filter.
     */
    init {
        SharedPreferenceManager.uiLoginSuccess.observe(true)
            .mapOptional(false)
            .filter { it }
            .subscribe { trackLoginInternal() }
    }

    /**
     * Trackers whose uniqueTracker is null are left out, so the list can be shorter than trackers.
     */
    override fun uniqueTrackerIds(): List<UniqueTracker> {
        Boilerplate.logger.d(this, "Retrieving uniqueTracker")

        return trackers
            .map { it.uniqueTracker() }
            .filterNotNull()
    }

    override fun trackAppActive() {
        Boilerplate.logger.d(this, "Tracking app active")

        trackers.forEach { it.trackAppActive() }
    }

    override fun trackAppOpen() {
        Boilerplate.logger.d(this, "Tracking app open")

        trackers.forEach { it.trackAppOpen() }
    }

    override fun trackAppInstall() {
        Boilerplate.logger.d(this, "Tracking app install")

        trackers.forEach { it.trackAppInstall() }
    }

    override fun trackPath(
        url: String,
        path: String,
        withMultiplier: Boolean
    ) {
        val adjustedPath = if (path.startsWith("http")) {
            URL(path).path
        } else {
            path
        }.let { if (!it.startsWith("/")) "/$it" else it }
        // URL throws if url is not an absolute URL with a known protocol; query is null when url
        // has none, so only the path rules can match then.
        val query = URL(url).query

        // The early return also skips the query rules, so nothing is tracked for this page once a
        // member id exists.
        if (adjustedPath == "/registrationstep2" &&
            SharedPreferenceManager.memberId.exists()
        ) return

        // This is worked out on every call, even when no deposit-success rule matches. For a query
        // "isFirstDeposit=true&depositAmount=25.5" it gives FirstDeposit(25.5) then RegDeposit,
        // and for any other flag value or a missing flag it gives Deposit.Success.
        val acquisitionEvents = when {
            Uri.parse(UrlUtils.resolveURLAsString(url))
                .getQueryParameter("isFirstDeposit")?.let { it.toBoolean() } ?: false -> {
                val amount = Uri.parse(UrlUtils.resolveURLAsString(url))
                    .getQueryParameter("depositAmount")?.let { it.toDouble() }
                arrayOf(
                    AcquisitionEvent.Registration.FirstDeposit(amount),
                    AcquisitionEvent.Registration.RegDeposit
                )
            }

            else -> arrayOf(
                AcquisitionEvent.Deposit.Success
            )
        }

        // The first entry matching either the path or the query decides which events are tracked
        arrayOf(
            "/myaccount/deposit" to arrayOf(
                AcquisitionEvent.Deposit.Visit
            ),
            "/myaccount/deposit/success" to acquisitionEvents,
            "/depositSuccessful" to acquisitionEvents,
            "/register" to arrayOf(
                AcquisitionEvent.Registration.Visit
            ),
            "/registrationstep2" to arrayOf(
                AcquisitionEvent.Registration.Success
            ),
            "/registrationstep3" to arrayOf(
                AcquisitionEvent.Registration.RegDeposit
            ),
            "/kycverificationunsuccessful" to arrayOf(
                AcquisitionEvent.Registration.Success
            ),
            "failedKycCheck=true" to arrayOf(
                AcquisitionEvent.Registration.Success
            ),
            "failedOtpCheck=true" to arrayOf(
                AcquisitionEvent.Registration.Success
            )
        )
            .asSequence()
            .filter { adjustedPath == it.first || query == it.first }
            .firstOrNull()
            ?.let {
                // The two failure queries and step two all wait for registrationCompleted; every
                // other rule emits its fixed events at once. cast gives both branches the element
                // type trackAcquisitionEvent takes, and when no rule matches, nothing is tracked.
                when (it.first) {
                    "/registrationstep2",
                    "failedKycCheck=true",
                    "failedOtpCheck=true" -> observeRegistrationSuccess()

                    else -> Single.just(it.second)
                }
            }
            ?.cast<Array<AcquisitionEvent>>()
            ?.also { trackAcquisitionEvent(it) }
    }

    /**
     * Emits once, on the first present value of registrationCompleted; if the stream ends without
     * one, firstOrError fails, and trackAcquisitionEvent only logs that error.
     */
    fun observeRegistrationSuccess() =
        SharedPreferenceManager.registrationCompleted
            .observe()
            .filter { it.isPresent }
            .firstOrError()
            .map {
                arrayOf(
                    AcquisitionEvent.Registration.Success
                )
            }

    @SuppressLint("CheckResult")
    fun trackAcquisitionEvent(it: Single<Array<AcquisitionEvent>>) {
        // Work is subscribed on IO and results are delivered on computation. Delivery goes event
        // by event, so every tracker receives FirstDeposit before any of them receives RegDeposit.
        it
            .subscribeOnIo(outScheduler = On.Computation)
            .subscribe({
                Boilerplate.logger.d(this, "Tracking acquisition event: $it")

                it.forEach {
                    trackers.forEach { tracker ->
                        tracker.trackAcquisitionEvent(it)
                    }
                }
            }, { throwable ->
                Boilerplate.logger.e(this, throwable)
            })
    }

    fun trackLoginInternal() {
        trackers.forEach { it.trackLogin() }
    }
}
