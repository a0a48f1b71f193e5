package com.velnedex.ballybet.ui.features.launcher.mvvm.model

/**
 * The startup step that failed. Its value travels to the retry popup as the
 * "retry-pop-up-configuration" argument and comes back as "RETRY_POP_UP_CONFIG_TYPE": 2 reloads
 * the state-specific config, the others retry from the version file.
 */
enum class ConfigType(val value: Int) {
    STATE_AGNOSTIC(1),
    STATE_SPECIFIC(2),
    VERSION_FILE(3),
}
