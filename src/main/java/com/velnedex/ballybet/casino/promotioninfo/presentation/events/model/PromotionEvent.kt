package com.velnedex.ballybet.casino.promotioninfo.presentation.events.model

/** What a promotion page asks of the app when one of its links is tapped. */
enum class PromotionEvent {
    URL,
    LOGIN,
    SHOW_EXTERNAL_CONTENT,
    CLOSE_EXTERNAL_CONTENT,
    SHOW_MORE_INFO,
    SHOW_DEPOSIT,
    LAUNCH_GAME,
    OPEN_CATEGORY,
    OPEN_PROMOTION,
    NAVIGATE_HOME,
    NAVIGATE_SPORTS
}
