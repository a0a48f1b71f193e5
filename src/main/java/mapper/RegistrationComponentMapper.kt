/*
 * Turns the remote registration configuration into the form models that the registration UI
 * renders. mapScreens sends each screen component through mapComponent, which switches on the
 * layout type and then on the subtype. Types it does not handle come back as null and are dropped.
 * A component's validation rules are built by looking up its validationKey inside every entry of
 * the validation configuration map. The country list in the shared RemoteConfig drives three
 * things: the currency radio options, the country dropdown's default and the postcode labels.
 * Mapping a countryPicker dropdown also pushes the default country code into
 * countrySelectedManager.
 */
package mapper

import androidx.compose.runtime.mutableStateOf
import com.velnedex.ballybet.features.registration_contract.model.nativeConfiguration.RegistrationUiComponentSubtype
import app.state3.CountrySelectedManager
import environment.EnvironmentProvider
import app.form.fields.FormField
import app.form.fields.RegistrationActionButton
import app.form.fields.RegistrationCommon
import app.form.fields.RegistrationScreen
import app.form.fields.RegistrationSection
import app.nativeconfig.CommonConfiguration
import app.nativeconfig.ScreenConfiguration
import app.nativeconfig.SectionConfiguration
import app.nativeconfig.UiComponentConfiguration
import app.options.FieldOption
import app.options.SwitcherOption
import configmodel.RemoteConfig
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import validation.ValidationMap

/**
 * urlUtils and environmentProvider are used only to build footer icon URLs, and
 * countrySelectedManager only receives a locale when a countryPicker dropdown is mapped.
 */
