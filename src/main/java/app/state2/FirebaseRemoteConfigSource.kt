package app.state2

import androidx.lifecycle.LifecycleOwner
import com.velnedex.ballybet.features.configuration.firebase.data.configuration.FirebaseConfigUpdateListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import config.RemoteConfigDefaultsProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings as RemoteConfigSettings

internal class FirebaseRemoteConfigSource(
    private val remoteConfig: RemoteConfig,
    configSettings: RemoteConfigSettings,
    defaultsProvider: RemoteConfigDefaultsProvider,
    val lifecycleOwner: LifecycleOwner,
) : ObservableStateSource {

    /**
     * Assigned before the init block, so the update listener registered there has a flow to
     * emit into.
     */
    val configUpdates = MutableSharedFlow<ConfigUpdate>()

    /**
     * Applies settings, loads in-app defaults and subscribes to live updates at construction. The
     * tasks started here are not kept.
     */
    init {
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Every default becomes a string: ByteArray values are decoded with the platform charset
        // and others use toString, so 5 becomes "5".
        val defaults = defaultsProvider.getDefaults()
            .mapValues {
                when (val value = it.value) {
                    is String -> value
                    is ByteArray -> String(value)
                    else -> value.toString()
                }
            }
        remoteConfig.setDefaultsAsync(defaults)

        remoteConfig.addOnConfigUpdateListener(FirebaseConfigUpdateListener(this))
    }

    // Fetches the configs, then activates them.
    override fun observeLoading(): Task<Boolean> = remoteConfig.fetchAndActivate()

    override fun getEvents() = configUpdates

    override fun observeConnected(): Task<Boolean> = remoteConfig.activate()

    // Reads the activated value first and falls back to the in-app default, else "".
    override fun resolveKey(key: String): String = remoteConfig.getString(key)
}
