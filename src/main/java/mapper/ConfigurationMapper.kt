/*
 * Declares the three mappings from registration configuration to form models: shared components,
 * sections and screens. Each takes the matching configuration type and returns the form's type.
 */
package mapper

import app.form.fields.RegistrationCommon
import app.form.fields.RegistrationScreen
import app.form.fields.RegistrationSection
import app.nativeconfig.CommonConfiguration
import app.nativeconfig.ScreenConfiguration
import app.nativeconfig.SectionConfiguration
import configmodel.RemoteConfig
import validation.ValidationMap

/** Turns the registration form's configuration into the form's models (RegistrationComponentMapper). */
interface ConfigurationMapper {
    fun mapComponents(components: CommonConfiguration): RegistrationCommon

    /**
     * Returns sections as a map keyed by string rather than as a list.
     */
    fun mapSections(sections: List<SectionConfiguration>): Map<String, RegistrationSection>

    /**
     * This is the only mapping that also takes the validation rules by name, the email domain
     * suggestions and the shared remote config.
     */
    fun mapScreens(
        screens: List<ScreenConfiguration>,
        validationConfiguration: Map<String, ValidationMap>,
        emailDomainSuggestions: List<String>,
        sharedConfiguration: RemoteConfig,
    ): Map<String, RegistrationScreen>
}
