/*
 * Receives messages posted from web content through a JavaScript interface and parses each one as
 * a JSON offer event. For an external-content request, it sets the promotion view model's
 * selection to either a reward page or an external content screen. The other named events are only
 * logged.
 */
package promotions.webbridge

import logging.Logger
import promotions.state.PromotionUiState
import android.webkit.JavascriptInterface
import app.offers.message.OfferEventMessage
import com.velnedex.ballybet.casino.offers.presentation.events.model.OfferEvent
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

class PromotionWebBridge(
   val promotionInputs: PromotionViewModel
) {
   @JavascriptInterface
   fun postMessage(message: String) {
      Logger.log("WE GOT YOUR EVENT: $message")
      // A message that is not JSON, or null, is dropped before any event is handled.
      val offerMessage: OfferEventMessage = try {
         GsonBuilder().create().fromJson<OfferEventMessage?>(message, OfferEventMessage::class.java)
      } catch (e: JsonParseException) {
         Logger.log("Could not parse event: ${e.message}")
         null
      } ?: return
      // A null event, or an event no branch names, falls to else and does nothing.
      val event: OfferEvent? = offerMessage.event
      with(promotionInputs) {
         when(event) {
            OfferEvent.URL -> {
               Logger.log("WE GOT YOUR EVENT: ${offerMessage.payload?.url}")
            }
            OfferEvent.SHOW_EXTERNAL_CONTENT -> {
               val url = offerMessage.payload?.url ?: ""
               // Any URL containing /reward/ opens the reward page, so /promo/reward/5 gives
               // RewardPage while /promo/offers gives ExternalContent; a missing payload or URL
               // becomes an empty string and goes to ExternalContent.
               if (url.contains("/reward/")) {
                  selection.value = PromotionUiState.RewardPage(url)
               } else {
                  selection.value =
                     PromotionUiState.ExternalContent(offerMessage.payload?.url ?: "")

               }
            }
            OfferEvent.CLOSE_EXTERNAL_CONTENT -> {
               Logger.log("WE GOT YOUR EVENT: ${offerMessage.payload?.url}")
            }
            OfferEvent.SHOW_MORE_INFO -> {
               Logger.log("WE GOT YOUR EVENT: ${offerMessage.payload?.url}")
            }
            OfferEvent.SHOW_DEPOSIT -> {
               Logger.log("WE GOT YOUR EVENT: ${offerMessage.payload?.url}")
            }
            else -> {}
         }
      }
   }
}
