package sessionmodel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The reality-check sessions of a member (a HAL document): the sessions and the link curies whose
 * names prefix each session's link keys. The acknowledge call answers with the same document.
 */
class RealityCheckSessionsResponse(
    val sessions: SessionList? = null,
    @SerializedName("_links") val links: Links? = null,
)

class SessionList(val items: List<SessionItem>? = null)

/** One session; its durations and intervals are ISO-8601 durations, startedAt an ISO instant. */
class SessionItem(
    @SerializedName("_links") val links: JsonObject? = null,
    val duration: String? = null,
    val timeRemaining: String? = null,
    val startedAt: String? = null,
    val reminderInterval: String? = null,
)

class Links(val curies: List<Curie>? = null)

class Curie(val name: String? = null)

/** The body of the acknowledge-warning POST. */
class ReminderRequest(val acknowledgeToken: String)
