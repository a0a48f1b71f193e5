/*
 * Builds the stores over two preference files and exposes each as KeyValueStore. The lenient and
 * forgetful stores wrap the one encrypted store they are given, and the lenient store also reads
 * the plain-text store so it can move old values across. All stores share the serialisers and
 * logger passed in.
 */
package uk.co.elrara.android.shared_preferences.persistence.preferences

import android.content.Context
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.log.Logger
import uk.co.elrara.android.boilerplate.utils.log.SimpleLogger
import uk.co.elrara.android.shared_preferences.encryption.manager.EncryptionManager
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore
import uk.co.elrara.android.shared_preferences.persistence.serialisation.Serialiser

/** The plain-text store keeps fileName; the encrypted one keeps fileName + "_encrypted". */
class StoreModule(private val context: Context, private val fileName: String) {
    /**
     * Uses the Boilerplate logger once it is initialised, else a standalone SimpleLogger tagged
     * "SharedPreferences".
     */
    fun provideLogger(): Logger = if (Boilerplate.isInitialised) Boilerplate.logger else SimpleLogger(false, "SharedPreferences")

    fun provideContext(): Context = context

    fun provideSharedPreferenceStore(base64Serialiser: Serialiser, customSerialiser: Serialiser?, logger: Logger) =
        SharedPreferenceStore(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), base64Serialiser, customSerialiser, logger)

    fun provideStore(store: SharedPreferenceStore): KeyValueStore = store

    fun provideEncryptedSharedPreferenceStore(
        base64Serialiser: Serialiser,
        customSerialiser: Serialiser?,
        encryptionManager: EncryptionManager,
        logger: Logger
    ) = EncryptedSharedPreferenceStore(
        context.getSharedPreferences(fileName + "_encrypted", Context.MODE_PRIVATE),
        base64Serialiser, customSerialiser, encryptionManager, logger
    )

    fun provideEncryptedStore(store: EncryptedSharedPreferenceStore): KeyValueStore = store

    /**
     * Values can only be moved if this plain-text store is the one over fileName, where they were
     * written before encryption.
     */
    fun provideLenientEncryptedStore(plainTextStore: SharedPreferenceStore, encryptedStore: EncryptedSharedPreferenceStore, logger: Logger) =
        LenientEncryptedStore(plainTextStore, encryptedStore, logger)

    fun provideLenientStore(store: LenientEncryptedStore): KeyValueStore = store

    fun provideForgetfulEncryptedStore(encryptedStore: EncryptedSharedPreferenceStore, logger: Logger) =
        ForgetfulEncryptedStore(encryptedStore, logger)

    fun provideForgetfulStore(store: ForgetfulEncryptedStore): KeyValueStore = store
}
