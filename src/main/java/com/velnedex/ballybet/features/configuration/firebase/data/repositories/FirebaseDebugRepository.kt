/*
 * Exposes the debug environments, read from the remote config key debug_environments and parsed as
 * an array of FirebaseEnvironment, as a StateFlow. A FirebaseConfigFlowHandler created with the
 * repository does the observing. Until it receives a value, the flow holds an empty array.
 */
package com.velnedex.ballybet.features.configuration.firebase.data.repositories

import androidx.lifecycle.LifecycleOwner
import com.velnedex.ballybet.features.configuration.firebase.data.handler.FirebaseConfigFlowHandler
import com.google.gson.Gson
import kotlinx.coroutines.flow.StateFlow
import app.firebase.config.FirebaseEnvironment
import app.state2.ObservableStateSource
import state.StateFlowSource

internal class FirebaseDebugRepository(
    private val remoteConfig: ObservableStateSource,
    gson: Gson,
    private val lifecycleOwner: LifecycleOwner,
) : StateFlowSource<Array<FirebaseEnvironment>> {

    private val handler = FirebaseConfigFlowHandler(
        remoteConfig, lifecycleOwner,
        { "debug_environments" },
        Array<FirebaseEnvironment>::class.java,
        emptyArray(),
        gson,
    )

    override val stateFlow: StateFlow<Array<FirebaseEnvironment>>
        get() = handler.stateFlow
}
