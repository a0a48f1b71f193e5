package app.state2

import app.firebase.DefaultsSetListener
import app.firebase.FetchCompleteListener
import remoteconfig.ActivateHandler
import remoteconfig.ConfigSettingsCallable
import remoteconfig.FetchSuccessHandler
import config.RemoteConfigDefaultsProvider
import flows.SharedFlowFactory
import androidx.lifecycle.LifecycleOwner
import com.fullstory.FS
import com.velnedex.ballybet.features.configuration.firebase.data.configuration.FirebaseConfigUpdateListener
import com.google.firebase.concurrent.FirebaseExecutors
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import org.json.JSONException
import org.json.JSONObject
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigSettings
import configstore.FetchRequest
import tasks.ConfigTask
import tasks.TaskUtils
import java.util.HashMap

internal class FirebaseRemoteConfigSource(
    private val remoteConfig: RemoteConfig,
    configSettings: RemoteConfigSettings,
    defaultsProvider: RemoteConfigDefaultsProvider,
    private val lifecycleOwner: LifecycleOwner,
) : ObservableStateSource {

    /**
     * Applies settings, loads in-app defaults and subscribes to live updates at construction. The
     * tasks started here are not kept.
     */
    init {
        TaskUtils.call(
            remoteConfig.executor,
            ConfigSettingsCallable(
                remoteConfig,
                configSettings
            )
        )

        // Every default becomes a string so the map can go into a JSONObject. ByteArray values are
        // decoded with the platform charset and others use toString, so 5 becomes "5".
        val defaultsProviderMap = defaultsProvider.getDefaults()
            .mapValues {
                when (val value = it.value) {
                    is String -> value
                    is ByteArray -> String(value)
                    else -> value.toString()
                }
            }
            .let {
                // If the map can't be turned into JSON, the error is logged and no defaults are
                // stored. The rest of init still runs.
                try {
                    val configContainer = ConfigContainer.c()
                    val jsonObject = JSONObject(it)
                    configContainer.a = jsonObject
                    configContainer.a()
                } catch (e: JSONException) {
                    FS.log_e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                    TaskUtils.forResult(null)
                    null
                }
            }

        defaultsProviderMap?.let {
            remoteConfig.defaultConfigs.d(it).onSuccessTask(
                FirebaseExecutors.a(), DefaultsSetListener()
            )
        }

        val listener = FirebaseConfigUpdateListener(this)
        val configUpdatePublisher = remoteConfig.configUpdatePublisher
        // Adding the listener and starting the publisher happen under one lock on the publisher,
        // so other code locking it never sees only one of the two.
        synchronized(configUpdatePublisher) {
            configUpdatePublisher.listeners.add(listener)
            configUpdatePublisher.start()
        }
    }

    /**
     * Initializers and init blocks run in source order, so this is assigned only after the update
     * listener above is registered.
     */
    private val configUpdates = SharedFlowFactory.create<Any?>()

    // Fetches using the stored minimum fetch interval, then activates the fetched configs.
    override fun observeLoading(): ConfigTask<Boolean> {
        val fetchHandler = remoteConfig.fetchHandler
        // Uses the stored minimum fetch interval, with ConfigFetchHandler.i when none is stored.
        val minimumFetchInterval = fetchHandler.g.a.getLong(
            "minimum_fetch_interval_in_seconds",
            ConfigFetchHandler.i
        )
        // The copy keeps the extra fetch-type header out of the handler's shared header map.
        val headers = HashMap(fetchHandler.h)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        // Steps run in this order: fetch, FetchCompleteListener, then FetchSuccessHandler on
        // remoteConfig.executor.
        return fetchHandler.e.b()
            .continueWithTask(
                fetchHandler.c,
                FetchRequest(fetchHandler, minimumFetchInterval, headers)
            )
            .onSuccessTask(FirebaseExecutors.a(), FetchCompleteListener())
            .onSuccessTask(
                remoteConfig.executor,
                FetchSuccessHandler(remoteConfig)
            )
    }

    override fun getEvents() = configUpdates

    override fun observeConnected(): ConfigTask<Boolean> {
        val fetchCompleteListener = remoteConfig.fetchedConfigs.b()
        val activateListener = remoteConfig.activatedConfigs.b()
        // ActivateHandler receives both the fetched and the activated config tasks once
        // whenAllComplete over the pair finishes.
        return TaskUtils.whenAllComplete(
            arrayOf<ConfigTask<*>>(
                fetchCompleteListener,
                activateListener
            )
        ).continueWithTask(
            remoteConfig.executor,
            ActivateHandler(
                remoteConfig,
                fetchCompleteListener,
                activateListener
            )
        )
    }

    // Reads the activated value first and falls back to the in-app default.
    override fun resolveKey(key: String): String {
        val valueStore = remoteConfig.valueStore
        // JSONObject.getString throws on a missing key, and that is treated as no activated value.
        val activatedValue = valueStore.activatedConfigs.c()?.let {
            try {
                it.b.getString(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (activatedValue != null) {
            val activatedContainer = valueStore.activatedConfigs.c()
            if (activatedContainer != null) {
                // Listeners hear only about values served from activated configs. Each call is
                // posted to valueStore.executor, and holding the lock keeps the listener set fixed
                // during the loop.
                synchronized(valueStore.listeners) {
                    for (valueListener in valueStore.listeners) {
                        valueStore.executor.execute { valueListener.onValueRead(key, activatedContainer) }
                    }
                }
            }
            return activatedValue
        }
        val defaultValue = valueStore.defaultConfigs.c()?.let {
            try {
                it.b.getString(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (defaultValue != null) {
            return defaultValue
        }
        // With neither source holding the key, a warning is logged and "" is returned, so callers
        // never get null.
        FS.log_w("FirebaseRemoteConfig", "No value of type 'String' exists for parameter key '$key'.")
        return ""
    }
}
