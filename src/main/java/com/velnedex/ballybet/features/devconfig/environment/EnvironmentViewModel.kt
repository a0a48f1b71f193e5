package com.velnedex.ballybet.features.devconfig.environment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import environment.EnvironmentProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logout.LogoutUseCase
import keyvalue.KeyValueStorage
import utils.IntentUtils

class EnvironmentViewModel(
    private val storage: KeyValueStorage,
    private val environmentProvider: EnvironmentProvider,
    private val logoutUseCase: LogoutUseCase,
    private val intentUtils: IntentUtils,
) : ViewModel() {

    /**
     * Init replaces Loading synchronously, so a constructed instance never exposes Loading.
     */
    val stateFlow: MutableStateFlow<EnvironmentState> = MutableStateFlow(EnvironmentState.Loading)

    init {
        // Read once at construction; later environment switches do not refresh this state.
        val currentEnv = environmentProvider.getActiveEnvironment()
        val currentName = currentEnv.name

        // Each environment name maps to the action that switches to it
        val environments = environmentProvider.getEnvironmentNames()
            .associateWithTo(LinkedHashMap<String, () -> Unit>()) { name -> { environmentProvider.selectEnvironment(name) } }

        // LinkedHashMap keeps getEnvironmentNames() order; duplicate names collapse into one entry.
        stateFlow.value = EnvironmentState.Available(
            baseUrl = currentEnv.baseUrl,
            websiteName = currentEnv.websiteName,
            cdnUrl = currentEnv.cdnUrl,
            paymentsUrl = currentEnv.paymentsUrl,
            chatUrl = currentEnv.chatUrl,
            chatPort = currentEnv.chatPort,
            environmentList = environments,
            currentEnvironment = currentName,
            gameLaunchWebViewEnv = currentEnv.gameLaunchWebViewEnv
        )
    }

    /**
     * After the environment's apply button: the member is logged out of the old environment and
     * the app restarts at its launcher, which reads the newly selected environment.
     */
    fun restartApp() {
        viewModelScope.launch {
            logoutUseCase()
            intentUtils.restartApp(false)
        }
    }
}
