package config.provider

import com.velnedex.ballybet.core.managers.configuration.models.BallyGalvoLixConfiguration

/** The rewards configuration document (configs/rewards.json), as the app configuration loaded it. */
class BallyRewardConfigurationManager(private val configRepository: ConfigRepository) {
    fun getConfig(): BallyGalvoLixConfiguration = configRepository.ballyRewardConfiguration
}
