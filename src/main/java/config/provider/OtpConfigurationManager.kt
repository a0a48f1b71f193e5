package config.provider

import app.config.OtpConfiguration

/** The OTP configuration document, as the app configuration loaded it. */
class OtpConfigurationManager(private val configRepository: ConfigRepository) {
    fun getConfig(): OtpConfiguration = configRepository.otpConfiguration
}
