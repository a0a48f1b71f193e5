package featureconfig

import app.state2.ObservableStateSource

/** Remote config switches read by feature code. */
class RemoteFeatureConfigurationProvider(private val remoteConfig: ObservableStateSource) {
    /** Whether leaving the OTP setup page switches the stored OTP bypass off. */
    fun isOtpBypassEnabled(): Boolean = remoteConfig.resolveKey(OTP_BYPASS_ENABLED).toBoolean()

    private companion object {
        const val OTP_BYPASS_ENABLED = "otp_bypass_enabled"
    }
}
