package uk.co.elrara.android.shared_preferences.encryption.manager

/** Encrypts a value for one key (the key is bound to the cipher text). */
interface EncryptionManager {
    fun encrypt(key: String, plain: ByteArray): ByteArray

    fun decrypt(key: String, encrypted: ByteArray): ByteArray
}
