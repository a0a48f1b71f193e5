/*
 * Bundles the native registration config, validation maps keyed by string, email domain
 * suggestions and the shared remote config into one value.
 */
package app.registration

import app.nativeconfig.NativeRegistrationConfiguration
import configmodel.RemoteConfig
import validation.ValidationMap

data class RegistrationConfiguration(
    val nativeConfiguration: NativeRegistrationConfiguration,
    val validationConfiguration: Map<String, ValidationMap>,
    val emailDomainSuggestions: List<String>,
    val sharedConfiguration: RemoteConfig,
)
