package deeplink

import com.velnedex.ballybet.shared.models.navigation.NavigationDestination

/** Maps an app link to the native screen it opens; DeepLinkResolver implements it. */
interface FeatureMapper {
    fun resolve(link: String): NavigationDestination?
    fun canResolve(link: String): Boolean
}
