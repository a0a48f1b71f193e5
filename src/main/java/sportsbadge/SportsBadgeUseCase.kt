package sportsbadge

import config.provider.ConfigRepository

/** The sports tab's badge (text and colours) from the remote configuration; null where it sets none. */
class SportsBadgeUseCase(private val configRepository: ConfigRepository) {
    val sportsBadgeText: String? get() = configRepository.sportsBadgeAndGrowlConfig?.badgeTitle
    val sportsBadgeBackgroundColor: String? get() = configRepository.sportsBadgeAndGrowlConfig?.badgeBackgroundColor
    val sportsBadgeTextColor: String? get() = configRepository.sportsBadgeAndGrowlConfig?.badgeTextColor
}
