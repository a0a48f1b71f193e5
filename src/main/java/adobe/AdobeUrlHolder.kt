package adobe

import com.torvaria.android.v1.Torvaria

/**
 * The campaign service's settings, which AdobeConfigurationResolver.reset() writes: url is the
 * marketing host (device registration), bundleUrl the tracking host (receipt and opening of a
 * message), title the integration key.
 */
object AdobeUrlHolder {
    var url: String = ""
    var bundleUrl: String = ""
    var title: String = ""

    /** The campaign SDK's shared instance, set to the settings held now. */
    fun getTorvaria(): Torvaria = Torvaria.getInstance().apply {
        integrationKey = title
        marketingHost = url
        trackingHost = bundleUrl
    }
}
