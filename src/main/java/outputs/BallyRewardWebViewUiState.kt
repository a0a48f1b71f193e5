package outputs

import com.velnedex.ballybet.features.ballyrewardhub.webview.model.RewardMicroAppType

/** The rewards hub screen: nothing until its page is known, then the page to load. */
sealed class BallyRewardWebViewUiState {
    data object Loading : BallyRewardWebViewUiState()

    data class Main(val config: Config) : BallyRewardWebViewUiState()

    data class Config(val url: String, val userAgent: String, val appType: RewardMicroAppType?)
}
