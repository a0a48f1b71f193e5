package com.velnedex.ballybet.features.configuration.remote

/** The configurations loaded before a state is known, each under its path below the base URL. */
enum class StateAgnosticRemoteAppConfiguration(val path: String) {
    GEOLOCATION_CONFIG("configs/geolocation.json"),
    STATE_LIST("configs/state-list.json"),
    FEATURE_CONFIG("configs/features.json"),
    STATE_CONFIRMING_CONFIG("configs/state-confirming.json"),
    VERTICAL_SELECTION_CONFIG("configs/vertical-selection.json"),
    CURRENCY_CONFIG("configs/currency.json"),
    STATES_POLYGON("configs/states-polygon.json"),
    VENTURE_FONT("configs/font.json"),
    AVAILABLE_CURRENCIES("configs/available-currencies.json");

    companion object {
        val allConfigurations: List<StateAgnosticRemoteAppConfiguration> = entries
    }
}
