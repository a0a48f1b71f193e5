/*
 * Encrypts a string with an AES-GCM key held in the Android keystore and decrypts it again from
 * the Base64 IV and ciphertext pair that encrypt returns. encrypt creates the key, while getCipher
 * and decrypt look it up under the same alias, so one of them finds a key only after encrypt has
 * run. Every method reloads the keystore and re-initialises one shared Cipher.
 */
package crypto

import logging.Logger
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.InvalidKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class FingerprintCrypto : EncryptionManager {
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
    /**
     * Shared by all three methods, and each call re-initialises it, so a Cipher returned by
     * getCipher changes state if encrypt or decrypt runs afterwards.
     */
    private val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")

    override fun encrypt(textToEncrypt: String): Pair<String, String> {

        // Loading with null initialises the Android keystore, which takes no stream or password;
        // it must come before key generation or entry lookup.
        keyStore.load(null)

        KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            ANDROID_KEYSTORE
        ).run {
            // Generating under an alias that already exists replaces the earlier key, so only
            // output from the latest encrypt call can still be decrypted.
            init(
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(128)
                    .build()
            )

            val key: SecretKey = generateKey()

            try {
                cipher.init(Cipher.ENCRYPT_MODE, key)
            } catch (e: InvalidKeyException) {
                Logger.appLogger.e("invalid SecretKey: ${e.message}")
            } catch (e: Exception) {
                Logger.appLogger.e(
                    TAG,
                    "Exception while generating cipher: ${e.message}"
                )
            }


            val bytes = textToEncrypt.toByteArray()
            val encryptedBytes = cipher.doFinal(bytes)
            // The IV is chosen by the cipher during init, and decrypt needs it to rebuild the
            // GCMParameterSpec.
            val initVector = cipher.iv

            val initStr = Base64.encodeToString(initVector, Base64.DEFAULT)
            val encryptStr = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)

            // First is the IV and second the ciphertext with its GCM tag appended; decrypt takes
            // them in this order.
            return Pair(initStr, encryptStr)
        }
    }

    /**
     * Returns the shared cipher set for encryption with the stored key, or null when no secret-key
     * entry exists or init throws.
     */
    override fun getCipher(): Cipher? {
        try {

            keyStore.load(null)

            val secretKeyEntry: KeyStore.SecretKeyEntry =
                keyStore.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry
                    ?: let {
                        Logger.appLogger.e(TAG, "entry is not of type SecretKey")
                        return null
                    }

            cipher.init(Cipher.ENCRYPT_MODE, secretKeyEntry.secretKey)
            return cipher
        } catch (e: InvalidKeyException) {
            Logger.appLogger.e("invalid SecretKey: ${e.message}")
        } catch (e: Exception) {
            Logger.appLogger.e(TAG, "Exception while generating cipher: ${e.message}")
        }
        return null
    }

    override fun decrypt(iv: String, encryptedData: String): String {
        val bytesInitVector = Base64.decode(iv, Base64.DEFAULT)
        // The tag length is given in bits; the IV is the first value returned by encrypt.
        val gcmSpec = GCMParameterSpec(128, bytesInitVector)

        keyStore.load(null)

        // No key throws here: BiometricRepository catches it and drops the stored token.
        val secretKeyEntry: KeyStore.SecretKeyEntry =
            keyStore.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry
        val key = secretKeyEntry.secretKey

        try {
            cipher.init(Cipher.DECRYPT_MODE, key, gcmSpec)

            val bytesOldText = Base64.decode(encryptedData, Base64.DEFAULT)
            // A wrong key or IV, or altered ciphertext, makes doFinal fail the GCM tag check,
            // which lands in the generic catch below.
            val originalText = cipher.doFinal(bytesOldText)
            // toByteArray in encrypt and String(ByteArray) both default to UTF-8, so the text
            // round-trips.
            return String(originalText)

        } catch (e: InvalidKeyException) {
            Logger.appLogger.e("invalid SecretKey: ${e.message}")
            // An empty result means failure, and callers can't tell it apart from an encrypted
            // empty string.
            return ""
        } catch (e: Exception) {
            Logger.appLogger.e(TAG, "Exception while generating cipher: ${e.message}")
            return ""
        }
    }

    private companion object {
        const val TAG = "EncryptionManager"
        const val KEY_ALIAS = "fingerprint key"
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }
}
