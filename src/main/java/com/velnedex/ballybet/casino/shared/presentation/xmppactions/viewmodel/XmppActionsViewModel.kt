package com.velnedex.ballybet.casino.shared.presentation.xmppactions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.EventHandler
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import sessionevents.SessionEvent
import xmpp.ConcurrentLoginUseCase
import xmpp.SessionExpiredUseCase
import xmpp.XmppAction

/**
 * The casino activity's XMPP events as its screens act on them: when the member logs in elsewhere
 * or the session expires, the game's session ends (Logout) and the other casino screens close.
 */
class XmppActionsViewModel(
    eventHandler: EventHandler,
    private val concurrentLogin: ConcurrentLoginUseCase = ConcurrentLoginUseCase(),
    private val sessionExpired: SessionExpiredUseCase = SessionExpiredUseCase(),
) : ViewModel() {
    private val _actions = MutableSharedFlow<XmppAction>(extraBufferCapacity = 1)
    val actions: SharedFlow<XmppAction> = _actions

    // The game info screen reads the same actions as its effects.
    val effects: SharedFlow<XmppAction> get() = actions

    /** The game's session events. */
    val xmppActionsHandler = SessionEvents()

    inner class SessionEvents {
        internal val events = MutableSharedFlow<SessionEvent>(extraBufferCapacity = 1)
        val actions: SharedFlow<SessionEvent> = events
    }

    init {
        viewModelScope.launch {
            eventHandler.observe(EventSource.Xmpp).collect { event ->
                if (event is RegistrationEvent.Event && (concurrentLogin(event.event) || sessionExpired(event.event))) {
                    xmppActionsHandler.events.emit(SessionEvent.Logout)
                    _actions.emit(XmppAction.Close)
                }
            }
        }
    }
}
