/*
 * Shows a full-screen overlay for depositing to the member's first saved card: the member picks
 * one of up to four suggested amounts or types another amount, enters a three-digit CV2, and
 * proceeds. QuickDepositPresenter is attached in onCreate and reports back through the View
 * overrides. showInterface fills the card from a PaymentAccountsResponse, showValidationError
 * shows inline messages, and showProcessing and showError switch the screen. The screen moves
 * between spinner, error, card and processing layouts, tracked in state. The last response, state,
 * error, amounts and limits are saved in onSaveInstanceState and replayed in onViewCreated, while
 * selectButton records the chosen amount and gates the proceed button against the remaining
 * deposit limit.
 */
package com.velnedex.core.legacy.quickDeposit

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velnedex.core.R
import com.velnedex.core.data.models.enums.CURRENCY
import com.velnedex.core.helpers.RemoteConfigHelper
import com.velnedex.core.legacy.lobby.common.ignoreStartWithDecimal
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.PaymentAccountsResponse
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.microapps.MicroAppType
import com.velnedex.core.microapps.paymentslobby.PaymentLobbyActions
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider.Dimension
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.modal.BaseOverlayFragment
import com.velnedex.core.ui.popup.deposit.VelocityLimitPopup
import com.velnedex.core.ui.popup.quickdeposit.CV2TooltipPopup
import com.velnedex.core.ui.widgets.LoadingButtonView
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.StringUtils
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.VentureUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.google.gson.Gson

import java.math.BigDecimal

/**
 * Acts as the presenter's View; every presenter callback that touches views is checked with
 * isAdded or only runs while views exist, because the fragment outlives its views through
 * retainInstance.
 */
class QuickDepositFragment : BaseOverlayFragment(), QuickDepositPresenter.View {
    /**
     * Holds one of the STATE_ constants. It is saved across recreation, and showError,
     * showValidationError and showVelocityLimitMessage read it to decide whether the proceed
     * button's loading animation must be stopped.
     */
    private var state: Int = STATE_SPINNER
    /**
     * Stored as the enum name so it can go into the Bundle as a string and be parsed back with
     * QuickDepositErrors.valueOf.
     */
    private var validationError: String? = QuickDepositErrors.VALIDATION_ERROR_NO_ERROR.name
    private var buttonDepositProceed: LoadingButtonView? = null
    /**
     * Despite the name this is the free-text "other amount" field; typing in it selects id 0
     * rather than one of the four buttons.
     */
    private var buttonDeposit5: EditText? = null
    private var depositCV2: EditText? = null
    private var depositPaymentCard: ImageView? = null
    private var buttonDeposit1: Button? = null
    private var buttonDeposit2: Button? = null
    private var buttonDeposit3: Button? = null
    private var buttonDeposit4: Button? = null
    private var textDepositLimitError: TextView? = null
    private var depositProgress: ProgressBar? = null
    private var depositLayout: View? = null
    private var depositValidationErrorLayout: View? = null
    private var depositErrorLayout: View? = null
    private var depositProcessingLayout: View? = null
    private var depositValidationError: TextView? = null
    private var depositWarning: TextView? = null
    private var depositWarningLayout: View? = null
    private var depositHelp: TextView? = null
    private var depositChangeMethod: TextView? = null
    private var depositAddMethod: TextView? = null
    private var depositBalance: TextView? = null
    private var depositCardNumber: TextView? = null
    private var depositExpiryDate: TextView? = null
    private var depositAmountRange: TextView? = null
    /**
     * Raw text of the chosen amount, or empty when nothing valid is chosen; the proceed click
     * parses it with BigDecimal, so an empty value ends in the amount validation error.
     */
    private var amount = ""
    private var expiryDate = ""
    private var paymentAccountId: String? = null
    /**
     * Stays -1 until the response's currency ISO code matches a CURRENCY entry.
     */
    private var currencyId = -1
    private var authorisationName = ""
    /**
     * Kept as strings from the merchant CARD limits and left unchanged when the response has no
     * merchant limits; they feed the error messages, the range label, the typed-amount check and
     * presenter.deposit.
     */
    private var min = ""
    private var max = ""
    private var method = ""
    /**
     * Filled by the remote-config callback in handlePaymentLobby and shown in the add-method error
     * message.
     */
    private var balanceLimit = 0.0
    private var response: PaymentAccountsResponse? = null
    /**
     * True from onPause until onResume; while true, the amount field's watcher skips one text
     * change and resets the flag.
     */
    private var rotated = false
    /**
     * Only the first showCard fades the card in; every later call shows it at once, so restoring
     * or refetching does not replay the animation.
     */
    private var canAnimate = true
    private var selectedButtonAmount: String? = null
    /**
     * 0 means the typed amount or nothing chosen; 1 to 4 are the suggested-amount buttons.
     */
    private var selectedButton = 0
    /**
     * Null means the member has no deposit limit and selectButton skips the limit check. The
     * initial 0.0 is replaced by the first showInterface that gets past its early returns.
     */
    private var remainingDepositLimit: Double? = 0.0
    /**
     * Survives on the retained instance so a recreated view can show the limit error again in
     * onViewCreated.
     */
    private var displayDepositLimitError: Boolean = false

