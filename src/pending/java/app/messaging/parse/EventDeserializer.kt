/*
 * A Gson deserializer that turns a web action message into the matching ActionEvent. The message
 * is a JSON object with an "event" string and an optional "payload". The event name is matched
 * against fixed names from top to bottom. Events without data map to shared objects, while events
 * with data decode "payload" through the injected Gson. Unknown names throw an
 * IllegalArgumentException.
 */
package app.messaging.parse

import app.model.payload.ActionEvent
import app.model.payload.BottomPageOffsetPayload
import app.model.payload.CustomNotificationPayload
import app.model.payload.ExternalUrl
import app.model.payload.GameInfoPayload
import app.model.payload.NavigationDisablePayload
import app.model.payload.NavigationPath
import app.model.payload.NavigationRequest
import app.model.payload.SetBalancePayload
import app.model.payload.TrackPayload
import com.velnedex.ballybet.libraries.mfe_kit.model.CloseActionBaseName
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class EventDeserializer(private val gson: Gson) : JsonDeserializer<ActionEvent> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ActionEvent {
        // A non-object or null element fails here with a cast exception, and a missing "event" key
        // fails on asString.
        val jsonObj = json as JsonObject
        val event = jsonObj["event"].asString
        val payload = jsonObj["payload"]

        return when {
            // Each event without data is recognised by its object's own type string and carries no
            // payload.
            event == ActionEvent.Type1.type -> ActionEvent.Type1
            event == ActionEvent.Type2.type -> ActionEvent.Type2
            event == ActionEvent.Type3.type -> ActionEvent.Type3
            event == ActionEvent.Type4.type -> ActionEvent.Type4
            event == ActionEvent.Type5.type -> ActionEvent.Type5
            // gson.fromJson returns null for an absent or JSON-null payload.
            event == "SHOW_CUSTOM_NOTIFICATION" -> ActionEvent.CustomNotification(
                payload = gson.fromJson(
                    payload,
                    CustomNotificationPayload::class.java
                )
            )

            event == ActionEvent.Type6.type -> ActionEvent.Type6
            event == ActionEvent.Type7.type -> ActionEvent.Type7
            event == ActionEvent.Type8.type -> ActionEvent.Type8
            event == "NAVIGATION_DISABLE" -> ActionEvent.NavigationDisable(
                payload = gson.fromJson(
                    payload,
                    NavigationDisablePayload::class.java
                )
            )

            event == "SET_PAGE_BOTTOM_OFFSET" -> {
                // The payload is either an object or a bare number.
                val bottomOffsetPayload: BottomPageOffsetPayload
                // An object payload is decoded by Gson, and a numeric one such as 12 becomes
                // BottomPageOffsetPayload(12.0f). A string such as "12" also counts as numeric,
                // because Gson reads string primitives as lazily parsed numbers.
                if (payload != null && !payload.holdsNumber()) {
                    bottomOffsetPayload =
                        gson.fromJson(payload, BottomPageOffsetPayload::class.java)
                } else if (payload != null && payload.holdsNumber()) {
                    bottomOffsetPayload = BottomPageOffsetPayload(payload.asNumber.toFloat())
                } else {
                    bottomOffsetPayload = BottomPageOffsetPayload(jsonObj["payload"].asFloat)
                }
                ActionEvent.SetPageBottomOffset(payload = bottomOffsetPayload)
            }

            event == ActionEvent.Type9.type -> ActionEvent.Type9
            event == "SET_BALANCE" -> ActionEvent.SetBalance(
                payload = gson.fromJson(
                    payload,
                    SetBalancePayload::class.java
                )
            )

            event == "OPEN_LINK" -> ActionEvent.OpenLink(
                payload = gson.fromJson(
                    payload,
                    ExternalUrl::class.java
                )
            )

            event == "NAVIGATE" -> {
                // For example, {"to":"/lobby#top"} gives a Navigate with a path, while
                // {"to":"/lobby"} or a payload without "to" is decoded as a full
                // NavigationRequest. A payload that is not an object makes asJsonObject throw.
                val to = payload?.asJsonObject?.get("to")?.asString
                if (to != null && to.contains("#")) ActionEvent.Navigate(path = NavigationPath(to))
                else ActionEvent.Navigate(
                    request = gson.fromJson(
                        payload,
                        NavigationRequest::class.java
                    )
                )
            }

            // The payload object is passed on undecoded, and a missing payload throws at the !!
            // operator.
            event == "BROADCAST" -> ActionEvent.Broadcast(payload = payload!!.asJsonObject)

            event == "TRACK" -> ActionEvent.Track(payload = gson.fromJson(payload, TrackPayload::class.java))

            // Accepts {"basename":"X"} or a bare "X". In either case Gson parses the string as
            // JSON text into CloseActionBaseName, and a missing payload gives null.
            event == "CLOSE" -> ActionEvent.Close(
                payload = if ((payload as? JsonObject)?.get("basename") != null) {
                    gson.fromJson((payload as JsonObject)["basename"].asString, CloseActionBaseName::class.java)
                } else {
                    gson.fromJson(payload?.asString, CloseActionBaseName::class.java)
                }
            )

            event == "OPEN_GAME_INFO" -> ActionEvent.OpenGameInfo(
                payload = gson.fromJson(
                    payload,
                    GameInfoPayload::class.java
                )
            )

            else -> throw IllegalArgumentException("Unknown type")
        }
    }

    // Gson throws UnsupportedOperationException when the element holds no number.
    private fun JsonElement.holdsNumber(): Boolean =
        try {
            // Called only to see whether it throws; the number itself is discarded.
            asNumber
            true
        } catch (e: UnsupportedOperationException) {
            false
        }
}
