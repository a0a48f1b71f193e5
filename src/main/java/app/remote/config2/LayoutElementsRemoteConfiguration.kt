/*
 * Gson model that lists a layout's icon entries; the list may be null.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class LayoutElementsRemoteConfiguration(
    @SerializedName("icons")
    val icons: List<ElementIconRemoteConfiguration>?
    )
