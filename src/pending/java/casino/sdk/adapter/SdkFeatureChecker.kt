package casino.sdk.adapter

import sdk.SharedSdk

/**
 * Answers the feature check by asking the shared SDK's features whether they are enabled.
 */
internal class SdkFeatureChecker(private val sharedSdk: SharedSdk) : FeatureCheck {
    override operator fun invoke(): Boolean = sharedSdk.features.isEnabled()
}
