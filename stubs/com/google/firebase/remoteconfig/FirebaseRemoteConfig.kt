/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
 * serves. The values are a JSON object read from [FirebaseRemoteConfig.sourceUrl], a file: or
 * http: URL that a setting points at (the system property "remote_config_url" unless set in code);
 * in-app defaults answer for keys the source lacks. fetch reads the source again and tells the
 * update listeners which keys changed; activate makes the fetched values the ones getString reads.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FirebaseRemoteConfig internal constructor() {
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    @Volatile private var defaults: Map<String, String> = emptyMap()
    @Volatile private var activated: Map<String, String> = emptyMap()
    @Volatile private var fetched: Map<String, String>? = null

    @Volatile var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults = defaults.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    /** Reads the source; listeners hear of the keys whose values differ from the active ones. */
    fun fetch(): Task<Void?> = Tasks.call(executor) {
        val values = read()
        fetched = values
        val changed = (values.keys + activated.keys).filter { values[it] != activated[it] }.toSet()
        if (changed.isNotEmpty()) listeners.forEach { it.onUpdate(ConfigUpdate.create(changed)) }
        null
    }

    /** True when fetched values were waiting and now are the active ones. */
    fun activate(): Task<Boolean> = Tasks.call(executor) { activateFetched() }

    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
        fetched = read()
        activateFetched()
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    // venture app: its remote-config reads
    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(getString(key))

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners += listener
        return ConfigUpdateListenerRegistration { listeners -= listener }
    }

    private fun activateFetched(): Boolean {
        val values = fetched ?: return false
        activated = values
        fetched = null
        return true
    }

    private fun read(): Map<String, String> {
        val url = sourceUrl ?: throw FirebaseRemoteConfigException("No remote config source is set")
        val json = try {
            JSONObject(URL(url).readText())
        } catch (e: Exception) {
            throw FirebaseRemoteConfigException("Remote config fetch failed: ${e.message}")
        }
        return json.keys().asSequence().associateWith { json.get(it).toString() }
    }

    companion object {
        /** Where the values come from; tests and runs point it at a local file or server. */
        @JvmStatic
        var sourceUrl: String? = System.getProperty("remote_config_url")

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

/** A remote-config value as its string (venture app). */
class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}
