/*
 * Encrypts and decrypts strings with AES-GCM keys held in the Android Keystore under a
 * caller-chosen alias. encrypt gets its cipher from generateCipher, which reuses the stored key or
 * creates one through getSecretKey, and returns the IV and ciphertext as Base64 text. decrypt, or
 * generateCipherForBiometric for a cipher the caller completes, needs that same alias and IV, and
 * both expect the key to exist already. The shared keyStore must be loaded before its entries are
 * read. Every path that reads entries loads it first, except generateCipherForBiometric.
 */
package com.velnedex.core.utils

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.text.Charsets

object EncryptionUtils {

    /**
     * The instance starts unloaded, and load(null) is what makes its entries readable.
     */
    val keyStore = KeyStore.getInstance("AndroidKeyStore")

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        CertificateException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(keyAlias: String, textToEncrypt: String): Pair<String, String> {
        keyStore.load(null)
        val cipher = generateCipher(keyAlias)
        val encodedBytes = cipher.doFinal(textToEncrypt.toByteArray(Charsets.UTF_8))
        // No IV was passed at init, so the provider chose this one. The caller must keep it with
        // the ciphertext, because decryption cannot work without it.
        val iv = EncodingUtils.encodeBase64(cipher.iv)
        val encrypted = EncodingUtils.encodeBase64(encodedBytes)
        return Pair(iv, encrypted)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        NoSuchPaddingException::class
    )
    fun generateCipher(keyAlias: String): Cipher {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        keyStore.load(null)
        // A missing entry, or one that is not a secret key, falls back to generating a new key
        // under the alias.
        val secretKey = (keyStore.getEntry(keyAlias, null) as? KeyStore.SecretKeyEntry)?.secretKey
            ?: getSecretKey(keyAlias)
        // Without an explicit IV, each call encrypts under a fresh IV chosen by the keystore.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        return cipher
    }

    /**
     * Expects keyStore to be loaded already, and a secret-key entry to exist under keyAlias.
     * Otherwise the cast throws. The cipher decrypts what encrypt stored with this IV.
     */
    fun generateCipherForBiometric(keyAlias: String, iv: String): Cipher {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val secretKey = keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry
        // The 128-bit tag length here must agree with the tag the encrypting cipher produced, as
        // in decrypt.
        cipher.init(Cipher.DECRYPT_MODE, secretKey.secretKey, GCMParameterSpec(128, EncodingUtils.decodeToByteArray(iv)))
        return cipher
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Throws(
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    fun getSecretKey(keyAlias: String): SecretKey {
        // Creates a 128-bit AES key restricted to GCM with no padding and usable for both
        // encrypting and decrypting. generateKey stores it in the keystore under keyAlias.
        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        val specBuilder = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(128)

        keyGen.init(specBuilder.build())

        return keyGen.generateKey()
    }

    fun decrypt(keyAlias: String, iv: String, encryptedData: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // GCM checks the tag during doFinal. A wrong IV, wrong key or altered ciphertext makes
        // doFinal throw instead of returning wrong text.
        val spec = GCMParameterSpec(128, EncodingUtils.decodeToByteArray(iv))

        keyStore?.load(null)
        // The cast throws if no secret-key entry exists under the alias.
        val secretKey = keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry
        cipher.init(Cipher.DECRYPT_MODE, secretKey.secretKey, spec)
        return cipher.doFinal(EncodingUtils.decodeToByteArray(encryptedData)).toString(Charsets.UTF_8)
    }
}
