package app.rewards

import android.webkit.CookieManager
import config.provider.BallyRewardConfigurationManager
import cookies.CookieManager2

/**
 * Holds the cookie, configuration and route services the reward web view needs.
 */
public class RewardWebDependencies(
    public val cookieManager: CookieManager,
    public val cookieResolver: CookieManager2,
    public val rewardConfigurationManager: BallyRewardConfigurationManager,
    public val routeProvider: RewardRouteProvider,
)
