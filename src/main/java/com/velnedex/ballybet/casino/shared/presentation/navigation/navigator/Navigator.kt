package com.velnedex.ballybet.casino.shared.presentation.navigation.navigator

import android.content.Context
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute

/** Opens casino screens by route; each argument goes into the destination's arguments by key. */
interface Navigator {
    fun navigate(
        context: Context,
        route: CasinoNavigationRoute,
        arguments: Map<String, Any> = emptyMap(),
        clearBackStack: Boolean = false
    )

    fun openUrl(context: Context, url: String)
}
