/*
 * Runs a quick card deposit screen. It checks the entered CV2, amount and card expiry, sends a
 * card deposit request on the IO dispatcher, then polls the transaction until it is no longer
 * pending. Results go to an attached View. Between calls the presenter keeps the view, a
 * main-thread coroutine scope, the transaction id and the first account's card provider. Screen
 * callbacks only arrive once onViewAttached has stored the view, and onViewDetached cancels the
 * scope, which stops any running deposit or poll loop. Payment accounts load separately: an empty
 * list or a failed load dismisses the screen and routes elsewhere.
 */
package com.velnedex.core.legacy.quickDeposit

import com.velnedex.core.Presenter
import com.velnedex.core.R
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.api.errors.ApiException
import com.velnedex.core.api.performCall
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.network.model.CasinoApiException
import com.velnedex.core.legacy.network.model.DepositDetails
import com.velnedex.core.legacy.network.model.MemberDetails
import com.velnedex.core.legacy.network.model.PaymentAccountsResponse
import com.velnedex.core.legacy.network.model.QuickDepositPaymentAccountDetails
import com.velnedex.core.legacy.network.model.QuickDepositRequest
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_CARD_EXPIRED
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_ERROR_AMOUNT
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_ERROR_CARD_PAY_DISABLED
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_ERROR_CV2
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_ERROR_CV2_AMOUNT
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_ERROR_DEPOSIT
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_ERROR_LIMIT_EXCEEDED
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_ERROR_NO_ERROR
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_MEMBER_ISSUE
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_OSNDL_ERROR
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment.QuickDepositErrors.VALIDATION_SYSTEM_ISSUE
import com.velnedex.core.legacy.quickDeposit.errors.QuickDepositException
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.BalanceHelper
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.link.LinkMetadata

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uk.co.elrara.android.boilerplate.Boilerplate

import java.math.BigDecimal
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

class QuickDepositPresenter : Presenter<QuickDepositPresenter.View>() {

    private var view: View? = null

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling its siblings, and
     * Dispatchers.Main lets view callbacks run directly after each withContext(Dispatchers.IO)
     * call returns.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Matches exactly three digits, with no spaces or signs.
     */
    private val cv2Validation = Pattern.compile("^[0-9]{3}$")
    /**
     * Allows at most two digits after an optional dot, so "10.50" matches and "10.505" does not;
     * it is applied to BigDecimal.toString(), so the value's scale decides the text checked.
     */
    private val amountValidation = Pattern.compile("^[0-9]+\\.?[0-9]{1,2}$")

    private var transactionId: String = ""
    /**
     * Read once when the presenter is created, with 0 as the default, and compared with the stored
     * member id whenever that preference emits.
     */
    private var currentMemberId = SharedPreferenceManager.memberId.get(0)

    private var paymentMethod: String = ""

    public override fun onViewAttached(view: View) {
        super.onViewAttached(view)
        this.view = view

        // If the stored member id changes while a user is logged in, the presenter leaves the
        // quick flow for the full deposit page.
        viewSubscriptions?.add(
            SharedPreferenceManager.memberId.observe(false).subscribe {
                if (UserProfileUtils.isUserLoggedIn() && currentMemberId != SharedPreferenceManager.memberId.get(0)) {
                    Router.route("myaccount/deposit", LinkMetadata.Internal)
                }
            }
        )
    }

