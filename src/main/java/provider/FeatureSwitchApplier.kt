package provider

import app.config.FeatureConfigurationResponse

/** Applies fetched feature switches to the registered feature modules; FeatureConfigurationManager implements it. */
interface FeatureSwitchApplier {
    fun applyFeatureSwitches(data: FeatureConfigurationResponse)
}
