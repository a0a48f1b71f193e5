package com.velnedex.core.utils

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import androidx.core.content.ContextCompat

object BiometricUtils {

    @JvmStatic
    fun hasEnrolledFingerprints(context: Context): Boolean {
        // Biometrics are supported on Android M upwards
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        // Check that the user has a fingerprint scanner
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return false
        }
        // Check that the user has granted permission to USE_FINGERPRINT in the AndroidManifest
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.USE_FINGERPRINT,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        // Check that the user has registered at least one fingerprint
        val fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
        // Both detected hardware and at least one enrolled fingerprint are required. If either is
        // missing, the result is false.
        return if (!fingerprintManager.isHardwareDetected || !fingerprintManager.hasEnrolledFingerprints()) {
            false
        } else {
            true
        }
    }

    /**
     * True only when every fingerprint check passes and the device keyguard is secure.
     */
    @JvmStatic
    fun isBiometricAuthSupported(context: Context): Boolean {
        // First check that the user has enrolled a fingerprint
        if (!hasEnrolledFingerprints(context)) {
            return false
        }
        // Check that the lockscreen is secured, we can't
        // guarantee the integrity of the fingerprint unlock
        // unless the lockscreen is guarded by PIN/Password/Pattern
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return if (!keyguardManager.isKeyguardSecure) {
            false
        } else true
    }

}
