/*
 * Holds the default on/off state of each app-level feature flag, wraps it in a FeatureConfig named
 * "app", and offers two ways to read the "app" module's config back from a ModuleConfigRegistry.
 * The member function only delegates to the extension function, which asks the registry for that
 * name. The defaults map reaches callers through config.
 */
package app.features

import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import core.features.FeatureConfig

object AppFeatureConfig {
    /**
     * Of the 46 flags, seven default to true (tracking, onboarding, promotions and push among
     * them) and the rest to false. mapOf keeps insertion order, and a repeated key would silently
     * keep only its last value.
     */
    val defaults = mapOf(
        AppFeatures.APPSFLYER_TRACKING to true,
        AppFeatures.BETS_TAB to false,
        AppFeatures.BINGO_GAMES to false,
        AppFeatures.BLOCK_LOGIN_IF_MARKETING_SUPPRESSION_FAILS to false,
        AppFeatures.CASINO to false,
        AppFeatures.CASINO_BECAUSE_YOU_PLAYED_X to true,
        AppFeatures.CASINO_COMPLIANCE_MENU_ITEM to false,
        AppFeatures.CASINO_DFG to true,
        AppFeatures.CASINO_IN_GAME_COMPLIANCE_BUTTON to true,
        AppFeatures.CASINO_IN_GAME_HISTORY_BUTTON to false,
        AppFeatures.CASINO_IN_GAME_NAV to false,
        AppFeatures.CASINO_IN_GAME_OPERATOR_BAR to false,
        AppFeatures.CASINO_IN_GAME_SESSION_REMINDER to false,
        AppFeatures.CASINO_LOGGED_OUT_COMPLIANCE to false,
        AppFeatures.CASINO_RULES_ON_GAME_INFO to false,
        AppFeatures.COOKIE_CONSENT to false,
        AppFeatures.ELAPSED_TIME_LAST_LOGGED_IN_TOAST to false,
        AppFeatures.INCOME_ACCESS_TRACKING to false,
        AppFeatures.LEGENDARY_JACKPOTS to false,
        AppFeatures.LITTLE_MAN to false,
        AppFeatures.LOBBY_PERSONALISATION to false,
        AppFeatures.NATIVE_REGISTRATION to false,
        AppFeatures.NEW_BOTTOM_NAV_DESIGN to false,
        AppFeatures.NEW_FOOTER_DESIGN to false,
        AppFeatures.NEW_HEADER_DESIGN to false,
        AppFeatures.NEW_JACKPOT_GAMES_DESIGN to false,
        AppFeatures.NEW_REGISTRATION_TITLE_LOGO_PATH to false,
        AppFeatures.ON_BOARDING to true,
        AppFeatures.PROMOTIONS_TAB to true,
        AppFeatures.PUSH_NOTIFICATIONS to true,
        AppFeatures.RATING_POP_UP_AFTER_WITHDRAWAL to false,
        AppFeatures.REWARDS_TAB to false,
        AppFeatures.SESSION_REMINDER_REALITY_CHECK_SESSIONS to false,
        AppFeatures.SESSION_TIMER to false,
        AppFeatures.SHORTHAND_LOGO to false,
        AppFeatures.SHOW_BONUS to false,
        AppFeatures.SHOW_EMPTY_BONUS to false,
        AppFeatures.SHOW_GAME_INFO_RG_LOGO to false,
        AppFeatures.SHOW_REWARD_BUTTON_IN_HEADER to false,
        AppFeatures.SIXTY_MINUTES_SESSION_REMINDER to false,
        AppFeatures.SLOT_LIMIT_ENABLED to false,
        AppFeatures.SPORTS_TAB to false,
        AppFeatures.SUGGESTED_FOR_YOU_ENABLED to false,
        AppFeatures.USE_MFE_FOR_KYC_VERIFICATION to false,
        AppFeatures.VAULT to false,
        AppFeatures.VENTURE_CLIENT_DEPRECATED to false,
    )

    /**
     * For callers that pass the registry: AppFeatureConfig.appFeatures(registry).
     */
    fun appFeatures(registry: ModuleConfigRegistry): FeatureConfig = registry.appFeatures()

    /**
     * Object properties initialize in source order, so defaults must stay declared above this line
     * or featureMap would be read before it is set.
     */
    val config = FeatureConfig(
        name = "app",
        featureMap = defaults,
        locked = false
    )
}

fun ModuleConfigRegistry.appFeatures(): FeatureConfig {
    // Passes the same "app" string that config uses as its name, so the two must change together.
    return getModuleByName("app")
}