    private val gson = Gson()
    /**
     * Created on first use; with retainInstance the same presenter instance serves every recreated
     * view.
     */
    val presenter by lazy { QuickDepositPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields across configuration changes. Because onCreate is
        // then not repeated, the isAttached guard keeps the presenter from being attached twice.
        retainInstance = true
        // Set true here and reset in onDestroy, so it reflects whether this overlay instance
        // exists.
        QuickDeposit.isQuickDepositShown = true
        if (!presenter.isAttached()) {
            presenter.attach(this)
        }
    }

    override fun getDialogTheme(): Int = R.style.FullScreenModalDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quick_deposit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonDepositProceed = view.findViewById(R.id.quick_deposit_proceed)
        buttonDeposit1 = view.findViewById(R.id.quick_deposit_button1)
        buttonDeposit2 = view.findViewById(R.id.quick_deposit_button2)
        buttonDeposit3 = view.findViewById(R.id.quick_deposit_button3)
        buttonDeposit4 = view.findViewById(R.id.quick_deposit_button4)
        buttonDeposit5 = view.findViewById(R.id.quick_deposit_button5)
        textDepositLimitError = view.findViewById(R.id.quick_deposit_limit_error)
        depositCV2 = view.findViewById(R.id.quick_deposit_cv2)
        depositProgress = view.findViewById(R.id.quick_deposit_progress)
        depositLayout = view.findViewById(R.id.quick_deposit_layout)
        depositValidationErrorLayout = view.findViewById(R.id.quick_deposit_validation_error_layout)
        depositErrorLayout = view.findViewById(R.id.quick_deposit_error)
        depositProcessingLayout = view.findViewById(R.id.quick_deposit_processing)
        depositValidationError = view.findViewById(R.id.quick_deposit_validation_error)
        depositWarning = view.findViewById(R.id.quick_deposit_warning_text)
        depositWarningLayout = view.findViewById(R.id.quick_deposit_warning_layout)
        depositHelp = view.findViewById(R.id.quick_deposit_help)
        depositChangeMethod = view.findViewById(R.id.quick_deposit_change_method)
        depositAddMethod = view.findViewById(R.id.quick_deposit_add_method)
        depositBalance = view.findViewById(R.id.quick_deposit_balance)
        depositCardNumber = view.findViewById(R.id.quick_deposit_card_number)
        depositExpiryDate = view.findViewById(R.id.quick_deposit_expiry_date)
        depositAmountRange = view.findViewById(R.id.quick_deposit_amount_range)
        depositPaymentCard = view.findViewById(R.id.quick_deposit_payment_card)


        // Anchors the CV2 tooltip on the CV2 field and sizes it with the card container's measured
        // width, or 0 if the container is absent.
        view.findViewById<View>(R.id.buttonCV2Help)?.setOnClickListener {
            val container = view.findViewById<View>(R.id.quick_deposit_card)
            val cardWidth = container?.measuredWidth ?: 0
            depositCV2?.let { cv2 ->
                val tooltipPopup = CV2TooltipPopup(requireActivity())
                tooltipPopup.show(cv2, getString(R.string.quick_deposit_security_code_message), 5f, cardWidth)
            }
        }

