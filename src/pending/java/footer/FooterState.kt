package footer

import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl
import config.provider.ConfigRepository
import environment.EnvironmentProvider
import events.FooterEventHandler
import urls.UrlUtils

class FooterState(
    val appConfigurationManager: ConfigRepository,
    val footerEventHandler: FooterEventHandler,
    val environmentProvider: EnvironmentProvider,
    val featureNavigator: FeatureNavigatorImpl,

    val urlUtilsImpl: UrlUtils
) {
    /**
     * These fields stay null until assigned, so readers must handle the unset state.
     */
    var footer: FooterEntity? = null
    var labels: Map<String, String>? = null
    var footerTitle: String? = null
    var footerSubtitle: String? = null

    /**
     * The lists are fixed val references that only change in place. linkItems allows null entries.
     */
    val iconItems = ArrayList<FooterImageResource>()
    val linkItems = ArrayList<FooterListItemEntity?>()
    val topListItems = ArrayList<FooterListItemEntity>()
}
