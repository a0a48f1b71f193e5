/*
 * Turns the downloaded registration configuration into the app's form configuration in one pass,
 * reading the localisation map and keeping no state of its own. create copies the common
 * components, navigation, sections and screens in turn. Each component goes through a local
 * function that copies its layout field by field and calls itself for nested components.
 */
package registrationcomponents

import app.component.ComponentFactory
import app.nativeconfig.ActionButtonConfiguration
import app.nativeconfig.CommonConfiguration
import app.nativeconfig.ElementIconConfiguration
import app.nativeconfig.FooterIconsConfiguration
import app.nativeconfig.LayoutElementsConfiguration
import app.nativeconfig.LayoutOptionConfiguration
import app.nativeconfig.NativeRegistrationConfiguration
import app.nativeconfig.ScreenConfiguration
import app.nativeconfig.SectionConfiguration
import app.nativeconfig.UiComponentConfiguration
import app.nativeconfig.UiComponentLayoutConfiguration
import app.remote.config2.NativeRegistrationRemoteConfiguration
import app.remote.config2.UiComponentRemoteConfiguration

/**
 * Builds the form's configuration from the downloaded one. The texts it shows (labels, titles,
 * placeholders, option labels) are localisation keys: each is replaced by its string, and a key
 * with no string stays as it is.
 */
class ComponentFactoryImpl : ComponentFactory {
    /**
     * A null option label, section title or action-button title throws NullPointerException at its
     * !!, which fails the whole build. Every other text may stay null.
     */
    override fun create(
        nativeRegistrationRemoteConfiguration: NativeRegistrationRemoteConfiguration,
        map: Map<String, String>,
    ): NativeRegistrationConfiguration {
        val remote = nativeRegistrationRemoteConfiguration
        // A null key gives null. With the map {"reg.name" to "Name"}, "reg.name" gives "Name" and
        // "reg.other" gives "reg.other".
        fun text(key: String?) = key?.let { map[it] ?: it }
        // Recursion through the layout's components copies a tree of any depth. Along with the
        // layout, it carries the component's apiFieldKey and validationApiKey.
        fun component(it: UiComponentRemoteConfiguration): UiComponentConfiguration = with(it.layout) {
            UiComponentConfiguration(
                UiComponentLayoutConfiguration(
                    type, subtype, selectAllEnabled,
                    options?.map { option -> LayoutOptionConfiguration(text(option.label)!!, option.value, option.id) },
                    components?.map(::component), text(placeholder),
                    elements?.let { e -> LayoutElementsConfiguration(e.icons?.map { i -> ElementIconConfiguration(i.image, i.imageUrl, i.url) }) },
                    text(label), text(alternativeLabel), text(secondaryLabel), text(tertiaryLabel), text(applyLabel),
                    text(collapsedLabel), text(optionalLabel), text(removeLabel),
                    icons?.map { i -> FooterIconsConfiguration(i.cdnImageUrl, text(i.imageDescription), i.imageUrl, i.imageOnClickUrl) },
                ),
                it.apiFieldKey,
                it.validationApiKey,
            )
        }
        // Common components are rebuilt with null api and validation keys, so they never carry
        // them. If two navigation entries share a sectionId, associate keeps the later entry's
        // screenIds.
        return NativeRegistrationConfiguration(
            common = CommonConfiguration(remote.common.components.map { component(UiComponentRemoteConfiguration(it.layout, null, null)) }),
            navigationMap = remote.navigation.associate { it.sectionId to it.screenIds },
            sections = remote.sections.map { SectionConfiguration(it.id, text(it.title)!!, it.iconPath) },
            screens = remote.screens.map { screen ->
                ScreenConfiguration(screen.id, ActionButtonConfiguration(text(screen.actionButton.title)!!), screen.components.map(::component))
            },
            requestBody = remote.requestBody,
        )
    }
}
