/*
 * Drives a page shown in a web view and the session actions around it. initialise resolves the
 * event's path against a base url, maps the result to a micro-app type and publishes it with a
 * matching bridge through quickDepositState, while uiState carries snack bar changes. Balance,
 * keep-alive, logout, quick-deposit and registration work each runs in its own viewModelScope
 * coroutine. The host stored by initialise is null until that first call, so reinitialise and
 * evaluateJS do nothing before it. Session-reminder pause and resume calls reach the controller
 * only while the native session reminder core feature is enabled.
 */
package com.velnedex.ballybet.core.ui.webview.viewmodel

import app.tracking4.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.AppBuildConfig
import app.webview.bridge.BridgeDependencies
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import config.provider.ConfigRepository
import cookies.CookieManager2
import com.velnedex.ballybet.features.account.data.provider.QuickDepositProvider
import events.EventSource
import events.RegistrationEvent
import events.EventHandler
import app.coroutines2.SuspendFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import logout.LogoutUseCase
import app.webview.MicroAppMapper
import sessionreminder.SessionReminderController
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import core.features.CoreFeatureDefaults
import core.features.isFeatureEnabled
import webview.state.SnackBarEvent
import webview.state.WebViewState
import acquisition.AcquisitionTracker
import tracking.TrackWebViewAnalyticEventsUseCase
import usecases.BalanceFetcher
import com.velnedex.ballybet.features.account.domain.usecases.session.ObserveSessionDataUseCase
import utils.IntentUtils
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import android.content.Context
import com.velnedex.ballybet.webview.api.WebViewHost
import com.velnedex.ballybet.webview.model.MicroAppType
import com.velnedex.ballybet.webview.model.WebViewEvent

