package crypto

import javax.crypto.Cipher

/**
 * Keeps the biometric token encrypted as (iv, ciphertext) (FingerprintCrypto).
 */
interface EncryptionManager {
    fun encrypt(textToEncrypt: String): Pair<String, String>
    fun getCipher(): Cipher?
    fun decrypt(initVector: String, encrypted: String): String
}
