package app.ui.state

/** The partner-app screen: loading, the page to show, or an error. */
sealed class DownloadPartnerAppState {
    data object Loading : DownloadPartnerAppState()

    data class Loaded(val model: PartnerAppUiModel) : DownloadPartnerAppState()

    data object Error : DownloadPartnerAppState()
}

sealed class DownloadPartnerAppEvent {
    data object Close : DownloadPartnerAppEvent()

    data class OpenUrl(val url: String) : DownloadPartnerAppEvent()
}

/** The page with its urls made absolute. */
data class PartnerAppUiModel(
    val iconUrl: String?,
    val title: String?,
    val subtitle: String?,
    val buttonText: String?,
    val description: String?,
    val details: PartnerAppConfigUiModel,
    val backgroundUrl: String?,
    val features: List<String>?,
)

data class PartnerAppConfigUiModel(
    val url: String?,
    val title: String?,
    val subtitle: String?,
    val buttonText: String?,
    val items: List<String>?,
)
