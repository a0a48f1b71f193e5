package app.config

/** A remote configuration document that AppConfigurationManager fetches and holds as it came. */
class CampaignConfiguration
