/*
 * Builds the Conceal encryption chain: a 256-bit crypto configuration feeds a key chain kept in
 * shared preferences, and that key chain feeds ConcealEncryptionManager. The manager passes each
 * preference key to Conceal as an Entity on both encrypt and decrypt, so a value only decrypts
 * under the key it was written with.
 */
package uk.co.elrara.android.shared_preferences.encryption.manager.conceal

import android.content.Context
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import uk.co.elrara.android.boilerplate.utils.log.Logger
import uk.co.elrara.android.shared_preferences.encryption.manager.EncryptionManager

class ConcealModule {
    fun provideCryptoConfig(): CryptoConfig = CryptoConfig.KEY_256

    fun provideKeyChain(cryptoConfig: CryptoConfig, context: Context) = SharedPrefsBackedKeyChain(context, cryptoConfig)

    fun provideConcealEncryptionManager(logger: Logger, keyChain: SharedPrefsBackedKeyChain, applicationContext: Context) =
        ConcealEncryptionManager(logger, keyChain)
}

/** Facebook Conceal (AES-GCM, key kept by the key chain in its own preferences file). */
class ConcealEncryptionManager(private val logger: Logger, keyChain: SharedPrefsBackedKeyChain) : EncryptionManager {
    /**
     * Created on first use, so building the manager does no crypto work; the key chain is first
     * used when a value is first encrypted or decrypted.
     */
    private val crypto by lazy { AndroidConceal.get().createDefaultCrypto(keyChain) }

    override fun encrypt(key: String, plain: ByteArray): ByteArray = crypto.encrypt(plain, Entity.create(key))

    override fun decrypt(key: String, encrypted: ByteArray): ByteArray = crypto.decrypt(encrypted, Entity.create(key))
}
