package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.Job
import account.quickdeposit.QuickDepositListener
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import mfe.api.MfeBus
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.corecontract.configuration.offline.CoreRenleNex
import com.velnedex.ballybet.shared.models.navigation.ConfirmationPromptType
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import utils.DateUtils2
import events.EventSource
import events.RegistrationEvent
import core.features.CoreFeatureDefaults
import core.features.isFeatureEnabled
import app.geo.PaymentGroupsProvider
import help.HelpUrlProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import soldavan.SoldaVanState
import logging.Logger
import android.content.Context
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.features.location_handler_contract.model.GeoVerificationTriggerType
import app.features.appFeatures
import app.model.payload.NavigationEvent as MfeEvent
import app.modules.ModuleConfigRegistry
import navigation.NavigationHandler
import renlenex.getCoreOfflineConfig
import app.config3.EventHandlers
import app.config3.ManagerHolder
import app.config3.UseCaseHolder
import routing.DeepLinkResolver
import app.ui.state2.NavigationEvent
import app.ui.state2.PopupRequest
import app.ui.state2.PopupState
import app.ui.state2.XmppEvent
import navigationitem.NavigationItem
import timeouts.OnTimeOutProvider
import geocheck.GeoCheckState
import kotlinx.coroutines.flow.first
import defaults.DefaultValues
import rewards.RewardState
import app.ui.state2.LoginState as HeaderState
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

