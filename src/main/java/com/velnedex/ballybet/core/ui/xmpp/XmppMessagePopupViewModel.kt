package com.velnedex.ballybet.core.ui.xmpp

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.modules.ModuleConfigRegistry
import app.util.DateFormatHelper
import com.google.gson.Gson
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import environment.EnvironmentProvider
import events.SessionEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import login.ObserveLoggedInStatusUseCase
import popup.XmppPopup
import popup.XmppUiEffect

/** The JSON account event that the XMPP bus carries, as the popup reads it. */
class XmppEventParser(private val gson: Gson) {
    fun parseXmppEvent(json: String): SessionEvent? = gson.fromJson(json, SessionEvent::class.java)
}

/** What the popup texts are made from: resources, dates, the core config, the remote texts and the environment. */
class XmppPopupSources(
    val resources: Resources,
    val dateFormatHelper: DateFormatHelper,
    val appConfig: ModuleConfigRegistry,
    private val configuration: AppConfigurationManager,
    val locator: EnvironmentProvider,
) {
    val settings get() = this
    val messageSource get() = this
    val regionProvider get() = this
    val messagesConfiguration get() = configuration.xmppMessagesConfiguration
    val currency get() = configuration.selectedCurrency

    operator fun get(key: String): Any? = if (key == "environment") locator.getEnvironment() else null

    fun getRegion(): String = locator.getJurisdictionCode()
}

/**
 * The XMPP message popup's state (set by XmppMessagePopupFragment from its event) and its
 * buttons' actions, which reach the fragment as XmppUiEffect.
 */
@HiltViewModel
class XmppMessagePopupViewModel @Inject constructor(
    val eventParser: XmppEventParser,
    sources: XmppPopupSources,
    private val observeLoggedInStatusUseCase: ObserveLoggedInStatusUseCase,
) : ViewModel() {
    val popupState = MutableStateFlow<XmppPopup>(XmppPopup.Hidden)
    private val effects = Channel<XmppUiEffect>(Channel.BUFFERED)
    private val environment = sources.locator

    val model get() = this
    val uiHolder get() = this
    val uiState get() = popupState
    val uiEffects = effects.receiveAsFlow()

    val sessionLimit = sources
    val spendingLimit = sources
    val pendingLimits = sources
    val sessionReminder = sources
    val wagerBetLimit = sources
    val wagerBlocked = sources
    val w2gWin = sources
    val geo = sources

    /** A logout while the popup is up closes it. */
    fun observeLoggedInStatus() {
        viewModelScope.launch {
            observeLoggedInStatusUseCase.value.drop(1).collect { loggedIn -> if (!loggedIn) dismiss() }
        }
    }

    fun dismiss() {
        effects.trySend(XmppUiEffect.Dismiss)
    }

    fun logAction(action: String) = Logger.instance.log("XMPP popup action: $action")

    /** Opens a page of the site (e.g. "responsible-gaming") in the web view. */
    fun navigateTo(path: String) {
        effects.trySend(XmppUiEffect.OpenWebView(environment.getBaseUrl().trimEnd('/') + "/" + path))
    }
}
