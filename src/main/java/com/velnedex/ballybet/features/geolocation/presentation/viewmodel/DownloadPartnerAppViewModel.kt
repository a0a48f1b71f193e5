package com.velnedex.ballybet.features.geolocation.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.features.geolocation.general.PartnerAppConfigProvider
import geolocation.GeolocationUrlUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.state.DownloadPartnerAppEvent
import app.ui.state.DownloadPartnerAppState
import app.ui.state.PartnerAppConfigUiModel
import app.ui.state.PartnerAppUiModel

/**
 * View model for the Download Partner App Screen.
 *
 * @property downloadPartnerAppScreenConfigProvider the provider for partner app configurations.
 * @property geolocationUrlUtil utility for building URLs.
 */
class DownloadPartnerAppViewModel(
    val downloadPartnerAppScreenConfigProvider: PartnerAppConfigProvider,
    val geolocationUrlUtil: GeolocationUrlUtil,
) : ViewModel() {

    val viewModelSelf: DownloadPartnerAppViewModel = this@DownloadPartnerAppViewModel

    val viewModelRef: DownloadPartnerAppViewModel = this@DownloadPartnerAppViewModel

    // region => Public Properties
    /**
     * The UI state of the Download Partner App screen.
     */
    val uiState: MutableStateFlow<DownloadPartnerAppState> = MutableStateFlow(DownloadPartnerAppState.Loading)

    /**
     * A flow of events emitted by the view model.
     */
    val events: MutableSharedFlow<DownloadPartnerAppEvent> = MutableSharedFlow()
    // endregion

    /**
     * Initializes the view model with a specific path for the partner app configuration.
     *
     * @param path the path used to look up the partner app configuration.
     */
    fun initWithPath(path: String?) {
        // Every call launches a new coroutine and earlier ones are not cancelled. When calls
        // overlap, whichever finishes last sets uiState.
        viewModelScope.launch {
            // Re-initialising after Loaded or Error shows Loading again while the new path is
            // looked up.
            if (uiState.value !is DownloadPartnerAppState.Loading) {
                uiState.value = DownloadPartnerAppState.Loading
            }
            // A null config for the path becomes Error. Each optional URL goes through buildUrl
            // only when present, so missing URLs stay null. A null details still yields a
            // PartnerAppConfigUiModel whose fields are all null.
            uiState.value = downloadPartnerAppScreenConfigProvider
                .getDownloadPartnerAppConfig(path)?.let { partnerAppConfig ->
                    DownloadPartnerAppState.Loaded(
                        model = PartnerAppUiModel(
                            iconUrl = partnerAppConfig.iconUrl?.let(geolocationUrlUtil::buildUrl),
                            title = partnerAppConfig.title,
                            subtitle = partnerAppConfig.subtitle,
                            buttonText = partnerAppConfig.buttonText,
                            description = partnerAppConfig.description,
                            details = PartnerAppConfigUiModel(
                                url = partnerAppConfig.details?.url?.let(geolocationUrlUtil::buildUrl),
                                title = partnerAppConfig.details?.title,
                                subtitle = partnerAppConfig.details?.subtitle,
                                buttonText = partnerAppConfig.details?.buttonText,
                                items = partnerAppConfig.details?.items,
                            ),
                            backgroundUrl = partnerAppConfig.backgroundUrl?.let(geolocationUrlUtil::buildUrl),
                            features = partnerAppConfig.features
                        )
                    )
                } ?: DownloadPartnerAppState.Error
        }
    }

    /**
     * Called when the close button is pressed. Emits a [DownloadPartnerAppEvent.Close] event.
     */
    fun onClosePressed() {
        // events has no replay or buffer. With no collector the event is dropped; with collectors,
        // emit suspends until each has received it.
        viewModelScope.launch {
            events.emit(
                value = DownloadPartnerAppEvent.Close
            )
        }
    }

    /**
     * Called when the download button is pressed. Emits a [DownloadPartnerAppEvent.OpenUrl] event
     * when [url] is not null.
     *
     * @param url the URL to download the partner application.
     */
    fun onDownloadButtonPressed(url: String?) {
        viewModelScope.launch {
            // A null url emits nothing, so the press is silently ignored.
            url?.let { urlNotNull ->
                events.emit(
                    value = DownloadPartnerAppEvent.OpenUrl(urlNotNull)
                )
            }
        }
    }

}
