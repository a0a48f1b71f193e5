package com.velnedex.ballybet.corecontract

/** The environment a build starts in for a state, by the name environments.json lists it under. */
enum class EnvironmentType(val environmentName: String) {
    NPE("npe"),
    LIVE("live");

    companion object {
        /** Release builds start live; the others in the test environment. */
        @Suppress("UNUSED_PARAMETER")
        fun resolve(buildType: BuildType, stateCode: String): EnvironmentType =
            if (buildType == BuildType.RELEASE) LIVE else NPE
    }
}