        // The retry button on the error layout shows the spinner first, then asks the presenter to
        // reload the payment accounts.
        view.findViewById<View>(R.id.quick_deposit_error_button).setOnClickListener {
            showSpinner()
            presenter.doGetPaymentAccounts()
        }
        // Replays the saved response through showInterface without tracking, then the saved error
        // and screen state, then the plain fields, and last reapplies the selected button so the
        // proceed label and limit check match. A saved EMPTY_RESPONSE parses to a response with no
        // account list, so showInterface returns before filling the card.
        if (savedInstanceState != null) {
            showInterface(gson.fromJson(savedInstanceState.getString(KEY_RESPONSE), PaymentAccountsResponse::class.java), false)
            showValidationError(QuickDepositErrors.valueOf(savedInstanceState.getString(KEY_VALIDATION_ERROR, QuickDepositErrors.VALIDATION_ERROR_NO_ERROR.name)), false)
            updateState(savedInstanceState.getInt(KEY_STATE, STATE_SPINNER))
            currencyId = savedInstanceState.getInt(KEY_CURRENCY_ID, -1)
            authorisationName = savedInstanceState.getString(KEY_AUTHORISATION, "")
            amount = savedInstanceState.getString(KEY_AMOUNT, "")
            expiryDate = savedInstanceState.getString(KEY_EXPIRY_DATE, "")
            selectedButton = savedInstanceState.getInt(KEY_SELECTED_BUTTON, 0)
            selectedButtonAmount = savedInstanceState.getString(KEY_SELECTED_BUTTON_AMOUNT)
            min = savedInstanceState.getString(KEY_MIN, "")
            max = savedInstanceState.getString(KEY_MAX, "")
            selectButton(selectedButton, selectedButtonAmount)
        } else {
            // On a fresh open the presenter loads balance and accounts; its result arrives through
            // showInterface or showError.
            presenter.updateBalanceAndPaymentAccounts()
        }
        // Proceed: the amount is parsed first, so a bad amount reports the amount error even when
        // the CV2 is also wrong. Tracking values are truncated to whole units, for example 12.75
        // is tracked as 12.
        buttonDepositProceed?.setOnClickListener {
            try {
                // BigDecimal("") or a lone "." throws NumberFormatException, which the outer catch
                // turns into VALIDATION_ERROR_AMOUNT.
                val depositAmount = BigDecimal(amount)
                TrackingUtils.trackEvent(TrackingEvent("App - Quick Deposit", "Click", "Deposit", depositAmount.toLong()))
                if (selectedButton == 0) {
                    TrackingUtils.trackEvent(TrackingEvent("App - Quick Deposit", "Click", "Other Amount", depositAmount.toLong()))
                }
                try {
                    // The CV2 must be exactly three digits. For example, "123" passes, while "12",
                    // "1234" or "12a" give a null match and the CV2 error.
                    val cv2Regex = Regex("^[0-9]{3}$")
                    val cv2Result = cv2Regex.matchEntire(depositCV2?.text.toString())
                    val cv2 = cv2Result?.value
                    if (cv2 != null) {
                        presenter.deposit(depositAmount, cv2, paymentAccountId.toString(), min, max, expiryDate)
                    } else {
                        showValidationError(QuickDepositErrors.VALIDATION_ERROR_CV2)
                    }
                } catch (e: NumberFormatException) {
                    showValidationError(QuickDepositErrors.VALIDATION_ERROR_CV2)
                }
            } catch (e: NumberFormatException) {
                showValidationError(QuickDepositErrors.VALIDATION_ERROR_AMOUNT)
            }
        }
        view.findViewById<View>(R.id.close_button).setOnClickListener {
            dismissView()
        }
        view.findViewById<View>(R.id.responsible_gambling_logo)?.setOnClickListener {
            Router.route(CoreApplication.ventureConfiguration.responsibleGamblingUrl, LinkMetadata.Internal)
        }
        // Opens the deposit-limits page of my account through the internal router.
        view.findViewById<View>(R.id.quick_deposit_limit)?.setOnClickListener {
            Router.route("myaccount/depositlimits", LinkMetadata.Internal)
        }
        // Runs after restoration, so an over-limit error shown before recreation is made visible
        // on the new view.
        if (displayDepositLimitError) {
            textDepositLimitError?.visibility = View.VISIBLE
        }
    }

    /**
     * Saves the response as Gson JSON, or EMPTY_RESPONSE when none has arrived yet, so
     * onViewCreated can always pass a string to fromJson.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt(KEY_STATE, state)
        savedInstanceState.putString(KEY_VALIDATION_ERROR, validationError)
        savedInstanceState.putInt(KEY_CURRENCY_ID, currencyId)
        savedInstanceState.putString(KEY_AUTHORISATION, authorisationName)
        savedInstanceState.putString(KEY_AMOUNT, amount)
        savedInstanceState.putString(KEY_EXPIRY_DATE, expiryDate)
        savedInstanceState.putString(KEY_RESPONSE, if (response != null) gson.toJson(response) else EMPTY_RESPONSE)
        savedInstanceState.putInt(KEY_SELECTED_BUTTON, selectedButton)
        savedInstanceState.putString(KEY_SELECTED_BUTTON_AMOUNT, selectedButtonAmount)
        savedInstanceState.putString(KEY_MIN, min)
        savedInstanceState.putString(KEY_MAX, max)
    }

    /**
     * Values other than the four STATE_ constants leave the screen unchanged.
     */
    fun updateState(newState: Int) {
        when (newState) {
            STATE_SPINNER -> showSpinner()
            STATE_ERROR -> showError()
            STATE_CARD -> showCard()
            STATE_PROCESSING -> showProcessing()
        }
    }

    fun showSpinner() {
        depositProgress?.visibility = View.VISIBLE
        depositErrorLayout?.visibility = View.GONE
        depositLayout?.visibility = View.GONE
        depositProcessingLayout?.visibility = View.GONE
        state = STATE_SPINNER
    }

    /**
     * Shows the card layout and hides spinner, error and processing. It also ends the processing
     * state, but the proceed button's loading is stopped by the callers.
     */
    fun showCard() {
        if (canAnimate) {
            canAnimate = false
            depositLayout?.alpha = 0f
            depositLayout?.visibility = View.VISIBLE
            depositLayout?.animate()
                ?.alpha(1f)
                ?.setDuration(250)
                ?.start()
        } else {
            depositLayout?.visibility = View.VISIBLE
        }
        depositProgress?.visibility = View.GONE
        depositErrorLayout?.visibility = View.GONE
        depositProcessingLayout?.visibility = View.GONE
        state = STATE_CARD
    }

    /**
     * Stops the button's loading only when a deposit was in progress, then shows the error layout
     * with the retry button.
     */
    fun showError() {
        if (state == STATE_PROCESSING) {
            buttonDepositProceed?.stopLoading()
        }
        depositProgress?.visibility = View.GONE
        depositErrorLayout?.visibility = View.VISIBLE
        depositLayout?.visibility = View.GONE
        depositProcessingLayout?.visibility = View.GONE
        state = STATE_ERROR
    }

    /**
     * Does nothing unless the fragment is added. VALIDATION_ERROR_NO_ERROR hides the message
     * without tracking; other errors pick a message, and only errors with a message are tracked,
     * with the payment method and message text as dimensions. Every call while added ends in
     * showCard, which leaves the processing state.
     */
    override fun showValidationError(error: QuickDepositErrors, trackEvent: Boolean) {
        if (isAdded) {
            if (state == STATE_PROCESSING) {
                buttonDepositProceed?.stopLoading()
            }
            this.validationError = error.name
            if (error == QuickDepositErrors.VALIDATION_ERROR_NO_ERROR) {
                depositValidationErrorLayout?.visibility = View.GONE
            } else {
                depositValidationErrorLayout?.visibility = View.VISIBLE
                // min and max are formatted here even for messages that do not use them; when they
                // are empty the range text depends on what StringUtils.formatAmount makes of an
                // empty string.
                val minValue = StringUtils.formatAmount(min, false)
                val maxValue = StringUtils.formatAmount(max, false)
                val message: CharSequence? = when (error) {
                    QuickDepositErrors.VALIDATION_ERROR_AMOUNT -> {
                        // Only the amount error hides the keyboard; the other errors leave it as
                        // it is.
                        hideKeyboard()
                        getString(R.string.quick_deposit_validation_error_amount, minValue, maxValue)
                    }
                    QuickDepositErrors.VALIDATION_ERROR_CV2_AMOUNT -> getString(R.string.quick_deposit_validation_error_cv2_amount, minValue, maxValue)
                    QuickDepositErrors.VALIDATION_ERROR_CV2 -> getString(R.string.quick_deposit_validation_error_cv2)
                    QuickDepositErrors.VALIDATION_ERROR_DEPOSIT -> getString(R.string.quick_deposit_validation_error_deposit)
                    QuickDepositErrors.VALIDATION_ERROR_ADD_METHOD -> getString(R.string.quick_deposit_validation_error_add_method, StringUtils.formatAmount(balanceLimit.toString()))
                    QuickDepositErrors.VALIDATION_ERROR_LIMIT_EXCEEDED -> getString(R.string.quick_deposit_validation_error_deposit_limit_exceeded)
                    QuickDepositErrors.VALIDATION_CARD_EXPIRED -> getString(R.string.quick_deposit_validation_error_card_expired)
                    // Builds a message whose help URL is a tappable link;
                    // displayErrorMessageWithUrl also makes the message view handle link taps.
                    QuickDepositErrors.VALIDATION_SYSTEM_ISSUE -> displayErrorMessageWithUrl(R.string.quick_deposit_validation_system_issue, CoreApplication.ventureConfiguration.helpUrl)
                    QuickDepositErrors.VALIDATION_MEMBER_ISSUE -> getString(R.string.quick_deposit_validation_member_issue)
                    QuickDepositErrors.VALIDATION_ERROR_CARD_PAY_DISABLED -> getString(R.string.quick_deposit_validation_error_card_pay_disabled)
                    // Only Spanish ventures get the linked help message; other ventures get the
                    // same resource as plain text.
                    QuickDepositErrors.VALIDATION_OSNDL_ERROR -> if (VentureUtils.isSpanishVenture()) displayErrorMessageWithUrl(R.string.quick_deposit_validation_osdnl_error, CoreApplication.ventureConfiguration.helpUrl) else getString(R.string.quick_deposit_validation_osdnl_error)
                    else -> null
                }
                depositValidationError?.text = message
                if (trackEvent && message != null) {
                    TrackingUtils.trackEvent(TrackingEvent("App - Quick Deposit", "View", "Inline Error", null), Pair(Dimension.SecondaryName, method), Pair(Dimension.Name, message.toString()))
                }
            }
            showCard()
        }
    }

    /**
     * Fills the string resource's two placeholders with an opening anchor tag for url and a
     * closing tag, and converts the result with StringUtils.getClickableString. The !! throws if
     * that returns null. The LinkMovementMethod set here stays on the message view for later
     * messages.
     */
    fun displayErrorMessageWithUrl(message: Int, url: String?): SpannableString {
        depositValidationError?.movementMethod = LinkMovementMethod.getInstance()
        return StringUtils.getClickableString(getString(
                message,
                "<a href=\"$url\">",
                "</a>"
        ))!!
    }

    /**
     * The message and the limit flag are not used; every presenter-reported error shows the same
     * retry layout.
     */
    override fun showError(message: String?, isLimitExceeded: Boolean) {
        if (isAdded) {
            showError()
        }
    }

    /**
     * Uses only the first payment account. If there is no account, no card provider or no
     * quick-amount list, it returns early without showCard, so the screen keeps its previous
     * state. Any exception thrown while filling the card switches to the error layout.
     */
    override fun showInterface(response: PaymentAccountsResponse, trackEvent: Boolean) {
        if (isAdded) {
            this.response = response
            try {
                val paymentAccount = response.paymentAccountList?.firstOrNull()
                val cardProvider = paymentAccount?.cardProvider ?: return
                val quickAmountButtons = response.quickAmountButtons ?: return

                // The limit warning is shown only when a remaining balance exists; its date part
                // is empty when there is no reset timestamp.
                remainingDepositLimit = response.userDepositLimits?.remainingBalance
                if (remainingDepositLimit != null) {
                    val currentDepositLimit = StringUtils.formatAmount(response.userDepositLimits?.remainingBalance.toString())
                    val dateString = response.userDepositLimits?.resetTimestamp?.let { DateUtils.getDate(it.toLong()) } ?: ""
                    depositWarning?.text =  String.format(getString(R.string.quick_deposit_deposit_limit_warning), currentDepositLimit, dateString)
                    depositWarningLayout?.visibility = View.VISIBLE
                }

                paymentAccountId = paymentAccount.id.toString()
                method = cardProvider
                if (response.merchantDepositLimits != null) {
                    min = response.merchantDepositLimits.CARD.min.toString()
                    max = response.merchantDepositLimits.CARD.max.toString()
                }
                // Every entry is compared, so if more than one CURRENCY matched, the last one
                // would win; no match leaves currencyId as it was.
                for (currency in CURRENCY.values()) {
                    if (currency.currencyName == response.currencyIsoCode) {
                        currencyId = currency.currencyId
                    }
                }
                // Matches by substring, so any provider name containing VISA or MASTERCARD gets
                // that logo; other providers keep the layout's image.
                val paymentLogoRes: Int? = when {
                    cardProvider.contains("VISA") -> R.drawable.quick_deposit_visa
                    cardProvider.contains("MASTERCARD") -> R.drawable.quick_deposit_mastercard
                    else -> null
                }
                paymentLogoRes?.let {
                    depositPaymentCard?.setImageDrawable(ContextCompat.getDrawable(requireContext(), it))
                }
                val creditCardNumber = paymentAccount.cardNumber
                expiryDate = "${paymentAccount.expiryMonth}/${paymentAccount.expiryYear}"
                // Reads the stored balance, defaulting to "0", and writes it back through
                // updateBalance as a float string, for example "10" becomes "10.0". A non-numeric
                // value throws and ends in the error layout.
                val balance = SharedPreferenceManager.balance.get("0")
                updateBalance(balance.toFloat())
                depositBalance?.text = getString(R.string.quick_deposit_balance, StringUtils.formatAmount(balance))
                // Shows the last eight characters of the card number; a shorter number throws here
                // and the catch below shows the error layout.
                depositCardNumber?.text = creditCardNumber.substring(creditCardNumber.length - 8)
                depositExpiryDate?.text = expiryDate
                depositCV2?.hint = context?.getString(R.string.cv2)
                val minString = StringUtils.formatAmount(min, false)
                val maxString = StringUtils.formatAmount(max, false)
                depositAmountRange?.text = getString(R.string.quick_deposit_amount_range, minString, maxString)
                val amountButtonValues = ArrayList<String>()
                // Maps list positions 0 to 3 onto buttons with ids 1 to 4. For example, a list of
                // [5, 10, 20] fills buttons 1 to 3 and hides button 4, and any entries beyond the
                // fourth are ignored.
                for (i in 0..3) {
                    val value: String? = if (i < quickAmountButtons.size) {
                        quickAmountButtons[i].toString()
                    } else {
                        null
                    }
                    val button: Pair<Button?, Int>? = when (i) {
                        0 -> {
                            Pair(buttonDeposit1, 1)
                        }
                        1 -> {
                            Pair(buttonDeposit2, 2)
                        }
                        2 -> {
                            Pair(buttonDeposit3, 3)
                        }
                        3 -> {
                            Pair(buttonDeposit4, 4)
                        }
                        else -> null
                    }
                    button?.first?.let { depositButton ->
                        if (value == null) {
                            depositButton.visibility = View.GONE
                        } else {
                            depositButton.text = StringUtils.formatAmount(value, false)
                            amountButtonValues.add(StringUtils.formatAmount(value, false))
                        }
                        // Clearing the typed field first fires its watcher, which selects id 0
                        // with an empty amount. The following selectButton call then overrides
                        // that with this button's id and value.
                        depositButton.setOnClickListener {
                            activity?.let {
                                DeviceUtils.hideKeyboard(it)
                            }
                            buttonDeposit5?.setText("")
                            buttonDeposit5?.clearFocus()
                            selectButton(button.second, value)
                            TrackingUtils.trackEvent(
                                TrackingEvent("App - Quick Deposit", "Click", "Suggested Deposit Values", value?.toLong()),
                                Pair(Dimension.SecondaryName, method),
                                Pair(Dimension.Name, "-"),
                                Pair(Dimension.Position, button.second.toString())
                            )
                        }
                    }
                }
                // One view event lists all shown suggested amounts, formatted and comma-joined, in
                // the Position dimension.
                if (trackEvent) {
                    TrackingUtils.trackEvent(TrackingEvent("App - Quick Deposit", "View", "Suggested Deposit Values", null),
                            Pair(Dimension.SecondaryName, method),
                            Pair(Dimension.Name, "-"),
                            Pair(Dimension.Position, amountButtonValues.joinToString()))
                }
                // Each showInterface call that gets this far registers another watcher on the
                // amount field.
                buttonDeposit5?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // A change between a pause and the next resume comes from state restoration and is skipped
                        if (!rotated) {
                            selectButton(0, s?.toString())
                            try {
                                // Blocks amounts above max by dropping the last character. For
                                // example, with max "500", typing "5001" resets the text to "500";
                                // that re-enters the watcher, which passes and clears the error,
                                // and then the outer call shows the amount error. An empty field,
                                // ".", or an empty max throws NumberFormatException, which is
                                // ignored.
                                if (s.toString().toFloat() > max.toFloat()) {
                                    buttonDeposit5?.setText(s?.subSequence(0, s.length - 1)?.toString())
                                    buttonDeposit5?.setSelection(buttonDeposit5!!.text.length)
                                    showValidationError(QuickDepositErrors.VALIDATION_ERROR_AMOUNT)
                                } else {
                                    showValidationError(QuickDepositErrors.VALIDATION_ERROR_NO_ERROR)
                                }
                            } catch (ignored: NumberFormatException) {
                            }
                        } else {
                            rotated = false
                        }
                    }
                })
                // Underlines the whole label, since the span end of length - 1 + 1 equals the
                // length.
                depositAddMethod?.let {
                    val content = SpannableString(it.text.toString())
                    content.setSpan(UnderlineSpan(), 0, content.length - 1 + 1, 0)
                    it.text = content
                    it.setOnClickListener { view ->
                        TrackingUtils.trackEvent(TrackingEvent("App - Quick Deposit", "Click", "Add New", null), Pair(Dimension.SecondaryName, method))
                        // Opens the payments lobby on its add-account page, unless the balance
                        // limit check in handlePaymentLobby blocks it.
                        handlePaymentLobby(balance, PaymentLobbyActions.OPEN_CREATE_PAY_ACCOUNT_PAGE.name)
                    }
                }
                depositChangeMethod?.let {
                    val content = SpannableString(it.text.toString())
                    content.setSpan(UnderlineSpan(), 0, content.length - 1 + 1, 0)
                    it.text = content
                    it.setOnClickListener { view ->
                        TrackingUtils.trackEvent(TrackingEvent("App - Quick Deposit", "Click", "Change", null), Pair(Dimension.SecondaryName, method))
                        // Same flow as adding a method, but the lobby opens on its switch-account
                        // action.
                        handlePaymentLobby(balance, PaymentLobbyActions.OPEN_SWITCH_PAYMENT_ACCOUNT.name)
                    }
                }
                depositHelp?.let {
                    val content = SpannableString(it.text.toString())
                    content.setSpan(UnderlineSpan(), 0, content.length - 1 + 1, 0)
                    it.text = content
                    it.setOnClickListener { view ->
                        routeTo(CoreApplication.ventureConfiguration.helpUrl)
                        TrackingUtils.trackEvent(TrackingEvent("App - Quick Deposit", "Click", "Help", null), Pair(Dimension.SecondaryName, method))
                    }
                }
                // Reached only when the card could be filled completely.
                showCard()
            } catch (e: Exception) {
                showError()
            }
        }
    }

    /**
     * The limit arrives asynchronously from remote config. With a limit of 100, a balance of "150"
     * shows the add-method error naming the limit, while "50" dismisses this overlay and then
     * opens the payments lobby with key as its action.
     */
    fun handlePaymentLobby(balance: String, key: String) {
        RemoteConfigHelper.fetchRemoteDepositBalanceLimit { limit ->
            balanceLimit = limit
            // A positive remote limit blocks opening the payments lobby when the balance is above it
            if (balanceLimit > 0.0 && balance.toFloat() > balanceLimit) {
                showValidationError(QuickDepositErrors.VALIDATION_ERROR_ADD_METHOD)
            } else {
                dismissView()
                Lobby.showMicroAppPages(
                        "api/native/paymentsLobby_V4.html",
                        false,
                        null,
                        key,
                        MicroAppType.PAYMENTS_LOBBY
                )
            }
        }
    }

    /**
     * A null link only dismisses; dismissal is skipped when the fragment is no longer added.
     */
    fun routeTo(link: String?) {
        link?.let { Router.route(it, LinkMetadata.Internal) }
        if (isAdded) {
            dismissView()
        }
    }

    /**
     * Marks the window in which the system may restore the amount field's text, so the watcher
     * does not treat it as typing.
     */
    override fun onPause() {
        super.onPause()
        rotated = true
    }

    override fun onResume() {
        super.onResume()
        // View restoration is complete by now, so later text changes are user input.
        rotated = false
    }

    /**
     * Hides any inline error, clears all four highlights and then highlights only ids 1 to 4. Id 0
     * keeps the keyboard open because the member is typing. A null, empty or "." amount clears
     * amount and leaves only the proceed label text on the button.
     */
    fun selectButton(id: Int, text: String?) {
        depositValidationErrorLayout?.visibility = View.GONE
        if (id != 0) {
            hideKeyboard()
        }
        deselectAllButtons()
        selectedButton = id
        selectedButtonAmount = text
        when (id) {
            1 -> buttonDeposit1
            2 -> buttonDeposit2
            3 -> buttonDeposit3
            4 -> buttonDeposit4
            else -> null
        }?.isSelected = true
        val buttonAmount = text ?: ""
        val validAmount = buttonAmount.isNotEmpty() && buttonAmount != "."
        buttonDepositProceed?.let {
            var displayableAmount = ""
            if (!validAmount) {
                amount = ""
            } else {
                displayableAmount = StringUtils.formatAmount(buttonAmount)
                amount = buttonAmount
            }
            it.text = getString(R.string.quick_deposit_proceed) + displayableAmount
        }
        // The limit check compares the chosen amount with the remaining limit. For example, with
        // 50.0 remaining, "60" shows the limit error and disables proceed, while "40" enables it.
        // Empty text leaves the previous limit state unchanged.
        if (remainingDepositLimit == null) {
            displayDepositLimitView(false)
        } else {
            val depositLimit: Double = remainingDepositLimit!!.toDouble()
            if (!text.isNullOrEmpty()) {
                if (text.ignoreStartWithDecimal().toDouble() <= depositLimit) {
                    displayDepositLimitView(false)
                } else {
                    displayDepositLimitView(true)
                }
            }
        }
    }

    /**
     * Sets the error text, its visibility, the flag restored in onViewCreated and whether proceed
     * is enabled.
     */
    fun displayDepositLimitView(isDisplayError: Boolean) {
        if (isDisplayError) {
            textDepositLimitError?.text = String.format(getString(R.string.quick_deposit_deposit_limit_error), StringUtils.formatAmount(remainingDepositLimit.toString()))
            textDepositLimitError?.visibility = View.VISIBLE
            displayDepositLimitError = true
            buttonDepositProceed?.isEnabled = false
        } else {
            textDepositLimitError?.visibility = View.GONE
            displayDepositLimitError = false
            buttonDepositProceed?.isEnabled = true
        }
    }

    /**
     * Leaves the card layout visible beneath the loading button instead of switching layouts.
     */
    override fun showProcessing() {
        depositProgress?.visibility = View.GONE
        depositErrorLayout?.visibility = View.GONE
        depositValidationErrorLayout?.visibility = View.GONE
        state = STATE_PROCESSING
        buttonDepositProceed?.startLoading()
        hideKeyboard()
    }

    /**
     * The velocity limit popup is shown over the card after any running deposit load is stopped.
     */
    override fun showVelocityLimitMessage() {
        if (state == STATE_PROCESSING) {
            buttonDepositProceed?.stopLoading()
        }
        showCard()
        VelocityLimitPopup.show(requireActivity().supportFragmentManager)
    }

    fun deselectAllButtons() {
        buttonDeposit1?.isSelected = false
        buttonDeposit2?.isSelected = false
        buttonDeposit3?.isSelected = false
        buttonDeposit4?.isSelected = false
    }

    /**
     * Tracks a dismiss only when the dialog was not cancelled and a member id is stored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!dialogCancelled && SharedPreferenceManager.memberId.exists()) {
            TrackingUtils.trackEvent(TrackingEvent("App - Quick Deposit", "Dismiss", "Quick Deposit", null), Pair(Dimension.SecondaryName, method))
        }
    }

    fun updateBalance(updatedValue: Float) {
        SharedPreferenceManager.balance.save(updatedValue.toString())
    }

    /**
     * Detaches the presenter so it stops calling back, and clears the shown flag for the rest of
     * the app.
     */
    override fun onDestroy() {
        if (presenter.isAttached()) {
            presenter.detach(this)
        }
        QuickDeposit.isQuickDepositShown = false
        super.onDestroy()
    }

    /**
     * Holds the Bundle keys for saved state and the screen-state codes used by updateState.
     */
    companion object {
        private const val KEY_AMOUNT = "amount"
        private const val KEY_AUTHORISATION = "authorisation name"
        private const val KEY_CURRENCY_ID = "currency id"
        private const val KEY_EXPIRY_DATE = "expiry_date"
        private const val KEY_MAX = "max"
        private const val KEY_MIN = "min"
        private const val KEY_RESPONSE = "payment accounts response"
        private const val KEY_SELECTED_BUTTON = "selected button"
        private const val KEY_SELECTED_BUTTON_AMOUNT = "selected button amount"
        private const val KEY_STATE = "state"
        private const val KEY_VALIDATION_ERROR = "validation error"
        private const val STATE_SPINNER = 1
        private const val STATE_ERROR = 2
        private const val STATE_CARD = 3
        private const val STATE_PROCESSING = 4
        /**
         * Saved when no response has arrived yet; Gson parses it back to a response whose fields
         * are all unset.
         */
        private const val EMPTY_RESPONSE = "{}"

        fun newInstance(): QuickDepositFragment {
            return QuickDepositFragment()
        }
    }

    /**
     * Names of these constants are saved in the Bundle and read back with valueOf, so renaming one
     * makes restoring a saved error throw IllegalArgumentException.
     */
    enum class QuickDepositErrors {
        VALIDATION_ERROR_NO_ERROR,
        VALIDATION_ERROR_CV2,
        VALIDATION_ERROR_AMOUNT,
        VALIDATION_ERROR_CV2_AMOUNT,
        VALIDATION_ERROR_DEPOSIT,
        VALIDATION_ERROR_ADD_METHOD,
        VALIDATION_ERROR_LIMIT_EXCEEDED,
        VALIDATION_CARD_EXPIRED,
        VALIDATION_SYSTEM_ISSUE,
        VALIDATION_MEMBER_ISSUE,
        VALIDATION_ERROR_CARD_PAY_DISABLED,
        VALIDATION_OSNDL_ERROR
    }
}
