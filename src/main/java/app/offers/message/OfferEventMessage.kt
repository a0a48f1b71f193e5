/*
 * A Gson-mapped message that pairs an offer event with an optional payload under the JSON keys
 * event and payload.
 */
package app.offers.message

import com.velnedex.ballybet.casino.offers.presentation.events.model.OfferEvent
import com.google.gson.annotations.SerializedName

data class OfferEventMessage(
    @SerializedName("event") val event: OfferEvent,
    @SerializedName("payload") val payload: OfferEventPayload?
)
