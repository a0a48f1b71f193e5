/*
 * Gson model giving, per breakpoint, an icon size and a list of icon positions.
 */
package lobby.buckets

import com.google.gson.annotations.SerializedName

data class RemoteDfgBucket(
    @SerializedName("breakpoint")
    var breakpoint: Int,
    @SerializedName("iconSize")
    var iconSize: Int,
    @SerializedName("positions")
    var positions: List<DfgIconPosition>
)
