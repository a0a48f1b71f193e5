/*
 * Lists core feature switches as FeatureKey values, such as the XMPP debug notification and the
 * registration debug menu.
 */
package com.velnedex.ballybet.corecontract.configuration.offline

import core.features.FeatureKey

enum class CoreRenleNex : FeatureKey {
    ADVANCED_PARLAY_MFE_PARAM,
    AUTO_SCROLL_ANIMATION,
    FULL_MANIFEST_PATH_MOCKED,
    KAMBI_SPORTS_BOOK_MFE_PARAM,
    NO_PROMPT_VERTICAL_SWITCHING,
    REGISTRATION_DEBUG_MENU,
    SINGLE_STATE,
    SPORTS_PREVIEW_MFE_PARAM,
    XMPP_DEBUG_NOTIFICATION,
}
