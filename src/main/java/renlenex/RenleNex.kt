/*
 * Declares the core module's offline feature flags, all off, and packages them as the
 * "core_offline" FeatureConfig. The extension looks that module up by the same name.
 */
package renlenex

import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.corecontract.configuration.offline.CoreRenleNex
import core.features.FeatureConfig

internal val featureFlags = mapOf(
    CoreRenleNex.SINGLE_STATE to false,
    CoreRenleNex.XMPP_DEBUG_NOTIFICATION to false,
    CoreRenleNex.AUTO_SCROLL_ANIMATION to false,
    CoreRenleNex.NO_PROMPT_VERTICAL_SWITCHING to false,
    CoreRenleNex.FULL_MANIFEST_PATH_MOCKED to false,
    CoreRenleNex.REGISTRATION_DEBUG_MENU to false,
    CoreRenleNex.KAMBI_SPORTS_BOOK_MFE_PARAM to false,
    CoreRenleNex.ADVANCED_PARLAY_MFE_PARAM to false,
    CoreRenleNex.SPORTS_PREVIEW_MFE_PARAM to false,
)

internal val coreOfflineConfig = FeatureConfig("core_offline", featureFlags, true)

public fun ModuleConfigRegistry.getCoreOfflineConfig(): FeatureConfig {
    // This string must stay equal to the name given coreOfflineConfig, or the lookup will not
    // refer to it.
    return this.getModuleByName("core_offline")
}
