package firebase

import app.firebase.config.FirebaseUnderMaintenanceConfig
import kotlinx.coroutines.flow.Flow
import state.StateFlowSource

/** The maintenance flag from remote config, as the launcher and the maintenance screen watch it. */
internal class FirebaseUnderMaintenanceConfigProvider(
    private val repository: StateFlowSource<FirebaseUnderMaintenanceConfig>,
) {
    fun observeConfig(): Flow<FirebaseUnderMaintenanceConfig> = repository.stateFlow
}
