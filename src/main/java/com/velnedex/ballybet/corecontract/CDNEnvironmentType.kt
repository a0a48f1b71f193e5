package com.velnedex.ballybet.corecontract

/**
 * Which of a state's CDN URLs the app reads (urlOne to urlFour for the test environments, urlFive
 * and the live URL for live).
 */
enum class CDNEnvironmentType {
    URL_ONE,
    URL_TWO,
    URL_THREE,
    URL_FOUR,
    LIVE;

    companion object {
        /**
         * By the selected environment's name (npe, pp, int or crt, live, in that order of checks);
         * with none selected, live for release builds and URL_ONE otherwise.
         */
        fun resolve(buildType: BuildType, selectedEnvironmentName: String?): CDNEnvironmentType {
            val name = selectedEnvironmentName?.lowercase()
            return when {
                name.isNullOrBlank() -> if (buildType == BuildType.RELEASE) LIVE else URL_ONE
                "npe" in name -> URL_ONE
                "pp" in name -> URL_TWO
                "int" in name || "crt" in name -> URL_THREE
                "live" in name -> LIVE
                else -> URL_FOUR
            }
        }
    }
}
