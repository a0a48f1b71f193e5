/*
 * Thin Base64 helpers over android.util.Base64. Strings become UTF-8 bytes, DEFAULT output wraps
 * lines while NO_WRAP stays on one line, and decoding uses DEFAULT, which accepts either form.
 */
package com.velnedex.core.utils

import android.util.Base64

object EncodingUtils {

    @JvmStatic
    fun encodeBase64(data: String): String {
        return Base64.encodeToString(data.toByteArray(), Base64.DEFAULT)
    }

    @JvmStatic
    fun encodeStringBase64NoWrap(data: String): String {
        return Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)
    }

    @JvmStatic
    fun encodeBase64NoWrap(buffer: ByteArray): String {
        return Base64.encodeToString(buffer, Base64.NO_WRAP)
    }

    @JvmStatic
    fun encodeBase64(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.DEFAULT)
    }

    @JvmStatic
    fun decodeToByteArray(data: String): ByteArray {
        return Base64.decode(data, Base64.DEFAULT)
    }
}
