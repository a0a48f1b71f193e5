package casino.sdk.adapter

/** Whether the game information screen shows the game's rules. */
interface RulesOnGameInfoEnabledProvider
