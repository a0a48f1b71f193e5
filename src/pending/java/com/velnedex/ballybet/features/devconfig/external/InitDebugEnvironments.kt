/*
 * Collects the provider's environment lists in viewModelScope and hands each one to
 * EnvironmentListCollector until the view model is cleared.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ExternalDevConfigViewModel.initDebugEnvironments() {
    viewModelScope.launch {
        environmentProvider.environments()
            .collect(EnvironmentListCollector(this@initDebugEnvironments))
    }
}
