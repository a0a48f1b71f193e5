package lobby.buckets

import com.google.gson.annotations.SerializedName

/** Where a daily-free-game icon sits on a tile of a bucket. */
data class DfgIconPosition(
    @SerializedName("x")
    val x: Int,
    @SerializedName("y")
    val y: Int,
)
