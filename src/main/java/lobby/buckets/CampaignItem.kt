package lobby.buckets

import com.google.gson.annotations.SerializedName

/** An image bucket of the lobby display data: the image size ("r%s" in an image pattern) for tiles of this shape. */
data class CampaignItem(
    @SerializedName("tall")
    val tall: Boolean = false,
    @SerializedName("wide")
    val wide: Boolean = false,
    @SerializedName("bucket")
    val bucket: Int = 0,
)
