/*
 * Holds the state for the external developer config screen. It starts as Loading, and then a
 * coroutine started from init replaces it with Initialise, which holds a copy of the provider's
 * environments. Choosing a website and an environment looks the pair up in the provider again and
 * saves the match to key-value storage under the key "environment".
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import environment.EnvironmentProvider
import keyvalue.KeyValueStorage
import utils.IntentUtils

@HiltViewModel
class ExternalDevConfigViewModel @Inject constructor(
    private val storage: KeyValueStorage,
    private val intentUtils: IntentUtils,
    private val environmentProvider: EnvironmentProvider,
) : ViewModel() {

    /**
     * Only this class writes the flow; viewState exposes it read-only.
     */
    private val _viewState: MutableStateFlow<ExternalDevViewState> =
        MutableStateFlow(ExternalDevViewState.Loading)
    val viewState: StateFlow<ExternalDevViewState> = _viewState

    init {
        initDebugEnvironments()
    }

    private fun initDebugEnvironments() {
        viewModelScope.launch {
            _viewState.value = ExternalDevViewState.Initialise(ArrayList(environmentProvider.getEnvironments()))
        }
    }

    /**
     * Both names must match, because one environment name can appear under several websites; if
     * nothing matches, nothing is saved.
     */
    fun changeWebsiteEnvironment(websiteName: String, environmentName: String) {
        // This only writes to storage (the chosen environment, where the environment manager reads
        // it) and leaves the view state unchanged.
        environmentProvider.getEnvironments()
            .firstOrNull { it.websiteName == websiteName && it.name == environmentName }
            ?.let { storage.save(it, "environment") }
    }
}
