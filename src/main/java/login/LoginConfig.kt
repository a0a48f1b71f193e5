/*
 * Bundles login storage, the environment provider and the OTP configuration manager, with no
 * behaviour of its own.
 */
package login

import login.LoginStorage
import config.provider.OtpConfigurationManager
import environment.EnvironmentProvider

class LoginConfig (
    val loginStorage: LoginStorage,
    val environmentProvider: EnvironmentProvider,
   val otpConfigurationManager: OtpConfigurationManager
)
