package com.velnedex.ballybet.features.devconfig.xmpp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.text.StringFormatter
import com.velnedex.ballybet.features.devconfig.websocket.WebSocketDebugStatus
import com.velnedex.ballybet.features.network.xmpp.model.ConnectionState
import environment.EnvironmentProvider
import events.EventHandler
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import login.LoginStorage
import models.XmppEvent
import xmpp.XmppDetails

/**
 * The dev menu's XMPP page: the chat server and member it connects with, the connection state the
 * XMPP handler reports on the event bus, and test messages put on the bus as if the server sent them.
 */
class XmppViewModel(
    private val formatter: StringFormatter,
    private val eventHandler: EventHandler,
    environmentProvider: EnvironmentProvider,
    loginStorage: LoginStorage,
) : ViewModel() {

    val loginId = MutableStateFlow("")

    val xmppState: StateFlow<XmppEvent> = eventHandler.flowFor(EventSource.Xmpp)
        .filterIsInstance<RegistrationEvent.ConnectionStateChanged>()
        .map { XmppEvent.UPDATE(status(it.state)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, XmppEvent.UPDATE(WebSocketDebugStatus.DISCONNECTED))

    val connectionDetails: StateFlow<XmppDetails> = MutableStateFlow(
        environmentProvider.getEnvironment()?.let { XmppDetails(it.chatUrl, it.chatPort, loginStorage.memberData?.loginId ?: 0) }
            ?: XmppDetails()
    )

    fun onLoginIdChanged(loginId: String) {
        this.loginId.value = loginId
    }

    /** Puts the message the server sends for [xmppMessageKey] (with the login id entered) on the XMPP channel. */
    fun triggerEvent(xmppMessageKey: String) {
        eventHandler.publish(RegistrationEvent.Event(formatter.format(xmppMessageKey, loginId.value)), EventSource.Xmpp)
    }

    private fun status(state: String) = when (state) {
        ConnectionState.CONNECTING.name -> WebSocketDebugStatus.PROCESSING
        ConnectionState.CONNECTED.name, ConnectionState.AUTHENTICATED.name -> WebSocketDebugStatus.CONNECTED
        else -> WebSocketDebugStatus.DISCONNECTED
    }
}