    /**
     * authAmount is the text checked as the CV2. The CV2 and amount outcomes are checked first,
     * and expiry only when both pass. For example, value 25.00 with min "10" and max "20" plus a
     * valid CV2 gives VALIDATION_ERROR_AMOUNT. BigDecimal(min) or BigDecimal(max) throw
     * NumberFormatException on non-numeric text.
     */
    fun deposit(value: BigDecimal, authAmount: String, paymentAccountId: String, min: String, max: String, expiryDate: String) {

        val validationCV2 = cv2Validation.matcher(authAmount).matches()
        val validationAmount = amountValidation.matcher(value.toString()).matches() && BigDecimal(min) <= value && BigDecimal(max) >= value
        // A true result is handled as an expired card in the when below.
        val validationExpiry = DateUtils.isDataAfter("MM/yy", expiryDate)

        when {

            !validationCV2 && !validationAmount -> {
                view?.showValidationError(VALIDATION_ERROR_CV2_AMOUNT)
            }

            !validationCV2 && validationAmount -> {
                view?.showValidationError(VALIDATION_ERROR_CV2)
            }

            validationCV2 && !validationAmount -> {
                view?.showValidationError(VALIDATION_ERROR_AMOUNT)
            }

            // Reached only when both the CV2 and the amount passed.
            validationExpiry -> {
                view?.showValidationError(VALIDATION_CARD_EXPIRED)
            }

            else -> {
                view?.showProcessing()

                // Only the preference's existence, not its stored value, sets
                // acceptedTotalDepositLimit.
                val totalLimitIsAccepted = SharedPreferenceManager.totalDepositLimitAccepted.exists()

                val quickDepositDetails = DepositDetails(authAmount, value)
                val memberDetails = if (totalLimitIsAccepted) MemberDetails(acceptedTotalDepositLimit = true) else MemberDetails()
                // toInt() throws NumberFormatException on a non-numeric id, before any coroutine
                // starts, so it reaches the caller.
                val pushDebitDepositPaymentDetails = QuickDepositPaymentAccountDetails(paymentAccountId.toInt())
                doDeposit(QuickDepositRequest("CARD", pushDebitDepositPaymentDetails, quickDepositDetails, memberDetails))
            }
        }
    }

