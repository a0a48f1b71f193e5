package com.velnedex.ballybet.libraries.mfe_kit.actions

import app.model.payload.ActionEvent
import app.model.payload.SetBalancePayload
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the message a micro-app page posts, {"event": name, "payload": ...}, into the ActionEvent
 * GenericMfeEventHandler hands on. The event names are the ones app.messaging.parse.EventDeserializer
 * (pending: it builds another version of ActionEvent) reads; like it, an unknown event throws.
 */
class ActionEventDeserializer(private val gson: Gson) : JsonDeserializer<ActionEvent> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): ActionEvent {
        val message = json.asJsonObject
        val payload = message["payload"]
        return when (message["event"].asString) {
            "SET_BALANCE" -> ActionEvent.SetBalance(gson.fromJson(payload, SetBalancePayload::class.java))
            "BROADCAST" -> ActionEvent.Broadcast(payload.asJsonObject)
            "CLOSE" -> ActionEvent.Dismiss
            else -> throw IllegalArgumentException("Unknown type")
        }
    }
}
