/*
 * Drives a multi-section registration form. On creation it loads localised strings and the form
 * configuration, then publishes them as a SectionUiState. Navigation handlers move the user
 * through sections and screens by changing, in place, the navigation state held inside the Success
 * state. Form callbacks hand validation and value storage to the registration manager, address
 * lookups to the address search service, and analytics to the trackers. Forward navigation first
 * validates the current screen; on the last screen of the last section it submits the filled
 * request body and turns the outcome into one-shot UI events. Until the content state is Success,
 * forward navigation and screen checks do nothing, and back navigation takes the exit path.
 */
package com.velnedex.ballybet.features.registration.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.AddressLink
import app.config3.LogoUrlBuilder
import app.config4.AppBuildConfig
import app.form.fields.FormField
import registrationmodel.RegisterUserOutcome
import manager.RegistrationManager
import com.velnedex.ballybet.features.registration_contract.model.registerUser.RegisterUserStatus
import app.session.navigation.CountryEvent
import app.session.navigation.LoadState
import app.session.navigation.SectionNavigationState
import app.session.navigation.SectionUiState
import app.state3.CountrySelectedManager
import acquisition.AcquisitionTracker
import app.tracking.RegistrationTracker
import app.ui.event.UiEvent
import app.validation2.ValidatedField
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import dialog.ExitDialogState
import events.EventHandler
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import lookup.KeyResolver
import mfeservice.MfeService
import playback.events.PlaybackEventListener
import mapper.ConfigurationMapper
import help.HelpUrlProvider
import localisation.LocalisedStringsUseCase
import usecase.RegistrationConfigUseCase
import contracts.SuggestedUsernamesUseCase
import app.offer.OfferCodeResult
import coroutines.AsyncStringSource
import java.util.Locale

/**
 * Main ViewModel for the Registration flow.
 * Manages state, user interactions, and coordinates with domain managers.
 */

