/*
 * Gson model holding optional section names read from a JSON object.
 */
package lobby.buckets

import com.google.gson.annotations.SerializedName

data class BecauseYouPlayedData(
    @SerializedName("sectionNames")
    val sectionNames: SectionNames? = null
)
