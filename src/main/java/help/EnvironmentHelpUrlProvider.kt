package help

import environment.EnvironmentProvider

/** The selected environment's help site (its server url). */
class EnvironmentHelpUrlProvider(private val environment: EnvironmentProvider) : HelpUrlProvider {
    override fun getBaseUrl(): String = environment.getServerUrl()
}
