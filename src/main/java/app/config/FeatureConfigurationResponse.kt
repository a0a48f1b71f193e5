/*
 * Wraps the JSON modules array; a missing key leaves the list empty.
 */
package app.config

import com.google.gson.annotations.SerializedName

public data class FeatureConfigurationResponse(
    
    @SerializedName("modules")
    public val moduleResponses: ArrayList<ModuleResponse> = arrayListOf()
)
