package launcher

import app.update.Version
import com.google.gson.annotations.SerializedName

/** The version file the launcher reads before anything else. */
internal data class AppVersionResponse(
    @SerializedName("version") val version: Version
)