    private fun doDeposit(request: QuickDepositRequest) {
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    performCall {
                        DefaultApiManager.doQuickDeposit(request)
                    }
                }?.let {
                    // isValidStatus already reports MEMBERISSUE and SYSTEMISSUE to the view. Any
                    // other status stores the id and starts polling in a separate coroutine, and
                    // doDeposit does not wait for it.
                    if (isValidStatus(it.status)) {
                        transactionId = it.transactionId
                        getQuickDepositPoll(transactionId)
                    }
                }
            } catch (e: Exception) {
                // Direct exception types are tested before wrapped causes. A 409, direct or as a
                // CasinoApiException cause, means the limit was exceeded. A direct
                // CasinoApiException 422 means card pay is disabled, while an ApiException cause
                // with 422 shows the velocity message.
                when {
                    // Rethrown so that cancelling the scope on detach is not shown as a deposit
                    // failure.
                    e is CancellationException -> throw e
                    e is QuickDepositException.OSNDLError -> view?.showValidationError(VALIDATION_OSNDL_ERROR)
                    e is QuickDepositException.DepositError -> view?.showValidationError(VALIDATION_ERROR_DEPOSIT)
                    e is CasinoApiException && e.code == 409 -> view?.showValidationError(VALIDATION_ERROR_LIMIT_EXCEEDED)
                    e is CasinoApiException && e.code == 422 -> view?.showValidationError(VALIDATION_ERROR_CARD_PAY_DISABLED)
                    e.cause is CasinoApiException && (e.cause as CasinoApiException).code == 409 -> view?.showValidationError(VALIDATION_ERROR_LIMIT_EXCEEDED)
                    e.cause is ApiException && (e.cause as ApiException).code == 422 -> view?.showVelocityLimitMessage()
                    else -> showGenericError()
                }
            }
        }
    }

    /**
     * The balance refresh and the account fetch run as separate coroutines, so the accounts
     * request does not wait for the balance.
     */
    fun updateBalanceAndPaymentAccounts() {
        scope.launch {
            try {
                BalanceHelper.updateBalance()
            } catch (e: Exception) {
                // A failed balance refresh logs the exception and closes the screen, but the
                // account fetch launched below still runs.
                Boilerplate.getLogger().e(this, "Silent login failed: $e")
                view?.dismissView()
            }
        }

        doGetPaymentAccounts()
    }

    internal fun doGetPaymentAccounts() {
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    performCall {
                        DefaultApiManager.getPaymentAccounts()
                    }
                }?.let {
                    when {
                        // A null or empty account list means there is no card for a quick deposit,
                        // so the user goes to the payments lobby.
                        it.paymentAccountList.isNullOrEmpty() -> dismissAndRouteTo("/paymentsLobby")
                        else -> {
                            view?.showInterface(it)
                            // The first account's card provider, or "" if absent, is kept as the
                            // tracking dimension sent on a successful deposit.
                            paymentMethod = it.paymentAccountList?.firstOrNull()?.cardProvider.orEmpty()
                        }
                    }
                }
            } catch (e: Exception) {
                // Only OxaFallback routes to onboarding. Cancellation is ignored silently, and
                // every other failure goes to the payments lobby.
                when (e) {
                    is QuickDepositException.VentureClientFallback -> dismissAndRouteTo("/paymentsLobby")
                    is QuickDepositException.PaymentLobbyFallback -> dismissAndRouteTo("/paymentsLobby")
                    is QuickDepositException.OxaFallback -> dismissAndRouteTo("/onboarding")
                    is CancellationException -> {}
                    else -> {
                        dismissAndRouteTo("/paymentsLobby")
                    }
                }
            }
        }
    }

    /**
     * Each pass makes one poll request. The loop repeats only while the last status was PENDING
     * and the scope is active. A null result leaves pollIsActive unchanged, so after a PENDING
     * pass it polls again.
     */
    internal fun getQuickDepositPoll(transactionId: String) {
        scope.launch {
            // Keeps polling while the transaction is still pending
            var pollIsActive = false
            do {
                try {
                    withContext(Dispatchers.IO) {
                        performCall {
                            DefaultApiManager.getQuickDepositPoll(transactionId)
                        }
                    }?.let {
                        pollIsActive = if (isValidStatus(it.status)) {
                            // Any status other than PENDING or SUCCESS ends polling without a
                            // message. MEMBERISSUE and SYSTEMISSUE have already shown theirs in
                            // isValidStatus.
                            when (it.status) {
                                "PENDING" -> true
                                "SUCCESS" -> {
                                    // The local balance is raised at once before the server
                                    // refresh below. For example, a stored "40.00" plus an amount
                                    // of 10 gives 50.0.
                                    val previousBalance = SharedPreferenceManager.balance.get("0").toFloat()
                                    val newBalance = it.amount.toFloat() + previousBalance
                                    Chimera.updateBalance(newBalance)
                                    // Reloads the server balance and the account list, which calls
                                    // showInterface again on success.
                                    updateBalanceAndPaymentAccounts()
                                    TrackingUtils.trackEvent(
                                        TrackingEvent("App - Quick Deposit", "View", "Deposit Successful", null),
                                        TrackingDimensionProvider.Dimension.SecondaryName to paymentMethod
                                    )
                                    Router.route("/depositSuccessful", LinkMetadata.Internal)
                                    false
                                }

                                else -> false
                            }
                        } else {
                            false
                        }
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown and ends the loop. Any other failure stops polling
                    // and shows the generic error.
                    if (e is CancellationException) throw e
                    pollIsActive = false
                    showGenericError()
                }
            } while (isActive && pollIsActive)
        }
    }

    /**
     * Not a pure check: for the two issue statuses it also shows the matching validation error
     * before returning false.
     */
    private fun isValidStatus(status: String): Boolean {
        return when (status) {
            "MEMBERISSUE" -> {
                view?.showValidationError(VALIDATION_MEMBER_ISSUE)
                false
            }

            "SYSTEMISSUE" -> {
                view?.showValidationError(VALIDATION_SYSTEM_ISSUE)
                false
            }

            else -> true
        }
    }

    private fun dismissAndRouteTo(link: String) {
        view?.dismissView()
        Router.route(link, LinkMetadata.Internal)
    }

    private fun showGenericError() {
        view?.showError(CoreApplication.getInstance().getString(R.string.error_generic))
    }


    /**
     * Subscriptions are disposed and the scope cancelled before the base class detaches, so
     * running coroutines stop here.
     */
    override fun onViewDetached(view: View) {
        viewSubscriptions?.dispose()
        scope.cancel()
        super.onViewDetached(view)
    }

    /**
     * Callbacks the presenter makes on the attached screen, always on the main dispatcher of its
     * scope.
     */
    interface View : Presenter.View {

        fun showVelocityLimitMessage()

        fun dismissView()

        fun showProcessing()

        fun showInterface(paymentAccountsResponse: PaymentAccountsResponse, isAnimated: Boolean = true)

        /**
         * With no argument, the view receives VALIDATION_ERROR_NO_ERROR.
         */
        fun showValidationError(error: QuickDepositFragment.QuickDepositErrors = VALIDATION_ERROR_NO_ERROR, isAnimated: Boolean = true)
    }
}
