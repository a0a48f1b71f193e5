/*
 * Gives the casino server's base URL from the shared SDK. It also builds the texts of the
 * marketing-suppressed popup from the app's string resources, reading them again on each call.
 */
package urls

import android.content.res.Resources
import com.velnedex.ballybet.R
import sdk.SharedSdk

/** The casino's server and the marketing-suppressed popup's texts (the app's strings), with its FAQ page's path there. */
class CasinoUrlApi(private val sdk: SharedSdk, private val resources: Resources) {
    fun baseUrl(): String = sdk.casinoUrlApi.baseUrl()

    fun marketingSuppressedContent() = MarketingSuppressedContent(
        resources.getString(R.string.marketing_suppressed_title),
        resources.getString(R.string.marketing_suppressed_message),
        resources.getString(R.string.marketing_suppressed_ok),
        resources.getString(R.string.marketing_suppressed_faq),
        resources.getString(R.string.marketing_suppressed_faq_path),
    )

    /**
     * The fields are in the order marketingSuppressedContent passes the strings; reordering either
     * side swaps the texts with no compile error.
     */
    data class MarketingSuppressedContent(
        val title: String,
        val message: String,
        val okButtonText: String,
        val faqButtonText: String,
        val faqPath: String,
    )
}