abstract class BaseVerticalViewModel(
    val sdk: ModuleConfigRegistry,
    val featureMapper: DeepLinkResolver,
    val verticalUseCaseProvider: UseCaseHolder,
    val verticalManagerProvider: ManagerHolder,
    val verticalHandlerProvider: EventHandlers,
    val countryCoordinatesProvider: PaymentGroupsProvider,
    val lastLoggedInProvider: QuickDepositListener,
    val onTimeOutProvider: OnTimeOutProvider,
    val dateUtils: DateUtils2,
    val mfeActionBus: MfeBus<MfeEvent.BackNavigationEvent>,
    val mfeNavigationBus: MfeBus<MfeEvent.ReplaceNavigationEvent>,
    val helpUrlProvider: HelpUrlProvider
) : ViewModel(), NavigationHandler, DefaultLifecycleObserver {

    /**
     * Read once on first access; mainUiState and refreshLoginState reuse this value.
     */
    val isSingleState = lazy {
        sdk.getCoreOfflineConfig().isFeatureEnabled(CoreRenleNex.SINGLE_STATE)
    }

    var deepLinksObserved = false

    var coroutineJob: Job? = null

    /**
     * Starts logged out; the flow is only created on first access.
     */
    val mainUiState = lazy {
        MutableStateFlow<LoginState>(
            LoginState.LoggedOut(
                soldaVanState = SoldaVanState.Configured(
                    verticalUseCaseProvider.soldaVanConfigurationUseCase.load(false),
                    isSingleState.value
                )
            )
        )
    }

    /**
     * With replay of one, a collector that subscribes after a refresh still receives the latest
     * one.
     */
    val refreshEvents = MutableSharedFlow<Unit>(replay = 1)

    /**
     * These are rendezvous channels, so each send suspends its coroutine until the UI receives it.
     */
    val switchVerticalChannel = Channel<PopupRequest>()

    val verticalChannel = Channel<PopupState?>()

    val navigationChannel = Channel<NavigationEvent>()

    val sessionEventChannel = Channel<XmppEvent>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if(CoreFeatureDefaults.getCoreConfig(sdk).isFeatureEnabled(CoreFeatures.NATIVE_SESSION_REMINDER)) {
            verticalManagerProvider.sessionReminderManager.reset()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if(CoreFeatureDefaults.getCoreConfig(sdk).isFeatureEnabled(CoreFeatures.NATIVE_SESSION_REMINDER)) {
            // A null flag is passed when the owner is not an Activity.
            verticalManagerProvider.sessionReminderManager.setChangingConfigurations((owner as? Activity)?.isChangingConfigurations)
        }
    }


    suspend fun emitNavigationFromEvent(event: RegistrationEvent.RegistrationNavigationEvent) {
        val link = event.link

        // The first prompt type whose pattern matches the whole link wins, so enum order decides
        // overlaps.
        val confirmationPromptType = ConfirmationPromptType
            .values()
            .firstOrNull { link.matches(Regex(it.pattern)) }

        // Only deposit and withdrawal success become popups, and their side effects finish before
        // the popup is sent.
        val navigationEvent = when (confirmationPromptType) {
            ConfirmationPromptType.DEPOSIT_SUCCESS -> PopupRequest.DepositSuccessConfirmationPopup
            ConfirmationPromptType.WITHDRAWAL_SUCCESS -> PopupRequest.WithdrawalSuccessConfirmationPopup
            else -> null
        }?.let {
            handlePopupFeatureEffect(it)
        }

        // A confirmation link is fully handled as a popup and never reaches navigationChannel.
        if (navigationEvent != null) {
            switchVerticalChannel.send(navigationEvent)
            return
        }

        navigationChannel.send(
            when {
                // An empty link dismisses without being passed to the resolver.
                link.isEmpty() -> NavigationEvent.Dismiss
                else -> featureMapper.resolve(link).let { destination ->
                    when {
                        // This must stay ahead of the generic destination branch: a login link
                        // while already logged in dismisses instead of opening login.
                        destination is NavigationDestination.LoginDestination &&
                            verticalUseCaseProvider.observeLoggedInStatusUseCase.value.value -> NavigationEvent.Dismiss
                        destination != null -> NavigationEvent.NavigateToFeature(destination)
                        // Internal tab links are checked only when the resolver found no
                        // destination; anything else opens in a web view.
                        isInternalLink(link) -> NavigationEvent.NavigateToTab(resolveDeepLinkPayload(link))
                        else -> NavigationEvent.NavigateToWebView(link, event.showCloseButton)
                    }
                }
            }
        )
    }

    fun checkIfDeepLinksAreObservedAndObserveMemberData() {
        viewModelScope.launch {
            // A logged-out user gets no member call and no logout navigation.
            if (!verticalUseCaseProvider.observeLoggedInStatusUseCase.value.value) {
                return@launch
            }

            val responseMemberCall = verticalUseCaseProvider.memberCall.execute()
            // A failed member call only leads to login while no timeout is active.
            if (!responseMemberCall.success && !onTimeOutProvider.observeTimeOut().value) {
                emitLogoutIfLoggedOut(this@BaseVerticalViewModel)
            }
        }
    }

    abstract fun clearPendingNavigation()

    abstract fun provideNavigationHandler(): NavigationHandler

    fun handleConcurrentLogoutEventXmpp() {
        viewModelScope.launch {
            // Logout completes before the event is sent. Idle marks a concurrent logout and
            // Cleared marks an expired session.
            verticalUseCaseProvider.logoutUseCase.execute()
            sessionEventChannel.send(XmppEvent.Idle)
        }
    }

    fun handleSessionExpiredEventXmpp() {
        viewModelScope.launch {
            verticalUseCaseProvider.logoutUseCase.execute()
            sessionEventChannel.send(XmppEvent.Cleared)
        }
    }

    /**
     * Final, so subclasses cannot skip the logging. This instance is passed as the handler, not
     * provideNavigationHandler().
     */
    final override fun genericActionForXmpp(event: String) {
        Logger.log("genericActionForXmpp $event")
        viewModelScope.launch {
            handleGenericActionForXmpp(actionToPerform = event, navigationHandler = this@BaseVerticalViewModel)
        }
    }

    /**
     * Check if the link is an internal application link.
     */
    abstract fun isInternalLink(link: String): Boolean

    /**
     * Resolve a deep link URL into a [NavigationItem] for tab navigation.
     */
    abstract fun resolveDeepLinkPayload(link: String): NavigationItem

    /**
     * Runs the side effects of a confirmation popup request.
     *
     * - [PopupRequest.DepositSuccessConfirmationPopup]: Refreshes member data and reports the popup event
     * - [PopupRequest.WithdrawalSuccessConfirmationPopup]: Refreshes member data and emits refresh event
     * - Other popup types: No action taken
     *
     * @param popupRequest The popup request to handle
     * @return The same popup request that was passed in
     */
    suspend fun handlePopupFeatureEffect(popupRequest: PopupRequest): PopupRequest {
        // The member call finishes before the popup event is reported or refreshEvents is emitted.
        when (popupRequest) {
            is PopupRequest.DepositSuccessConfirmationPopup -> {
                verticalUseCaseProvider.memberCall.execute()
                verticalHandlerProvider.eventHandler.handle(RegistrationEvent.PopupShown, EventSource.Popup)
            }
            is PopupRequest.WithdrawalSuccessConfirmationPopup -> {
                verticalUseCaseProvider.memberCall.execute()
                refreshEvents.tryEmit(Unit)
            }
            else -> { }
        }
        // Returning the same request lets callers chain this in a let.
        return popupRequest
    }

    fun switchVertical() {
        viewModelScope.launch {
            switchVerticalChannel.send(PopupRequest.SwitchVertical)
        }
    }

    /**
     * Touches the app configuration provider of [verticalManagerProvider] without using the result.
     */
    @Suppress("UNUSED_EXPRESSION")
    fun touchVerticalManager() {
        verticalManagerProvider.appConfigurationProvider
    }

    // Shell: what the vertical activity asks of its view model

    /** Whether the member's rewards are hidden (the rewards tab then goes); nothing in this version hides them. */
    var isRewardsHidden = false

    val isOnBoardingCompleted: Boolean
        get() = verticalManagerProvider.onBoardingManager.isOnBoardingCompleted()

    private var verticalStarted = false

    /**
     * Starts the vertical's collectors: the login status (a logged-in member's XMPP connection,
     * which the activity stops when it finishes, and the header's state), the last-login notice,
     * the cookie consent check, and the routes the navigator hands on (a web page's or the menu's).
     */
    fun initVertical() {
        // The collectors outlive a recreated activity, which calls this again.
        if (verticalStarted) return
        verticalStarted = true
        viewModelScope.launch {
            verticalUseCaseProvider.observeLoggedInStatusUseCase.value.collect(LoggedInStatusCollector(this@BaseVerticalViewModel))
        }
        viewModelScope.launch { lastLoggedInProvider.dataSource.collect(LastLoggedInCollector(this@BaseVerticalViewModel)) }
        viewModelScope.launch { checkToDisplayCookieConsentPopup() }
        viewModelScope.launch {
            verticalHandlerProvider.eventHandler.observe(EventSource.Navigation).collect(ObserveEventsCollector(this@BaseVerticalViewModel))
        }
    }

    /** [onResult] hears whether the check placed the device inside a jurisdiction. */
    fun verifyLocation(fromChangeLocation: Boolean = false, onResult: (Boolean) -> Unit = {}) {
        Logger.log("verifyLocation fromChangeLocation=$fromChangeLocation")
        val manager = verticalManagerProvider.geoFencingTranslationManager
        manager.triggerVerification(GeoVerificationTriggerType.EXTERNAL)
        viewModelScope.launch {
            val result = manager.stateFlow.first { it is GeoCheckState.GeoCheckSuccess || it is GeoCheckState.GeoCheckFailed }
            onResult(result is GeoCheckState.GeoCheckSuccess)
        }
    }

    fun showSessionReminder(context: Context, acknowledgeUrl: String?, timePlayed: Long) {
        verticalManagerProvider.sessionReminderManager.showReminder(context, acknowledgeUrl, timePlayed)
    }

    private var sessionTimerJob: Job? = null

    /** The menu's session timer runs while the menu shows, when SESSION_TIMER is on. */
    fun startSessionTimerIfFeatureEnabled() {
        if (sdk.appFeatures().isFeatureEnabled(AppFeatures.SESSION_TIMER) && sessionTimerJob?.isActive != true) {
            sessionTimerJob = viewModelScope.launch { verticalManagerProvider.sessionTimerManager.startTimer() }
        }
    }

    fun stopSessionTimerIfFeatureEnabled() {
        if (sdk.appFeatures().isFeatureEnabled(AppFeatures.SESSION_TIMER)) {
            sessionTimerJob?.cancel()
            sessionTimerJob = null
        }
    }

    /** Stops what the vertical started: the session timer and any XMPP action in progress. */
    fun stopVerticalManager() {
        sessionTimerJob?.cancel()
        coroutineJob?.cancel()
    }

    /** After a login: the idle timeout's flag is cleared, so the new session's member refresh and logout run again. */
    fun resetTimer() = onTimeOutProvider.setTimedOut(false)

    /** While logged out: no member's session data stays stored. */
    fun clearUserData() = verticalUseCaseProvider.isEmailVerifiedUseCase.loginStorage.clearSessionData()

    /** After a logout: the header and menu go back to their logged-out state. */
    fun resetAfterLogout() = refreshLoginState(this)

    private var sessionStateJob: Job? = null

    /**
     * While a member is logged in, the header and menu follow the member's session: the balance
     * and bonus in the selected currency, the points, the logged-in menu. No pending-offer count
     * reaches the vertical in this version, so the rewards tab keeps its label.
     */
    fun onLoggedInStatusChanged(isLoggedIn: Boolean) {
        sessionStateJob?.cancel()
        if (!isLoggedIn) return
        sessionStateJob = viewModelScope.launch {
            verticalUseCaseProvider.observeSessionDataUseCase.value.collect { session ->
                val features = sdk.appFeatures()
                val showBonus = features.isFeatureEnabled(AppFeatures.SHOW_BONUS) &&
                    (session.bonus > 0f || features.isFeatureEnabled(AppFeatures.SHOW_EMPTY_BONUS))
                mainUiState.value.value = LoginState.LoggedIn(
                    SoldaVanState.Active(verticalUseCaseProvider.soldaVanConfigurationUseCase.load(true), isSingleState.value),
                    HeaderState.LoggedIn(
                        balance = formatAmount(session.balance),
                        bonus = if (showBonus) formatAmount(session.bonus) else null,
                        rewardPoints = session.points,
                        optIn = true,
                        showRewardButton = features.isFeatureEnabled(AppFeatures.SHOW_REWARD_BUTTON_IN_HEADER),
                    ),
                    RewardState.Loaded(0),
                )
            }
        }
    }

    private fun formatAmount(amount: Float): String =
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            currency = Currency.getInstance(
                verticalManagerProvider.currencyConfigurationManager.selectedCurrency?.code?.uppercase() ?: DefaultValues.currency
            )
        }.format(amount)

    abstract val isLoading: Boolean
    abstract fun setLoading(loading: Boolean)
    companion object {
        fun refreshLoginState(model: BaseVerticalViewModel) {
            // Replaces the current state with a fresh logged-out state, creating the flow if it
            // did not exist yet.
            model.mainUiState.value.value =
                LoginState.LoggedOut(
                    soldaVanState = SoldaVanState.Configured(
                        model.verticalUseCaseProvider.soldaVanConfigurationUseCase.load(false),
                        model.isSingleState.value
                    )
                )
        }

        suspend fun emitLogoutIfLoggedOut(model: BaseVerticalViewModel) {
            // The timeout is checked again here because the member call may have suspended in
            // between.
            if (!model.onTimeOutProvider.observeTimeOut().value) {
                model.navigationChannel.send(
                    NavigationEvent.NavigateToFeature(
                        NavigationDestination.LoginDestination(
                            LoginNavigationType.OnLogout
                        )
                    )
                )
            }
        }
    }
}