class RegistrationViewModel(
    private val eventHandler: EventHandler,
    private val registerUserUseCase: AsyncStringSource,
    private val verifyOfferCodeUseCase: KeyResolver,
    private val getSuggestedUsernamesUseCase: SuggestedUsernamesUseCase,
    private val getRegistrationConfigurationUseCase: RegistrationConfigUseCase,
    private val registrationManager: RegistrationManager,
    private val addressSearchManager: MfeService,
    private val configurationMapper: ConfigurationMapper,
    private val provideLocalisedStringsUseCase: LocalisedStringsUseCase,
    private val logoProvider: LogoUrlBuilder,
    private val helpUrlProvider: HelpUrlProvider,
    private val appConfigProvider: AppBuildConfig,
    private val countrySelectedManager: CountrySelectedManager,
    private val registrationTrackerHandler: RegistrationTracker,
    private val acquisitionTrackerHandler: AcquisitionTracker,
) : ViewModel(), PlaybackEventListener {

    /**
     * Both properties return this same instance, so callers typed against either role share one
     * set of state.
     */
    val formActions: RegistrationViewModel = this
    val screenActions: RegistrationViewModel = this

    // --- Internal State Flows ---
    private val _contentState = MutableStateFlow<SectionUiState>(SectionUiState.Loading)
    /**
     * Starts as Loading and becomes Success or Error once fetchRegistrationConfiguration finishes;
     * getCurrentStep reads it for every navigation decision.
     */
    val contentState: StateFlow<SectionUiState> = _contentState

    /**
     * No replay or buffer is configured, so an effect emitted while no collector is subscribed is
     * dropped rather than delivered later.
     */
    private val _effects = MutableSharedFlow<UiEvent>()
    val effects: SharedFlow<UiEvent> = _effects

    /**
     * Set to true at the start of forward navigation, field verification and username suggestion
     * loading, and back to false at their end; when these overlap, the first one to finish clears
     * it.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _exitDialogState = MutableStateFlow<ExitDialogState>(ExitDialogState.Hidden)
    val exitDialogState: StateFlow<ExitDialogState> = _exitDialogState

    /**
     * Copied once in init from the build configuration's analytics flag and not changed afterwards
     * here.
     */
    private val _isFeatureEnabled = MutableStateFlow(false)
    val isFeatureEnabled: StateFlow<Boolean> = _isFeatureEnabled

    // --- Data Caches ---
    private var _localisedStrings: Map<String, String> = emptyMap()
    /**
     * Request template from the native configuration; it stays empty until the configuration
     * loads, and registerUser fills its placeholders at submit time.
     */
    private var _requestBody: String = ""
    /**
     * Offer code set through defaultOfferCode; setDefaultOfferCode consumes it and clears it, so
     * it is applied at most once.
     */
    private var _activePrefill: String = ""

    // --- UI State ---
    private val errorsLogged = ArrayList<String>()
    /**
     * Current page id used as the analytics section for inline errors and dismissal. It starts at
     * "1" and is updated by forward navigation and section selection.
     */
    private var _activeEvent: String = "1"

    /**
     * Guards the SEARCH_ADDRESS event so that it is logged only on the first address-finder change
     * in this view model's lifetime.
     */
    private val _fetchJob = mutableStateOf(false)

    /**
     * The page visit is tracked and the configuration is requested from the coroutine started
     * here, so content loading begins as soon as the view model exists.
     */
    init {
        trackPageVisit()
        _isFeatureEnabled.value = appConfigProvider.isAnalyticsEnabled
    }

    /**
     * Runs in a single coroutine: acquisition tracking, then the configuration fetch, then
     * collection of the locale flow. Collecting a StateFlow never completes, so this coroutine
     * stays active until viewModelScope is cancelled. Each locale value, including the current one
     * when collection starts, sets the country state to CountryUpdated.
     */
    private fun trackPageVisit() {
        viewModelScope.launch {
            acquisitionTrackerHandler.trackAcquisition(AcquisitionType.REGISTRATION_VISIT)
            fetchRegistrationConfiguration()
            countrySelectedManager.localeFlow.collectLatest {
                countrySelectedManager.setState(CountryEvent.CountryUpdated.INSTANCE)
            }
        }
    }

    /**
     * The field is validated before the address search runs for the new value. The one-time search
     * event is logged only after both calls return.
     */
    override fun onAddressFinderValueChanged(addressFinderComponent: FormField.AddressFinderComponent) {
        viewModelScope.launch {
            registrationManager.verifyStringField(addressFinderComponent)
            addressSearchManager.onAddressFinderValueChanged(addressFinderComponent)
            if (!_fetchJob.value) {
                _fetchJob.value = true
                registrationTrackerHandler.logEvent(
                    eventName = FireBaseEventProperty.EventName.SEARCH_ADDRESS,
                    details = EventDetails(label = FireBaseEventProperty.Label.SEARCH_ADDRESS)
                )
            }
        }
    }

    /**
     * Strings are loaded before the configuration so that later error lookups by key can succeed;
     * a null result becomes an empty map, and lookups then give empty messages. A null
     * configuration turns the content state to Error, with no retry in this class.
     */
    private suspend fun fetchRegistrationConfiguration() {
        // 1. Fetch Localized Strings
        val strings = provideLocalisedStringsUseCase()

        _localisedStrings = strings ?: emptyMap()
        val data = getRegistrationConfigurationUseCase()
        if (data != null) {
            // 2. Prepare Common Data
            val nativeConfig = data.nativeConfiguration
            // Kept for registerUser; the rest of the configuration is consumed only through the
            // mapped Success state.
            _requestBody = nativeConfig.requestBody

            val title = configurationMapper.mapComponents(nativeConfig.common)

            val header = configurationMapper.mapSections(nativeConfig.sections)

            // 3. Build Final Screens
            val screens = configurationMapper.mapScreens(
                screens = nativeConfig.screens,
                validationConfiguration = data.validationConfiguration,
                emailDomainSuggestions = data.emailDomainSuggestions,
                sharedConfiguration = data.sharedConfiguration
            )

            // A fresh navigation state is built from the navigation map. The navigation handlers
            // change its section index, page id and completedCount in place instead of issuing a
            // new content state.
            val failure = SectionNavigationState(nativeConfig.navigationMap)

            _contentState.value =
                SectionUiState.Success(title, header, screens, failure)

        } else {
            _contentState.value = SectionUiState.Error
        }
    }

    // --- Actions ---

    /** Submits final registration data to the backend */
    private suspend fun registerUser() {
        // Placeholders are resolved only at submit time, so the payload carries the values stored
        // when the user finishes the form.
        val payload = registrationManager.replacePlaceholders(_requestBody)
        val result: RegisterUserOutcome = registerUserUseCase(payload)
        // The final-submission event is logged before the status is examined, so it fires for
        // every outcome.
        registrationTrackerHandler.logEvent(
            eventName = FireBaseEventProperty.EventName.REGISTRATION_FINAL_SUBMISSION,
            details = EventDetails(label = FireBaseEventProperty.Label.REGISTRATION_FORM_SUBMITTED)
        )
        val id = result.memberId
        when (result.status) {
            // The result event, the acquisition event, the two registration events and the effect
            // all fire only for SUCCESS.
            RegisterUserStatus.SUCCESS -> {
                registrationTrackerHandler.logRegistrationResult(
                    details = EventDetails(label = FireBaseEventProperty.Label.SUCCESS),
                    memberId = id.toString()
                )
                acquisitionTrackerHandler.trackAcquisition(
                    AcquisitionType.REGISTRATION_SUCCESS,
                    mapOf("memberId" to id.toString())
                )
                // The completion and finish events are handled before RegistrationSuccess is
                // emitted (the login screen and the router listen on the registration source).
                eventHandler.handleEvent(
                    RegistrationEvent.Completed,
                    EventSource.Registration
                )
                eventHandler.handleEvent(
                    RegistrationEvent.Finished(true),
                    EventSource.Registration
                )

                // Emitted after both handleEvent calls have returned.
                _effects.emit(UiEvent.RegistrationSuccess)
            }
            RegisterUserStatus.KYC_FAILED -> {
                registrationTrackerHandler.logRegistrationResult(
                    details = EventDetails(label = FireBaseEventProperty.Label.REGISTRATION_COMPLETE_KYC_FAIL),
                    memberId = id.toString()
                )
                _effects.emit(UiEvent.KycFailed)
            }
            // Both statuses share one effect and, unlike the other branches, log no result event.
            RegisterUserStatus.FAILED, RegisterUserStatus.ACCOUNT_ALREADY_EXISTS -> {
                _effects.emit(UiEvent.RegistrationFailed)
            }
        }
    }

    /** Validates the current form screen before proceeding */
    private suspend fun verifyScreen(): Boolean {
        // Returns false when the content is not loaded or the current page id has no screen entry,
        // which stops forward navigation.
        val currentStep = getCurrentStep() ?: return false

        val id = currentStep.navigation.getCurrentPageId()

        val screen = currentStep.screens[id] ?: return false
        return registrationManager.verifyComponentList(screen.components)
    }

    // --- UI Event Delegates ---

    override fun onStartLiveChatClick() {
        // The live-chat event is logged before the effect is launched with the help base URL.
        registrationTrackerHandler.logEvent(
            eventName = FireBaseEventProperty.EventName.START_LIVE_CHAT,
            details = EventDetails(label = FireBaseEventProperty.Label.START_LIVE_CHAT)
        )
        emitEffect(UiEvent.LiveChat(helpUrlProvider.getBaseUrl()))
    }

    override fun onLogin() {
        emitEffect(UiEvent.Login)
    }

    override fun onClose() {
        emitEffect(UiEvent.CloseConfirmationPopup)
    }

    override fun onBackNavigation() {
        // Page ids are parsed as integers. With no loaded content the id defaults to 0, which
        // takes the exit branch; for example, page "1" closes the flow, while page "3" steps back.
        val screenId = getCurrentStep()?.navigation?.getCurrentPageId()?.toInt() ?: 0

        if (screenId > 1) {
            val sectionState = getCurrentStep()?.navigation ?: return
            val section = sectionState.navigationMap[sectionState.getCurrentSection()]
            // completedCount is the index of the current page within the current section's page
            // list, so zero means the first page of that section.
            if (sectionState.completedCount == 0) {
                // At the first page of the first section, with an id above 1, nothing changes.
                if (sectionState.pageIndex != 0) {
                    // Go back to a previous logical section
                    sectionState.pageStates[sectionState.getCurrentSection()]?.value =
                        LoadState.NotStarted.INSTANCE
                    // Example: sections [A, B] with A's pages [1, 2, 3]. Going back from B's first
                    // page marks B as NotStarted, sets pageIndex to 0 and the section to A,
                    // selects page "3", and sets completedCount to 2.
                    sectionState.pageIndex -= 1
                    sectionState.currentSection.value =
                        sectionState.getSectionIds()[sectionState.pageIndex]
                    sectionState.currentPageId.value = sectionState.navigationMap[sectionState.getCurrentSection()]?.lastOrNull() ?: ""
                    sectionState.completedCount = sectionState.navigationMap[sectionState.getCurrentSection()]?.lastIndex ?: 0
                    sectionState.pageStates[sectionState.getCurrentSection()]?.value =
                        LoadState.InProgress(sectionState.getProgress())
                }
            } else {
                // Go back to previous screen within the same section
                sectionState.completedCount--
                sectionState.currentPageId.value = section?.get(sectionState.completedCount) ?: ""
                // Progress is recomputed from the decremented position so the section's indicator
                // moves back as well.
                sectionState.pageStates[sectionState.getCurrentSection()]?.value =
                    LoadState.InProgress(sectionState.getProgress())
            }
        } else {
            // First screen -> exit registration
           confirmClose()
        }
    }

    override fun trackShowManualAddressClicked() {
        registrationTrackerHandler.logEvent(
            eventName = FireBaseEventProperty.EventName.MANUAL_ADDRESS_SELECTED,
            details = EventDetails(label = FireBaseEventProperty.Label.MANUAL_ADDRESS_SELECTED)
        )
    }

    override fun onForwardNavigation() {
        viewModelScope.launch {
            // Loading stays true across validation and any submission, and it is cleared at the
            // end even if validation fails.
            _isLoading.value = true
            val currentState = getCurrentStep()
            if (currentState != null && verifyScreen()) {
                val formState = currentState.navigation

                // pageIndex indexes getSectionIds(). Submission happens only when the user is on
                // the last section and on the last page of that section.
                val isLastSection = formState.pageIndex == formState.getSectionIds().lastIndex
                val section = formState.navigationMap[formState.getCurrentSection()]

                val isLastScreenInSection =
                    section != null && formState.completedCount == section.lastIndex

                // Example: sections [A, B] with B's pages [4, 5]. On page 5, pageIndex 1 equals
                // lastIndex 1 and completedCount 1 equals lastIndex 1, so the form is submitted
                // instead of advancing.
                if (isLastSection && isLastScreenInSection) {
                    registerUser()
                } else {
                    // The step-submit event names the page being left, because it is logged before
                    // the position changes.
                    registrationTrackerHandler.logEvent(
                        eventName = FireBaseEventProperty.EventName.SUBMIT_REGISTRATION_STEP_X,
                        label = FireBaseEventProperty.Label.SUBMIT_STEP_X,
                        action = FireBaseEventProperty.Action.CLICK,
                        name = formState.getCurrentPageId()
                    )

                    val section = formState.navigationMap[formState.getCurrentSection()]

                    val isLastScreenInSection =
                        section != null && formState.completedCount == section.lastIndex

                    if (isLastScreenInSection) {
                        // Move to next logical section
                        if (formState.pageIndex != formState.getSectionIds().lastIndex) {
                            // The finished section is marked Complete. The next section then
                            // starts at its first page with completedCount 0 and progress 0.
                            formState.pageStates[formState.getCurrentSection()]?.value =
                                LoadState.Complete.INSTANCE
                            formState.pageIndex += 1
                            formState.currentSection.value =
                                formState.getSectionIds()[formState.pageIndex]
                            formState.completedCount = 0
                            formState.currentPageId.value = formState.firstPageOf(formState.getCurrentSection())
                            formState.pageStates[formState.getCurrentSection()]?.value =
                                LoadState.InProgress(0.0f)
                        }
                    } else {
                        // Move to next screen in current section
                        formState.completedCount ++
                        formState.currentPageId.value =
                            formState.navigationMap[formState.getCurrentSection()]?.get(formState.completedCount) ?: ""
                        // Progress is taken from the incremented position within the same section.
                        formState.pageStates[formState.getCurrentSection()]?.value =
                            LoadState.InProgress(formState.getProgress())
                    }

                    // Logged after the move, so the view event names the newly shown page.
                    registrationTrackerHandler.logEvent(
                        eventName = FireBaseEventProperty.EventName.VIEW_REGISTRATION_STEP_X,
                        label = FireBaseEventProperty.Label.REGISTRATION_STEP_X,
                        action = FireBaseEventProperty.Action.VIEW,
                        name = formState.getCurrentPageId()
                    )

                    // Later inline errors and a dismissal are then attributed to the new page.
                    _activeEvent = formState.getCurrentPageId()
                }
            }
            _isLoading.value = false
        }
    }

    override fun onCurrencyOptionSelected(component: FormField.RadioButtonComponent) {

            viewModelScope.launch {
                // Only stores the selected option; no validation runs here.
                registrationManager.storeComponentValue(component)

            }

    }

    override fun onPasswordChanged(component: FormField.PasswordField) {

        // Validation runs before hasInteracted is set, so this check sees the flag as it was
        // before this change.
        registrationManager.validateComponent(component)
        component.hasInteracted = true
    }

    override fun onLinkClicked(url: String) {
        emitEffect(UiEvent.LinkNavigate(url))
    }

    /**
     * Only "email" and "username" map to their suggestion events; any other field name logs the
     * NO_NAME and NO_LABEL pair.
     */
    override fun onSuggestionSelected(fieldName: String) {
        val eventName: FireBaseEventProperty.EventName
        val label: FireBaseEventProperty.Label
        if (fieldName == "email") {
            eventName = FireBaseEventProperty.EventName.CLICK_SUGGESTED_EMAIL
            label = FireBaseEventProperty.Label.SUGGESTED_EMAIL
        } else if (fieldName == "username") {
            eventName = FireBaseEventProperty.EventName.CLICK_SUGGESTED_USERNAME
            label = FireBaseEventProperty.Label.SUGGESTED_USERNAME
        } else {
            eventName = FireBaseEventProperty.EventName.NO_NAME
            label = FireBaseEventProperty.Label.NO_LABEL
        }
        registrationTrackerHandler.logEvent(
            eventName = eventName,
            details = EventDetails(label = label)
        )
    }

    override fun trackComponentError(errorMessage: String) {
        // Each distinct message is logged only once, with the page that was active when it first
        // appeared; the list is kept for the view model's lifetime.
        if (!errorsLogged.contains(errorMessage)) {
            errorsLogged.add(errorMessage)
            registrationTrackerHandler.logErrorEvent(
                eventName = FireBaseEventProperty.EventName.REGISTRATION_INLINE_ERROR,
                details = EventDetails(
                    label = FireBaseEventProperty.Label.REGISTRATION_INLINE_ERROR,
                    name = FireBaseEventProperty.Name.RawValue(errorMessage),
                    section = FireBaseEventProperty.Section.EventSection(_activeEvent)
                )
            )
        }
    }

    override fun onCommunicationPreferenceChanged(elementLabel: String, newValue: String) {
        val eventName = FireBaseEventProperty.EventName.LOGIN_FAILURE
        // The element label is lowercased with Locale.ROOT, so the logged name does not depend on
        // the device language.
        registrationTrackerHandler.logPreferenceChange(
            details = EventDetails(
                label = FireBaseEventProperty.Label.COMMUNICATION_PREFERENCES,
                name = FireBaseEventProperty.Name.RawValue(elementLabel.lowercase(Locale.ROOT)),
                value = FireBaseEventProperty.Value.RawValue(newValue)
            )
        )
    }

    override fun onSectionSelected(sectionId: String, screenId: String) {
        // When content is loaded, the final state is: section = sectionId, pageIndex = its
        // position in the section ids, page = screenId, and completedCount = screenId's index in
        // that section. List.indexOf gives -1 for an id that is absent.
        val currentStep = getCurrentStep()
        if (currentStep != null) {
            val formState = currentStep.navigation
            // Jump to the section, then to the requested screen inside it
            formState.currentSection.value = sectionId
            formState.pageIndex = formState.getSectionIds().indexOf(formState.getCurrentSection())
            formState.currentPageId.value = formState.firstPageOf(formState.getCurrentSection())
            formState.completedCount = 0
            formState.currentPageId.value = screenId
            formState.completedCount =
                formState.navigationMap[formState.getCurrentSection()]?.indexOf(formState.getCurrentPageId()) ?: 0
        }
        // Set even when the content is not loaded.
        _activeEvent = screenId
    }

    override fun verifyField(component: ValidatedField) {
        viewModelScope.launch {
            _isLoading.value = true

            // Only the length of the input text picks the branch; the text itself is not read
            // here.
            val value = component.input.value.text.length

            // Non-empty input marks the field as interacted. An empty field that was touched
            // before still gets the manager's check, so its error can show. An untouched empty
            // field uses only the component's own validate.
            if (value > 0) {
                component.markInteracted()
                registrationManager.verifyStringField(component)
            } else if (component.hasInteracted) {
                registrationManager.verifyStringField(component)
            } else {
                component.validate()
            }

            _isLoading.value = false
        }
    }

    /**
     * Only text fields, postcode fields and address-finder fields are cleared, along with the
     * finder's address list; all other field types are left as they are.
     */
    override fun resetAddressForm(addressComponent: FormField.AddressComponent) {
        // Clear all fields in manual and finder components
        (addressComponent.manualComponents + addressComponent.finderComponents).forEach { field ->
            when (field) {
                is FormField.GenericTextField -> field.clearValue()
                is FormField.PostCodeField -> field.clearValue()
                is FormField.AddressFinderComponent -> {
                    field.addresses.clear()
                    field.clearValue()
                }
                else -> Unit
            }
        }

        // Manual entry is hidden and the country state is reset to NoneState after the fields are
        // cleared.
        addressComponent.manualEntryVisible.value = false
        countrySelectedManager.setState(CountryEvent.NoneState.INSTANCE)
    }

    override fun onPromoCodeRemoved() {
        registrationTrackerHandler.logEvent(
            eventName = FireBaseEventProperty.EventName.REMOVE_PROMO_CODE,
            details = EventDetails(label = FireBaseEventProperty.Label.REMOVE_PROMO_CODE)
        )
    }

    override fun onLoadInitialUsernameSuggestion(component: FormField.UsernameField) {
        viewModelScope.launch {
            _isLoading.value = true
            // Suggestions are built from the values already stored for these four fields, with an
            // empty string as the final argument.
            val email = registrationManager.getFieldValue("email")
            val firstName = registrationManager.getFieldValue("firstName")
            val surname = registrationManager.getFieldValue("surname")
            val dob = registrationManager.getFieldValue("dob")

            val newSuggestions = getSuggestedUsernamesUseCase(email, firstName, surname, dob, "")

            // A null result leaves the existing suggestions untouched; otherwise the list is
            // replaced as a whole.
            newSuggestions?.let {
                component.suggestions.apply {
                    clear()
                    addAll(it)
                }
            }

            _isLoading.value = false

        }
    }

    override fun onOfferCodeApplied(offerCodeComponent: FormField.OfferCodeComponent) {

        viewModelScope.launch {

            // isCodeBeingVerified stays true across the whole lookup and is reset only after the result
            // has been applied.
            offerCodeComponent.isCodeBeingVerified.value = true

            val code = offerCodeComponent.input.value.text
            val result = verifyOfferCodeUseCase.resolve(code)

            when (result) {
                is OfferCodeResult.Error -> {
                    // A key with no localised text gives an empty error message.
                    val errorMessage = _localisedStrings[result.key] ?: ""
                    offerCodeComponent.setErrorMessage(errorMessage)
                }

                is OfferCodeResult.Success -> {
                    // If both flags are set, the promo message wins because that branch is checked
                    // first; with neither set, the state is used unchanged.
                    offerCodeComponent.verificationInfo.value = (result.state.let { state ->
                        when {
                            state.isPromoEnabled -> {
                                val msg = _localisedStrings["registration.rafPromo.promoSuccess"] ?: ""
                                state.copy(message = msg)
                            }
                            state.isRafEnabled -> {
                                val msg = _localisedStrings["registration.rafPromo.referralSuccess"] ?: ""
                                state.copy(message = msg)
                            }
                            else -> state
                        }
                    })
                    // The apply event is logged only for a successful code.
                    registrationTrackerHandler.logEvent(
                        eventName = FireBaseEventProperty.EventName.APPLY_PROMO_CODE,
                        details = EventDetails(label = FireBaseEventProperty.Label.APPLY_PROMO_CODE)
                    )
                }
            }

            offerCodeComponent.isCodeBeingVerified.value = false
        }

    }

    /**
     * The country is recorded before the locale is set. If setLocale changes localeFlow, the
     * collector started in trackPageVisit sets the country state to CountryUpdated.
     */
    override fun onCountryOptionChanged(component: FormField.DropDownComponent) {
        viewModelScope.launch {
            registrationManager.recordCountry(component)
            countrySelectedManager.setLocale(component.optionState.value.value)
        }
    }

    override fun onAddressSelected(
        addressFinderComponent: FormField.AddressFinderComponent,
        addressComponent: FormField.AddressComponent,
        address: AddressLink
    ) {
        // The selection event is logged only after the address search service has handled the
        // chosen address.
        viewModelScope.launch {
            addressSearchManager.onAddressSelected(addressFinderComponent, addressComponent, address)
            registrationTrackerHandler.logEvent(
                eventName = FireBaseEventProperty.EventName.ADDRESS_SELECTED,
                details = EventDetails(label = FireBaseEventProperty.Label.ADDRESS_SELECTED)
            )
        }
    }

    override fun setDefaultOfferCode(offerCodeComponent: FormField.OfferCodeComponent) {
        // Logs the pending code before it is applied or cleared.
        Logger.d("Registration : set default code : $_activePrefill")

        // Apply a pre-filled offer code, if one is set
        if (_activePrefill.isNotEmpty()) {
            // Update the component UI state with the prefilled value
            offerCodeComponent.input.value = offerCodeComponent.input.value.copy(text = _activePrefill)
            // Trigger the verification logic
            onOfferCodeApplied(offerCodeComponent)
        }

        // Cleared even when it was empty, so a second call does not reapply an earlier code.
        _activePrefill = ""
    }

    /**
     * Hides any dialog, logs the dismissal with the current page as section, and then emits Close.
     * Back navigation from the first screen also comes here directly, without a confirmation
     * dialog.
     */
    override fun confirmClose() {
        _exitDialogState.value = ExitDialogState.Hidden
        registrationTrackerHandler.trackEvent(
            eventName = FireBaseEventProperty.EventName.DISMISS_REGISTRATION,
            details = EventDetails(
                label = FireBaseEventProperty.Label.REGISTRATION,
                section = FireBaseEventProperty.Section.EventSection(_activeEvent)
            )
        )
        emitEffect(UiEvent.Close)
    }

    override fun dismissPopup() {
        // The event logged depends on which dialog was showing; the state is reset to Hidden in
        // every case.
        when (val currentDialogState = _exitDialogState.value) {
            is ExitDialogState.ConfirmExit -> registrationTrackerHandler.logEvent(
                eventName = FireBaseEventProperty.EventName.CLICK_EXIT_REGISTRATION_OPTIONS,
                details = EventDetails(
                    label = FireBaseEventProperty.Label.EXIT_REGISTRATION_OPTIONS,
                    name = FireBaseEventProperty.Name.RawValue("Continue")
                )
            )

            is ExitDialogState.FailedPrompt -> registrationTrackerHandler.trackEvent(
                eventName = FireBaseEventProperty.EventName.DISMISS_REGISTRATION_FAILED_PROMPT,
                details = EventDetails(label = FireBaseEventProperty.Label.REGISTRATION_FAILED_PROMPT)
            )

            ExitDialogState.Hidden -> {
                // do nothing
            }
        }
        _exitDialogState.value = ExitDialogState.Hidden
    }

    /** Asks the user to confirm leaving registration (the screen's close request). */
    fun onCloseRequested() {
        _exitDialogState.value = ExitDialogState.ConfirmExit
    }

    /** Shows the prompt that the account could not be created. */
    fun showRegistrationFailedPrompt() {
        _exitDialogState.value = ExitDialogState.FailedPrompt
    }

    /** The offer code the screen was opened with, applied once by setDefaultOfferCode. */
    var defaultOfferCode: String
        get() = _activePrefill
        set(value) {
            // Only stores the code; nothing is applied until setDefaultOfferCode is called.
            _activePrefill = value
        }

    /** The localised texts of the form, loaded with its configuration. */
    val localisedStrings: Map<String, String> get() = _localisedStrings

    /** The venture's logo shown above the account title. */
    val ventureLogoUrl: String get() = logoProvider.buildDefaultLogoUrl()

    /** The country chosen on the form and its change events, which the address fields follow. */
    val selectedCountry: StateFlow<String> get() = countrySelectedManager.localeFlow
    /**
     * Reads the country manager's state flow each time it is accessed.
     */
    val countryState: StateFlow<CountryEvent> get() = countrySelectedManager.getStateFlow()

    // --- Helpers ---

    private fun getCurrentStep(): SectionUiState.Success? =
        _contentState.value as? SectionUiState.Success

    /**
     * Launches a coroutine so that non-suspending callbacks can emit into the shared flow.
     */
    private fun emitEffect(effect: UiEvent) {
        viewModelScope.launch { _effects.emit(effect) }
    }
}
