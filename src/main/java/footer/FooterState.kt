/*
 * Holds the footer content for a screen. onViewCreated copies the footer section and link labels
 * from the configuration repository into footer and labels, and both stay null until that call
 * succeeds. Icon and top-list clicks are reported to the event tracker. Links open either through
 * a system view intent or through the feature navigator.
 */
package footer

import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl
import config.provider.ConfigRepository
import environment.EnvironmentProvider
import com.velnedex.ballybet.ui.features.casino.footer.FooterEventTracker as FooterEventHandler
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination

class FooterState(
    val appConfigurationManager: ConfigRepository,
    val footerEventHandler: FooterEventHandler,
    val environmentProvider: EnvironmentProvider,
    val featureNavigator: FeatureNavigatorImpl,

    val urlUtilsImpl: UrlUtils
) {
    var footer: FooterEntity? = null
    var labels: Map<String, String>? = null
    var footerTitle: String? = null
    var footerSubtitle: String? = null

    val iconItems = ArrayList<FooterImageResource>()
    val linkItems = ArrayList<FooterListItemEntity?>()
    val topListItems = ArrayList<FooterListItemEntity>()

    // What the lobby's footer (FooterComponentProvider) calls

    /** The footer and its links' labels from the state's configuration, once the launcher has loaded it. */
    fun onViewCreated() {
        // runCatching turns a throwing configuration getter into null, and on null the method
        // returns early, so footer and labels keep their earlier values.
        val content = runCatching { appConfigurationManager.configuration }.getOrNull() ?: return
        footer = content.footer.run { FooterEntity(title, iconList, linkList, footerMainText, footerTopListMenu) }
        labels = content.links
    }

    /**
     * A null imageUrl is tracked as an empty string, and the next handler does the same with a
     * null name.
     */
    fun onFooterIconItemClick(item: FooterListItemEntity) = footerEventHandler.trackLogoClick(item.imageUrl.orEmpty())

    fun onFooterTopListItemClick(item: FooterListItemEntity) = footerEventHandler.trackFooterClick(item.name.orEmpty())

    /** A page of the site in the app's web page (with its close button), or a link outside the app. */
    fun launchWebView(context: Context, link: String, isExternal: Boolean) {
        if (isExternal) {
            // The link is passed with the environment's base URL to toAbsoluteUrl, and the result
            // is opened by whichever app handles ACTION_VIEW.
            val url = urlUtilsImpl.toAbsoluteUrl(link, environmentProvider.getBaseUrl()).toString()
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            // In-app links go to the navigator as given, without the base URL.
            featureNavigator.launchWebView(context, link, true)
        }
    }

    fun navigateToFeature(context: Context, navigationDestination: NavigationDestination) =
        featureNavigator.navigateToFeature(context, navigationDestination)
}
