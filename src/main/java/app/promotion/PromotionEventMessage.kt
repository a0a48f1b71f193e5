package app.promotion

import com.velnedex.ballybet.casino.promotioninfo.presentation.events.model.PromotionEvent

/** A link tapped in a promotion page, as the event it asks for and the link itself. */
data class PromotionEventMessage(
    val event: PromotionEvent,
    val payload: PromotionEventPayload?
)
