/*
 * Creates the key-value stores once through a generated Dagger component and hands each entry the
 * store of its StoreMode. Callers must go through builder() because the constructor is private:
 * they set an optional serialiser and file name, then call build().
 */
package uk.co.elrara.android.shared_preferences

import android.content.Context
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore
import uk.co.elrara.android.shared_preferences.persistence.preferences.StoreModule
import uk.co.elrara.android.shared_preferences.persistence.serialisation.SerialisationModule
import uk.co.elrara.android.shared_preferences.persistence.serialisation.Serialiser
import uk.co.elrara.android.shared_preferences.utils.SimpleEntry
import uk.co.elrara.android.shared_preferences.utils.StoreMode

/** Hands entries the store of their mode; the stores come from DaggerSharedPreferenceComponent. */
class StoreEntryFactory private constructor(component: SharedPreferenceComponent) {
    val plainTextStore: KeyValueStore = component.store()
    /**
     * Built only when an ENCRYPTED entry first asks for it.
     */
    val encryptedStore: KeyValueStore by lazy { component.forgetfulStore() }

    /**
     * The when covers every StoreMode without an else, so a new mode fails to compile until it is
     * mapped here.
     */
    fun store(mode: StoreMode): KeyValueStore = when (mode) {
        StoreMode.PLAIN_TEXT -> plainTextStore
        StoreMode.ENCRYPTED -> encryptedStore
    }

    /** An entry for key in the store of mode, holding values of cls. */
    fun <T> open(key: String, mode: StoreMode, cls: Class<T>) = SimpleEntry(this, mode, key, cls)

    class Builder(private val context: Context) {
        private var customSerialiser: Serialiser? = null
        // The default file is packageName plus "_preferences", so a.b gives a.b_preferences.
        private var fileName: String = context.packageName + "_preferences"

        fun customSerialiser(serialiser: Serialiser) = apply { customSerialiser = serialiser }

        fun plainTextPreferences(fileName: String) = apply { this.fileName = fileName }

        // Passes the application context, not the builder's own context, so the stores keep no
        // reference to a shorter-lived context.
        fun build() = StoreEntryFactory(
            DaggerSharedPreferenceComponent.builder()
                .storeModule(StoreModule(context.applicationContext, fileName))
                .serialisationModule(SerialisationModule(customSerialiser))
                .build()
        )
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}
