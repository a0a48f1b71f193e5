/*
 * Base screen that ties each activity to a shared BaseViewModel and its session timeout. onCreate
 * plays the enter animation and collects the view model's UI effects through UiEffectCollector.
 * onResume resumes the session and starts watching the login status, and onPause cancels that
 * watch and stops the countdown and keep-alive while logged in. Each user interaction restarts the
 * countdown. Subclasses call observeXmppEvents to route XMPP events to their own callbacks.
 */
package com.velnedex.ballybet.core.ui

import logging.Logger
import login.ObserveLoggedInStatusUseCase
import events.EventSource
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.location.LocationProviderReceiver
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.ui.viewmodel.BaseViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import navigation.FeatureNavigator
import events.EventHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timeouts.OnTimeOutProvider

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created lazily by viewModels and scoped to this activity, so it survives configuration
     * changes; baseViewModel exposes it read-only.
     */
    private val viewModelDelegate by viewModels<BaseViewModel>()

    @Inject
    lateinit var eventHandler: EventHandler

    @Inject
    lateinit var observeLoggedInStatusUserCase: ObserveLoggedInStatusUseCase

    @Inject
    lateinit var sdk: ModuleConfigRegistry

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    @Inject
    lateinit var onTimeOutProvider: OnTimeOutProvider

    val baseViewModel: BaseViewModel
        get() = viewModelDelegate

    /**
     * Subclasses set this; onPause unregisters it when it is non-null, but this class never
     * registers it.
     */
    var connectivityReceiver: LocationProviderReceiver? = null

    /**
     * Holds the running login-status collection so that onPause and onResume can cancel it and
     * keep at most one collector alive.
     */
    private var loggedInStatusJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left)

        with(baseViewModel) {
            // A non-null bundle means the activity is being recreated from saved state, so the
            // view model is marked as timed out and intentUtils is reset to false.
            if (savedInstanceState != null) {
                timedOut = true
                intentUtils.value = false
            }
        }

        // Each effect goes to UiEffectCollector, which navigates or shows a toast through this
        // activity.
        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            baseViewModel.eventFlow.collect(UiEffectCollector(activity = this@BaseActivity))
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops logged-out handling while the screen is in the background; onResume launches a
        // fresh collection.
        loggedInStatusJob?.cancel()
        loggedInStatusJob = null
        baseViewModel.timeoutHelper.run {
            if (this.isLoggedIn()) {
                this.endCountDown()
                this.endKeepAliveTask()
                // Milliseconds left before the timeout, used only for logging; a timeout 60000 ms
                // ahead logs about 60000.
                val timeLeft = this.currentTimeOut() - System.currentTimeMillis()
                Logger.instance.log("AutoLogoutDBG // onPause //timeLeft = $timeLeft")
            }
        }
        // The exit animation plays only when the activity is closing, not when another screen
        // covers it.
        if (isFinishing) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
        connectivityReceiver?.run(::unregisterReceiver)
    }

    override fun onResume() {
        super.onResume()
        // onSessionResumed is passed as the callback, so subclass overrides of it run from here.
        baseViewModel.onResume(::onSessionResumed)

        // Cancels any earlier job first, so that two resumes without a pause do not leave two
        // collectors running.
        loggedInStatusJob?.cancel()
        loggedInStatusJob = lifecycleScope.launch {
            observeLoggedInStatusUserCase.value.collect(LoggedInStateCollector(activity = this@BaseActivity))
        }
    }

    /**
     * Empty by default; subclasses override it to react when the session resumes.
     */
    open fun onSessionResumed() { }

    /**
     * Final so that no subclass can skip the countdown restart on each touch or key press.
     */
    final override fun onUserInteraction() {
        super.onUserInteraction()
        baseViewModel.timeoutHelper.run {
            if (isLoggedIn()) {
                restartCounter()
                // The logged end is now plus timeOut; with a timeOut of 300000, that is five
                // minutes from now.
                Logger.instance.log("AutoLogoutDBG // onUserInteraction, countDownEnd ${System.currentTimeMillis() + timeOut}")
            }
        }
    }

    /**
     * The callbacks are handed unchanged to XmppEventCollector; onOtherXmppEvent may be left null.
     */
    fun observeXmppEvents(
        actionForConcurrentLogoutEventXmpp: () -> Unit,
        actionForSessionExpiredEventXmpp: () -> Unit,
        onOtherXmppEvent: ((String) -> Unit)? = null,
    ) {
        repeatOnLifecycleState(state = Lifecycle.State.STARTED) {
            eventHandler.observe(eventSource = EventSource.Xmpp).collect(
                XmppEventCollector(
                    actionForConcurrentLogoutEventXmpp = actionForConcurrentLogoutEventXmpp,
                    actionForSessionExpiredEventXmpp = actionForSessionExpiredEventXmpp,
                    onOtherEvent = onOtherXmppEvent,
                    activity = this@BaseActivity,
                )
            )
        }
    }
}
