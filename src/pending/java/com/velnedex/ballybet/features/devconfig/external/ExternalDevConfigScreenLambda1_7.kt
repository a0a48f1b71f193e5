/*
 * Save callback: it reads the names at the currently selected indices and passes both to the view
 * model's saveEnvironment.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.compose.runtime.MutableState

class ExternalDevConfigScreenLambda1_7(
    private val viewModel: ExternalDevConfigViewModel,
    private val environmentValues: List<String>,
    private val websiteValues: List<String>,
    private val selectedEnvironmentIndex: MutableState<Int>,
    private val selectedWebsiteIndex: MutableState<Int>,
) : Function0<Unit> {
    override fun invoke() {
        // Both indices must lie within their lists, or the lookup throws
        // IndexOutOfBoundsException.
        val environmentName = environmentValues[selectedEnvironmentIndex.value]
        val websiteName = websiteValues[selectedWebsiteIndex.value]
        viewModel.saveEnvironment(environmentName, websiteName)
    }
}
