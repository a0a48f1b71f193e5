package config

/** The campaigns' configuration: the display priority of a promotion that gives none (the lowest). */
class CampaignConfigurationApi {
    fun defaultDisplayPriority(): Int = 0
}
