package app.rewards

import android.webkit.CookieManager
import config.EnvironmentContextFetcher
import cookies.CookieResolver

/**
 * Holds the cookie and environment services the reward web view needs.
 */
public class RewardWebDependencies(
    public val cookieManager: CookieManager,
    public val cookieResolver: CookieResolver,
    public val rewardConfigurationManager: EnvironmentContextFetcher,
)
