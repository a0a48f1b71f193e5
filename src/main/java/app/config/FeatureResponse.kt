/*
 * Holds one named feature value with an optional minimum app version and an exception list, parsed
 * from JSON by Gson.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys absent from
 * the JSON keep null or an empty list.
 */
public data class FeatureResponse(
    
    @SerializedName("name")
    public val name: String? = null,
    
    @SerializedName("value")
    public val value: String? = null,
    
    @SerializedName("minAppVersion")
    public val minAppVersion: String? = null,
    
    @SerializedName("exception")
    public val exceptionList: ArrayList<String> = arrayListOf()
)
