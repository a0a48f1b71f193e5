package app.rewards

import com.velnedex.ballybet.features.ballyrewardhub.webview.model.RewardMicroAppConfig

/** The rewards hub page's member and site values (RewardConfigProvider). */
interface RewardConfigSource {
    fun getConfig(): RewardMicroAppConfig
}
