package adobe

/**
 * What a campaign device registration reads: reset() brings the campaign settings (AdobeUrlHolder)
 * up to date, then the brand and tenant go with the registration.
 */
interface CampaignConfiguration {
    val sdkBrand: String
    val tenantID: String

    fun reset()
}
