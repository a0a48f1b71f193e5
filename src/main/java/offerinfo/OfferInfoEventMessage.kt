/*
 * Gson model for an offer-info message: the "event" key becomes an OfferInfoEvent, and a message
 * without a "payload" key leaves payload null.
 */
package offerinfo

import com.velnedex.ballybet.casino.offersinfo.presentation.events.model.OfferInfoEvent
import com.google.gson.annotations.SerializedName

internal data class OfferInfoEventMessage(
    @SerializedName("event")
    val event: OfferInfoEvent,
    @SerializedName("payload")
    val payload: OfferInfoEventPayload?,
)