public class WebViewViewModel public constructor(
  public val microAppMapper: MicroAppMapper,
  public val handlerFactory: BridgeDependencies,
  public val logoutUseCase: LogoutUseCase,
  public val urlUtilsImpl: UrlUtils,
  public val fetchBalanceUseCase: BalanceFetcher,
  public val keepAliveUseCase: SuspendFetcher,
  public val cookieManager: CookieManager2,
  public val observeSessionDataUseCase: ObserveSessionDataUseCase,
  public val sdk: ModuleConfigRegistry,
  public val trackWebViewAnalyticEventsUseCase: TrackWebViewAnalyticEventsUseCase,
  public val behaviorTrackerHandler: AnalyticsTracker,
  public val acquisitionTrackerHandler : AcquisitionTracker,
  public val eventHandler: EventHandler,
  public val quickDepositProvider: QuickDepositProvider,
  public val intentUtilsImpl: IntentUtils,
  public val sessionReminderManager: SessionReminderController,
  public val appConfigurationProvider: AppBuildConfig,
  public val configurationManager: ConfigRepository,
): ViewModel() {

  /**
   * Both flags are set back to false on every registration success; nothing shown here sets either
   * of them to true.
   */
  public var loginTracked: Boolean = false
  public var registrationTracked: Boolean = false
  /**
   * Stays empty until setCookiesLoadedForRegistration stores an id; a null id is stored as the
   * empty string, and the acquisition event sends whatever value is held here.
   */
  public var memberId: String = ""

  /**
   * Starts as Idle, becomes Initialised each time a page is opened, and returns to Idle once a
   * quick-deposit refresh completes.
   */
  public val quickDepositState: MutableStateFlow<WebViewState> = MutableStateFlow(WebViewState.Idle)
  /**
   * Starts as Dismiss; logout emits Hidden, setStateToIdle emits Dismiss and showSnackBar emits
   * the message with its optional button.
   */
  public val uiState: MutableStateFlow<SnackBarEvent> = MutableStateFlow(SnackBarEvent.Dismiss)

  public fun fetchBalance() {
    viewModelScope.launch {
      fetchBalanceUseCase()
    }
  }

  public fun onRegistrationSuccess() {
    loginTracked = false
    registrationTracked = false

    viewModelScope.launch {
      eventHandler.handle(RegistrationEvent.Login(false), EventSource.Login)
    }
    // Launched separately from the login event, so neither handler call waits for the other to
    // finish.
    viewModelScope.launch {
      eventHandler.handle(RegistrationEvent.Registration, EventSource.Registration)
    }

    Logger.AppLogger.d("TrackingLogs - trackRegistrationSuccessEvent")
    // The Firebase event is recorded directly in this method and does not wait for either launched
    // event.
    behaviorTrackerHandler.trackFirebaseEvent(
      FireBaseEventProperty.EventName.REGISTRATION_SUCCESS,
      EventDetails(
        FireBaseEventProperty.Category.APP_NEW_PLAYER_FLOW,
        FireBaseEventProperty.Action.CLICK,
        FireBaseEventProperty.Label.REGISTRATION_COMPLETE,
      ),
      null,
    )
    // memberId is read at call time, so when this runs without setCookiesLoadedForRegistration it
    // sends the last stored id, or the empty string.
    acquisitionTrackerHandler.trackAcquisition(AcquisitionType.REGISTRATION_SUCCESS, mapOf("memberId" to memberId))
  }

  public fun keepAlive() {
    viewModelScope.launch {
      keepAliveUseCase.fetch()
    }
  }

  public fun logout() {
    viewModelScope.launch {
      logoutUseCase.execute()
      // Hidden is emitted only after execute returns; if execute throws, the coroutine ends and
      // uiState keeps its old value.
      uiState.emit(SnackBarEvent.Hidden)
    }
  }

  public fun refreshQuickDeposit(route: String, redirect: Boolean?) {
    // Only an explicit false skips the refresh; null still refreshes.
    if (redirect == false) return
    viewModelScope.launch {
      // These steps run in order in one coroutine: the fetch completes before the event is
      // handled, and the state resets to Idle only after both.
      quickDepositProvider.fetchQuickDeposit()
      eventHandler.handle(RegistrationEvent.QuickDeposit(route, false), EventSource.QuickDepositSource)
      quickDepositState.value = WebViewState.Idle
    }
  }

  public fun setStateToIdle() {
    viewModelScope.launch {
      uiState.emit(SnackBarEvent.Dismiss)
    }
  }

  public fun showSnackBar(message: String, buttonText: String?, buttonAction: (() -> Unit)?) {
    viewModelScope.launch {
      uiState.emit(SnackBarEvent.ShowSnackBar(message, buttonText, buttonAction))
    }
  }

  /** The page's host (its activity) and what its page was opened with, kept for a reload. */
  private var host: WebViewHost? = null
  private var baseUrl: String = ""
  private var webViewEvent: WebViewEvent = WebViewEvent()

  /**
   * Opens the event's page (a route or a url) under the base url: the micro-app its route names,
   * that micro-app's bridge to the host and its starting action; the payments lobby may open
   * windows (Google Pay).
   */
  public fun initialise(baseUrl: String, event: WebViewEvent, host: WebViewHost) {
    this.baseUrl = baseUrl
    this.webViewEvent = event
    this.host = host
    // A null path is resolved as the empty string, yet the stored event and the Initialised state
    // still carry the original null path.
    val fullUrl = urlUtilsImpl.toAbsoluteUrl(event.path ?: "", baseUrl).toString()
    // The type comes from the absolute url rather than the raw path, and that same type chooses
    // the bridge built for the host.
    val type = microAppMapper.map(fullUrl)
    quickDepositState.value = WebViewState.Initialised(
      fullUrl, type, event.microAppAction, microAppMapper.createBridge(type, host, handlerFactory), event.path,
      type == MicroAppType.PAYMENTS_LOBBY,
    )
  }

  /** Opens the same page again (a bridge's reload). */
  public fun reinitialise() {
    // Rebuilds a new bridge and a fresh Initialised state from the stored arguments.
    host?.let { initialise(baseUrl, webViewEvent, it) }
  }

  /** Runs a script in the page through its host. */
  public fun evaluateJS(script: String) {
    // The script is dropped without notice while no host has been stored.
    host?.postMessage(script)
  }

  /** The member the registration cookie names has registered. */
  public fun setCookiesLoadedForRegistration(memberId: String?) {
    this.memberId = memberId ?: ""
    onRegistrationSuccess()
  }

  /** Tells the app the member logged out from the page (after logout()). */
  public fun sendEventToOXA() {
    viewModelScope.launch {
      eventHandler.handle(RegistrationEvent.LoggedOutEvent, EventSource.NoExtras)
    }
  }

  public fun showSessionReminderPopup(context: Context, acknowledgeUrl: String?, totalPlayTime: Long) {
    // Forwarded on every call; unlike pause and resume, it does not check the native session
    // reminder feature.
    sessionReminderManager.showReminder(context, acknowledgeUrl, totalPlayTime)
  }

  /**
   * The session reminder keeps running across a configuration change and restarts on return, as the
   * verticals drive it: only with the native reminder on (its configuration is fetched only then).
   */
  public fun onWebViewPause(isChangingConfigurations: Boolean) {
    if (nativeSessionReminder()) sessionReminderManager.setChangingConfigurations(isChangingConfigurations)
  }

  public fun onWebViewResume() {
    if (nativeSessionReminder()) sessionReminderManager.reset()
  }

  /**
   * The core configuration is read again on each call, so a change in the registry applies from
   * the next pause or resume.
   */
  private fun nativeSessionReminder(): Boolean =
    CoreFeatureDefaults.getCoreConfig(sdk).isFeatureEnabled(CoreFeatures.NATIVE_SESSION_REMINDER)
}
