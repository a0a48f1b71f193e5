package com.velnedex.ballybet.corecontract

/**
 * The kind of build the app runs as.
 */
enum class BuildType {
    DEBUG,
    RC,
    RELEASE,
}
