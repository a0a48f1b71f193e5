/*
 * Declares the stores, encryption manager and logger that the preference library's generated
 * component supplies.
 */
package uk.co.elrara.android.shared_preferences

import uk.co.elrara.android.boilerplate.utils.log.Logger
import uk.co.elrara.android.shared_preferences.encryption.manager.EncryptionManager
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueStore

/** The stores that DaggerSharedPreferenceComponent wires. */
interface SharedPreferenceComponent {
    /**
     * StoreEntryFactory's plain-text store.
     */
    fun store(): KeyValueStore
    fun encryptedStore(): KeyValueStore
    fun lenientStore(): KeyValueStore
    /**
     * StoreEntryFactory serves this for the ENCRYPTED mode.
     */
    fun forgetfulStore(): KeyValueStore
    fun keyStoreManager(): EncryptionManager
    fun logger(): Logger
}