class RegistrationComponentMapper(
    private val urlUtils: UrlUtils,
    private val environmentProvider: EnvironmentProvider,
    private val countrySelectedManager: CountrySelectedManager,
) : ConfigurationMapper {
    /**
     * Produces one entry per configured common component; because map is used rather than
     * mapNotNull, every non-footer component stays in the list as a null entry instead of being
     * removed.
     */
    override fun mapComponents(
        components: CommonConfiguration,
    ) = RegistrationCommon(
        components = ArrayList(components.components.map {
            when (it.layout.type) {
                // Each footer icon's cdnImageUrl is resolved against the CDN base URL from
                // environmentProvider; missing strings become empty, and a footer with no icons
                // gets an empty list.
                FOOTER -> FormField.FooterComponent(
                    icons = it.layout.icons?.map { item ->
                        FormField.FooterIcon(
                            cdnImageUrl = urlUtils.resolveDensityUrl(
                                placeholderUrl = item.cdnImageUrl.orEmpty(),
                                baseUrl = environmentProvider.getCdnUrl()
                            ),
                            imageDescription = item.imageDescription.orEmpty(),
                            imageUrl = item.imageUrl.orEmpty(),
                            onClickUrl = item.imageOnClickUrl.orEmpty(),
                        )
                    } ?: emptyList()
                )

                else -> null
            }
        })
    )

    /**
     * Keys the result by the raw section id, which may be null, while the stored section gets the
     * id with null replaced by an empty string; with associate, a later section that has the same
     * key replaces an earlier one.
     */
    override fun mapSections(
        sections: List<SectionConfiguration>
    ) = sections.associate {
        it.id to RegistrationSection(
            id = it.id.orEmpty(),
            title = it.title,
            iconPath = it.iconPath
        )
    }

    /**
     * Builds one RegistrationScreen per screen, keyed by screen id, with a later duplicate id
     * replacing an earlier one. Email domain suggestions reach only the top-level components;
     * nested address children are mapped with an empty list.
     */
    override fun mapScreens(
        screens: List<ScreenConfiguration>,
        validationConfiguration: Map<String, ValidationMap>,
        emailDomainSuggestions: List<String>,
        sharedConfiguration: RemoteConfig,
    ) = screens.associate { screen ->
        val actionButton = RegistrationActionButton(screen.actionButton.title)
        // mapNotNull drops every component whose type or subtype mapComponent does not support, so
        // the form may hold fewer fields than the configuration lists.
        val formFields = screen.components.mapNotNull {
            mapComponent(
                component = it,
                validationConfig = validationConfiguration,
                sharedConfiguration = sharedConfiguration,
                emailDomainSuggestions = emailDomainSuggestions
            )

        }
        // numberOfEntryComponents counts the raw configured components, not the mapped ones, so a
        // container that maps to null still counts. For example, two textfields, one text and one
        // container give a count of 3.
        screen.id to
            RegistrationScreen(
                id = screen.id,
                actionButton = actionButton,
                components = ArrayList(formFields),
                numberOfEntryComponents = screen.components.count { component ->
                    component.layout.type in listOf(TEXT_FIELD, OFFER_CODE, CONTAINER)
                }
            )
    }

    /**
     * Picks the first child whose subtype equals the given subtype's apiKey and maps that child's
     * own nested components. It returns null when no child matches or the match has no components,
     * and both callers turn that null into an empty list.
     */
    private fun findSubtypeChildren(
        components: List<UiComponentConfiguration>,
        subtype: RegistrationUiComponentSubtype,
        validationConfig: Map<String, ValidationMap>,
        sharedConfiguration: RemoteConfig,
    ): List<FormField>? {
        // find stops at the first match, so a second group with the same subtype is ignored.
        val field = components.find {
            it.layout.subtype == subtype.apiKey
        }?.layout?.components
        return field?.mapNotNull {
            // Nested children go back through mapComponent, so they follow the same type and
            // subtype rules as top-level components and are dropped the same way when unsupported.
            mapComponent(
                component = it,
                validationConfig = validationConfig,
                emailDomainSuggestions = emptyList(),
                sharedConfiguration = sharedConfiguration


            )
        }
    }

    /**
     * Dispatches first on layout type and then on subtype, returning null for any combination it
     * does not handle; mapScreens and findSubtypeChildren both depend on that null to filter
     * components out.
     */
    private fun mapComponent(
        component: UiComponentConfiguration,
        validationConfig: Map<String, ValidationMap>,
        emailDomainSuggestions: List<String>,
        sharedConfiguration: RemoteConfig,
    ): FormField? {
        return when (component.layout.type) {
            "button" -> {
                // Subtype addressFinder yields ShowManualAddressButton and addressManual yields
                // ShowAddressFinderButton; any other button subtype yields null.
                when (component.layout.subtype) {
                    "addressFinder" -> {
                        FormField.ShowManualAddressButton(
                            label = component.layout.label.orEmpty()
                        )
                    }

                    "addressManual" -> {
                        FormField.ShowAddressFinderButton(
                            label = component.layout.label.orEmpty()
                        )
                    }

                    else -> null
                }
            }

            "buttonPicker" -> {
                // The shared country list is read here but only the currencyPicker branch uses it.
                val options = sharedConfiguration.countries

                // Every buttonPicker subtype except currencyPicker becomes a plain picker whose
                // choices come straight from the layout options.
                if (component.layout.subtype != "currencyPicker") {
                    FormField.ButtonPickerField(
                        label = component.layout.label,
                        options = component.layout.options?.map { option ->
                            FieldOption(
                                label = option.label,
                                value = option.value,
                                id = option.id.orEmpty()
                            )
                        } ?: emptyList(),
                        validationRules = if (component.validationKey == null) {
                            // With no validationKey the rules map has no entries at all, not even
                            // the outer keys of validationConfig.
                            ValidationMap(emptyMap())
                        } else {
                            // Keeps every outer key of validationConfig and replaces its value
                            // with the list stored under this component's validationKey, or an
                            // empty list. For example, {"A": {"email": [r1]}, "B": {}} with key
                            // "email" gives {"A": [r1], "B": []}. Every later branch repeats this
                            // same construction.
                            ValidationMap(
                                validationMap = validationConfig.mapValues {
                                    it.value.validationMap[component.validationKey]
                                        ?: emptyList()
                                }
                            )
                        },
                        fieldKey = component.fieldKey.orEmpty()
                    )
                } else {
                    // A missing country list gives an empty radioOptions map. Every currency code
                    // a country supports must have a layout option with that value, because first
                    // throws NoSuchElementException when none matches.
                    FormField.RadioButtonComponent(
                        validationRules = if (component.validationKey == null) {
                            ValidationMap(emptyMap())
                        } else {
                            ValidationMap(
                                validationMap = validationConfig.mapValues {
                                    it.value.validationMap[component.validationKey]
                                        ?: emptyList()
                                }
                            )
                        },
                        label = component.layout.label,
                        fieldKey = component.fieldKey.orEmpty(),
                        // Each country code maps to the layout options named by its option codes
                        radioOptions = options.orEmpty().associate { country ->
                            country.code to country.supportedCurrency.map { code ->
                                val option = component.layout.options.orEmpty().first { it.value == code }
                                // The visible label joins the option label and id, so label "L"
                                // with id "X" shows as "L (X)", while the value stays the bare
                                // currency code.
                                FieldOption(
                                    label = "${option.label} (${option.id})",
                                    value = code
                                )
                            }
                        }
                    ).apply {
                        // Preselects the first currency of the first country; when countries is
                        // null the lookup key is null, nothing is found and an all-empty
                        // FieldOption is used instead.
                        optionState.value = radioOptions[options?.first()?.code]?.first()
                            ?: FieldOption("", "", "")
                    }
                }
            }

            // Only containers with subtype addressForm produce a field; any other container yields
            // null yet is still counted by numberOfEntryComponents in mapScreens.
            CONTAINER -> {
                if (component.layout.subtype == "addressForm") {
                    // The finder group and the manual group are looked up separately among the
                    // container's direct children by subtype, and a missing group gives an empty
                    // list.
                    val finderComponents = component.layout.components?.let {
                        findSubtypeChildren(
                            components = it,
                            subtype = RegistrationUiComponentSubtype.ADDRESS_FINDER,
                            validationConfig = validationConfig,
                            sharedConfiguration = sharedConfiguration
                        )
                    } ?: emptyList()

                    val manualComponents = component.layout.components?.let {
                        findSubtypeChildren(
                            components = it,
                            subtype = RegistrationUiComponentSubtype.ADDRESS_MANUAL,
                            validationConfig = validationConfig,
                            sharedConfiguration = sharedConfiguration
                        )
                    } ?: emptyList()

                    FormField.AddressComponent(
                        finderComponents = finderComponents,
                        manualComponents = manualComponents
                    )
                } else {
                    // Non-address containers are not mapped.
                    null
                }
            }

            "dropDown" -> {
                when (component.layout.subtype) {
                    "countryPicker" -> {
                        // The options come from the shared country list, with the country name as
                        // label and its code as value, not from the layout options.
                        val countries = sharedConfiguration.countries
                        // The default selection is the first country, or an all-empty FieldOption
                        // when there are no countries.
                        val localComponent = FormField.DropDownComponent(
                            label = component.layout.label.orEmpty(),
                            placeHolder = component.layout.placeholder.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                ValidationMap(emptyMap())
                            } else {
                                ValidationMap(
                                    validationMap = validationConfig.mapValues {
                                        it.value.validationMap[component.validationKey]
                                            ?: emptyList()
                                    }
                                )
                            },
                            options = countries?.map {
                                FieldOption(
                                    label = it.name,
                                    value = it.code
                                )
                            }.orEmpty(),
                            fieldKey = component.fieldKey.orEmpty(),
                            optionState = mutableStateOf(
                                countries?.firstOrNull()?.let {
                                    FieldOption(
                                        label = it.name,
                                        value = it.code
                                    )
                                } ?: FieldOption("", "", "")
                            )
                        )
                        // Wrapping happens after the inner dropdown is built so that its default
                        // value can be read. setLocale receives that default country code, which
                        // is an empty string when no countries exist, and it is called every time
                        // this component is mapped.
                        FormField.CountryDropDownComponent(
                            dropDownComponent = localComponent
                        ).also {
                            countrySelectedManager.setLocale(
                                localComponent.optionState.value.value
                            )
                        }
                    }

                    else -> {
                        // Unlike the country picker, this dropdown copies option ids and starts
                        // with no selection, shown by an all-empty FieldOption.
                        FormField.DropDownComponent(
                            label = component.layout.label.orEmpty(),
                            placeHolder = component.layout.placeholder.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                ValidationMap(emptyMap())
                            } else {
                                ValidationMap(
                                    validationMap = validationConfig.mapValues {
                                        it.value.validationMap[component.validationKey]
                                            ?: emptyList()
                                    }
                                )
                            },
                            options = component.layout.options?.map {
                                FieldOption(
                                    label = it.label,
                                    id = it.id.orEmpty(),
                                    value = it.value
                                )
                            }.orEmpty(),
                            fieldKey = component.fieldKey.orEmpty(),
                            optionState = mutableStateOf(FieldOption("", "", ""))
                        )
                    }
                }
            }

            // Subtypes not listed below, including a null subtype, fall through to
            // GenericTextField, so a textfield is never dropped.
            TEXT_FIELD -> {
                when (component.layout.subtype) {
                    "email" -> {
                        // The email field is the only consumer of emailDomainSuggestions; inside
                        // an address form it receives an empty list.
                        FormField.EmailField(
                            label = component.layout.label,
                            potentialDomainSuggestions = emailDomainSuggestions,
                            fieldKey = component.fieldKey.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                ValidationMap(emptyMap())
                            } else {
                                ValidationMap(
                                    validationMap = validationConfig.mapValues {
                                        it.value.validationMap[component.validationKey]
                                            ?: emptyList()
                                    }
                                )
                            },
                        )
                    }


                    "dob" -> {
                        // The date-of-birth field carries only label, key and rules.
                        FormField.DateOfBirthField(
                            label = component.layout.label,
                            fieldKey = component.fieldKey.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                ValidationMap(emptyMap())
                            } else {
                                ValidationMap(
                                    validationMap = validationConfig.mapValues {
                                        it.value.validationMap[component.validationKey]
                                            ?: emptyList()
                                    }
                                )
                            },
                        )
                    }

                    "addressFinder" -> {
                        // The address finder field uses the placeholder and takes no label.
                        FormField.AddressFinderComponent(
                            placeHolder = component.layout.placeholder.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                ValidationMap(emptyMap())
                            } else {
                                ValidationMap(
                                    validationMap = validationConfig.mapValues {
                                        it.value.validationMap[component.validationKey]
                                            ?: emptyList()
                                    }
                                )
                            },
                        )
                    }

                    "password" -> {
                        // Password rules take a different shape: each rule in every list becomes a
                        // key holding mutable state that starts as false. For example, {"A": [r1,
                        // r2]} becomes {"A": {r1: false, r2: false}}. Because associateWith is
                        // used, duplicate rules within one list collapse to a single key.
                        FormField.PasswordField(
                            label = component.layout.label,
                            hidePasswordText = component.layout.secondaryLabel.orEmpty(),
                            showPasswordText = component.layout.tertiaryLabel.orEmpty(),
                            fieldKey = component.fieldKey.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                emptyMap()
                            } else {
                                validationConfig.mapValues {
                                    it.value.validationMap[component.validationKey].orEmpty()
                                }
                            }.mapValues {
                                it.value.associateWith { false }.mapValues {
                                    mutableStateOf(it.value)
                                }
                            },
                        )
                    }

                    "postcode" -> {
                        // Postcode rules are built before the field because the label map below
                        // needs the country list as well.
                        val validationRules = if (component.validationKey == null) {
                            ValidationMap(emptyMap())
                        } else {
                            ValidationMap(
                                validationMap = validationConfig.mapValues {
                                    it.value.validationMap[component.validationKey]
                                        ?: emptyList()
                                }
                            )
                        }
                        val countries = sharedConfiguration.countries
                        // firstOption is compared by equality below to decide which country gets
                        // the main label.
                        val firstOption = countries?.first()
                        // A missing optionalLabel becomes an empty string here rather than staying
                        // null as in the generic text field.
                        FormField.PostCodeField(
                            validationRules = validationRules,
                            optionalLabel = component.layout.optionalLabel ?: "",
                            fieldKey = component.fieldKey.orEmpty(),
                            labelMap = countries?.associate {
                                // The first country's code maps to the main label and every other
                                // code to alternativeLabel. For example, countries [X, Y] give
                                // {X.code: label, Y.code: alternativeLabel}; with a duplicate
                                // code, the last country wins.
                                it.code to
                                    if (it == firstOption) {
                                        component.layout.label.orEmpty()
                                    } else {
                                        component.layout.alternativeLabel.orEmpty()
                                    }
                            } ?: emptyMap()
                        )
                    }

                    "phoneNumber" -> {
                        // The phone number field has no country data of its own.
                        FormField.PhoneNumberField(
                            label = component.layout.label,
                            fieldKey = component.fieldKey.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                ValidationMap(emptyMap())
                            } else {
                                ValidationMap(
                                    validationMap = validationConfig.mapValues {
                                        it.value.validationMap[component.validationKey]
                                            ?: emptyList()
                                    }
                                )
                            },
                        )
                    }

                    "username" -> {
                        FormField.UsernameField(
                            label = component.layout.label,
                            fieldKey = component.fieldKey.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                ValidationMap(emptyMap())
                            } else {
                                ValidationMap(
                                    validationMap = validationConfig.mapValues {
                                        it.value.validationMap[component.validationKey]
                                            ?: emptyList()
                                    }
                                )
                            },
                        )
                    }

                    else -> {
                        // GenericTextField keeps optionalLabel nullable, unlike the postcode
                        // field, which defaults it to an empty string.
                        FormField.GenericTextField(
                            label = component.layout.label,
                            optionalLabel = component.layout.optionalLabel,
                            fieldKey = component.fieldKey.orEmpty(),
                            validationRules = if (component.validationKey == null) {
                                ValidationMap(emptyMap())
                            } else {
                                ValidationMap(
                                    validationMap = validationConfig.mapValues {
                                        it.value.validationMap[component.validationKey]
                                            ?: emptyList()
                                    }
                                )
                            },
                        )
                    }
                }
            }

            // Checkboxes follow the shared validation construction and have no subtypes.
            CHECKBOX -> {
                FormField.GenericCheckboxField(
                    label = component.layout.label,
                    fieldKey = component.fieldKey.orEmpty(),
                    validationRules = if (component.validationKey == null) {
                        ValidationMap(emptyMap())
                    } else {
                        ValidationMap(
                            validationMap = validationConfig.mapValues {
                                it.value.validationMap[component.validationKey]
                                    ?: emptyList()
                            }
                        )
                    },
                )
            }

            // The switcher has no validation rules; selectAllEnabled defaults to false when
            // absent, and missing options give an empty list.
            SWITCHER -> {
                FormField.SwitcherField(
                    selectAllEnabled = component.layout.selectAllEnabled ?: false,
                    fieldKey = component.fieldKey.orEmpty(),
                    options = component.layout.options?.map { option ->
                        SwitcherOption(
                            label = option.label,
                            value = option.value
                        )
                    } ?: emptyList()
                )
            }

            // The subtype picks the text style, and any unknown or null subtype falls back to
            // PrimaryText, so text components are never dropped; missing labels become empty
            // strings.
            TEXT -> {
                if (component.layout.subtype == "accountTitle") {
                    FormField.AccountTitleField(
                        label = component.layout.label ?: "",
                        secondaryLabel = component.layout.secondaryLabel ?: ""
                    )
                } else if (component.layout.subtype == "title") {
                    FormField.TextElement.Title(component.layout.label ?: "")
                } else if (component.layout.subtype == "subTitle") {
                    FormField.TextElement.SubTitle(component.layout.label ?: "")
                } else if (component.layout.subtype == "primaryText") {
                    FormField.TextElement.PrimaryText(component.layout.label ?: "")
                } else if (component.layout.subtype == "secondaryText") {
                    FormField.TextElement.SecondaryText(component.layout.label ?: "")
                } else {
                    FormField.TextElement.PrimaryText(component.layout.label ?: "")
                }
            }

            // Besides its layout labels and rules, the offer code field takes two enable flags
            // straight from the shared RemoteConfig.
            OFFER_CODE -> {
                FormField.OfferCodeComponent(
                    label = component.layout.label,
                    applyLabel = component.layout.applyLabel.orEmpty(),
                    collapsedLabel = component.layout.collapsedLabel.orEmpty(),
                    optionalLabel = component.layout.optionalLabel.orEmpty(),
                    removeLabel = component.layout.removeLabel.orEmpty(),
                    validationRules = if (component.validationKey == null) {
                        ValidationMap(emptyMap())
                    } else {
                        ValidationMap(
                            validationMap = validationConfig.mapValues {
                                it.value.validationMap[component.validationKey]
                                    ?: emptyList()
                            }
                        )
                    },
                    fieldKey = component.fieldKey.orEmpty(),
                    isRafEnabled = sharedConfiguration.isRafEnabled,
                    isPromoEnabled = sharedConfiguration.isPromoEnabled,
                )
            }

            else -> null
        }
    }


    /**
     * These strings are compared with layout.type, and "button", "buttonPicker" and "dropDown" are
     * matched as inline literals instead. mapScreens uses TEXT_FIELD, OFFER_CODE and CONTAINER to
     * count entry components.
     */
    companion object {
        private const val TEXT_FIELD = "textfield"
        private const val TEXT = "text"
        private const val SWITCHER = "switcher"
        private const val CHECKBOX = "checkbox"
        private const val OFFER_CODE = "offerCode"
        private const val FOOTER = "footer"
        private const val CONTAINER = "container"
    }
}
