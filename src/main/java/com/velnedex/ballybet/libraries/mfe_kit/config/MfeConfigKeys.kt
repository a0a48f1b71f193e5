package com.velnedex.ballybet.libraries.mfe_kit.config

/**
 * The micro-apps the MFE kit opens. Each is found in the remote MFE config list by its key, the
 * entry's name (as the web views look up MicroAppType's entries).
 */
enum class MfeConfigKeys {
    SPORTS,
    WEB_REGISTRATION;

    val key: String get() = name
}
