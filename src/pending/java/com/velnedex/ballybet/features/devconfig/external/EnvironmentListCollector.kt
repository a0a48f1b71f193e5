/*
 * Receives each environment array emitted to it and logs it. When the array is not empty, it
 * replaces the view model's viewState with an Initialise state that holds the mapped environments.
 */
package com.velnedex.ballybet.features.devconfig.external

import app.firebase.config.FirebaseEnvironment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import logging.Logger
import mapper.EnvironmentMapper

class EnvironmentListCollector(
    private val viewModel: ExternalDevConfigViewModel,
) : FlowCollector<Array<FirebaseEnvironment>> {
    override suspend fun emit(value: Array<FirebaseEnvironment>) {
        val logger = Logger.instance
        logger.log("STARTUP_DBG, initDebugEnvironments environmentArray: " + value.asList())
        // An empty array leaves viewState unchanged, so the screen keeps the state it showed
        // before.
        if (value.isNotEmpty()) {
            logger.log("STARTUP_DBG, initDebugEnvironments isNotEmpty: " + value.asList())
            val stateFlow = viewModel.viewState
            stateFlow.update {
                ExternalDevViewState.Initialise(value.map { EnvironmentMapper.map(it) })
            }
        }
    }

}
