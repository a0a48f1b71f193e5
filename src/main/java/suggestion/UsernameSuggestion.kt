package suggestion

import com.google.gson.annotations.SerializedName

/** One username the server suggests. */
data class UsernameSuggestion(
    @SerializedName("username") val username: String,
)
